/*
 * Receives the result of a comment deletion. Success reloads the user page so the removed comment
 * disappears; failure only shows a toast.
 */
package com.youdao.news;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class DeleteCallback implements ResultCallback {
    final UserIndexActivity activity;

    DeleteCallback(UserIndexActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onFail(Object input, String errorMessage) {
        ToastUtil.show("删除未能成功");
    }

    @Override
    public void onComplete(Object input, Object data) {
        activity.reload();
    }
}
