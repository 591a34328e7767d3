/*
 * Holds the hot-word strings from a server answer; Gson fills the exposed datas field, which
 * starts as an empty list.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HotwordList {
    @Expose
    private List<String> datas = new ArrayList<String>();

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }
}
