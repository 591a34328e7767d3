/*
 * Receives comment data and writes its comment count into the activity's counter text. Failures
 * are ignored, so the count already shown stays in place.
 */
package com.youdao.news;

import com.youdao.sw.comment.CommentData;
import com.youdao.sw.login2.ResultCallback;

class CommentCountListener implements ResultCallback {
    final DetailNewsActivity activity;

    CommentCountListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object arg0, String arg1) {
    }

    @Override
    public void onComplete(Object arg0, Object arg1) {
        CommentData cdata = (CommentData) arg1;
        // Without comment info the label is left unchanged.
        if (cdata.getCommInfo() != null) {
            Integer cc = cdata.getCommInfo().getCommCount();
            activity.commentNumText.setText("" + cc);
        }
    }
}
