/*
 * Finishes a comment submit. Success hides and empties the input panel, shows a toast saying the
 * reply succeeded, resets page to 0 and reloads comments with refresh true. onSubmitFinished runs
 * on success and failure alike.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class CommentSubmitCallback implements ResultCallback {
    final CommentActivity activity;

    CommentSubmitCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object param, String errorMessage) {
        activity.onSubmitFinished();
    }

    @Override
    public void onComplete(Object param, Object result) {            
        activity.inputPanel.setVisibility(View.GONE);
        activity.inputBackground.setVisibility(View.GONE);
        activity.inputEdit.setText("");
        
        ToastUtil.show("回复评论成功");
        activity.page = 0;
        activity.loadComments(true);
        activity.onSubmitFinished();
    }
}
