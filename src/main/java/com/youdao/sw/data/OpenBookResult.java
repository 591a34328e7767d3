package com.youdao.sw.data;

/**
 * Outcome of opening a local book. Code 200 means opened; the openers set 400 and a message for
 * the toast when they fail.
 */
public class OpenBookResult {
    private int code = 200;
    private String msg = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
