/*
 * Handles the result of a comment-reply request for AddCommentActivity. On failure it shows a
 * toast and hides the progress indicator, leaving the screen open. On success it hides the
 * indicator, shows a toast and closes the activity.
 */
package com.youdao.news;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class AddCommentCallback implements ResultCallback {
    final AddCommentActivity activity;

    AddCommentCallback(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object arg0, String arg1) {
        ToastUtil.show("回复评论失败");
        activity.hideProgress();
    }

    @Override
    public void onComplete(Object arg0, Object arg1) {
        activity.hideProgress();
        ToastUtil.show("回复成功");
        activity.finish();
    }
}
