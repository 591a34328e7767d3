/*
 * Handles the result of opening an EPUB during import. On success the opened book is saved to the
 * shelf; otherwise the error message, if there is one, is shown as a toast.
 */
package com.youdao.news;

import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.data.OpenBookListener;
import com.youdao.sw.data.OpenBookResult;
import com.youdao.sw.util.ToastUtil;

class ImportOpenListener implements OpenBookListener {
    final ImportConfirmListener confirmListener;

    ImportOpenListener(ImportConfirmListener importConfirmListener) {
        this.confirmListener = importConfirmListener;
    }

    @Override
    public void open(OpenBookResult openBookResult, LocalBook localBook) {
        // Any code other than 200 counts as failure, and nothing is saved; a null message shows no
        // toast.
        if (openBookResult.getCode() != 200) {
            String errorMsg = openBookResult.getMsg();
            if (errorMsg != null) {
                ToastUtil.show(errorMsg);
            }
        } else {
            LocalBookMgr.getLocalBookMgr().saveLocalBook(localBook);
        }
    }
}
