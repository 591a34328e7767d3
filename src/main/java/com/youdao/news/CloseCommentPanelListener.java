/*
 * Hides the comment input panel and its background together; unlike CommentInputCloseListener, it
 * leaves the keyboard and replyComment untouched.
 */
package com.youdao.news;

import android.view.View;

class CloseCommentPanelListener implements View.OnClickListener {
   final CommentActivity activity;

   CloseCommentPanelListener(CommentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.inputPanel.setVisibility(View.GONE);
      activity.inputBackground.setVisibility(View.GONE);
   }
}
