/*
 * Result callback for opening a local book. On result code 200 it saves the book through the
 * shared LocalBookMgr; any other code shows the result's message as a toast.
 */
package com.youdao.news;

import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.data.OpenBookListener;
import com.youdao.sw.data.OpenBookResult;
import com.youdao.sw.util.ToastUtil;

class LocalBookOpenListener implements OpenBookListener {
    final ImportConfirmListener host;
    LocalBookOpenListener(ImportConfirmListener host) {
        this.host = host;
    }
    @Override
    public void open(OpenBookResult result, LocalBook book) {
        if (result.getCode() != 200) {
            String msg = result.getMsg();
            // A failure whose message is null is dropped silently, with no toast.
            if (null != msg) {
                ToastUtil.show(msg);
            }
        } else {
            LocalBookMgr.getLocalBookMgr().saveLocalBook(book);
        }
    }
}
