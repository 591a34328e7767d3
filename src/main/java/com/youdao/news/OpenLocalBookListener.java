/*
 * Handles opening a local book from MainActivity. On success it saves the book to the shelf, opens
 * it by path in LocalBookBrowserActivity and closes MainActivity. Otherwise it shows the error
 * message, if there is one.
 */
package com.youdao.news;

import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.data.OpenBookListener;
import com.youdao.sw.data.OpenBookResult;
import com.youdao.sw.util.ToastUtil;

class OpenLocalBookListener implements OpenBookListener {
    final MainActivity activity;
    private final String path;

    OpenLocalBookListener(MainActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void open(OpenBookResult result, LocalBook localBook) {
        // Any code other than 200 returns early, which leaves MainActivity open.
        if (result.getCode() != 200) {
            String msg = result.getMsg();
            if (msg != null) {
                ToastUtil.show(msg);
            }
            return;
        }
        LocalBookMgr.getLocalBookMgr().saveLocalBook(localBook);
        LocalBookBrowserActivity.open(this.path, this.activity);
        this.activity.finish();
    }
}
