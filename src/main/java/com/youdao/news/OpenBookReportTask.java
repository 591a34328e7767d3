/*
 * Sends one "localbook_open" action report with the book's path, title, result code and message,
 * run as a Runnable.
 */
package com.youdao.news;

import com.youdao.sw.data.ClickImprDataMan;
import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.OpenBookResult;

import java.util.HashMap;
import java.util.Map;

class OpenBookReportTask implements Runnable {
    private final LocalBook book;
    private final OpenBookResult result;
    private final String path;

    OpenBookReportTask(LocalBook book, OpenBookResult result, String path) {
        this.book = book;
        this.result = result;
        this.path = path;
    }

    @Override
    public void run() {
        // A null book reports an empty title, and a null result reports code 200 with an empty
        // message. Each of the five keys is put on every run.
        String title = "";
        if (book != null) {
            title = book.getTitle();
        }
        int code = 200;
        String msg = "";
        if (result != null) {
            code = result.getCode();
            msg = result.getMsg();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionType", "localbook_open");
        params.put("path", path);
        params.put("title", title);
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        // A null callback is passed, so no response is handled here.
        ClickImprDataMan.getClickImprDataMan().reportAction(params, null);
    }
}
