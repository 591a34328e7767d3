/*
 * Loads the book's hot comments into the detail screen. The shared comment list is replaced and
 * the adapter notified, and the comment label, separator and footer are shown once at least one
 * comment arrives. Both outcomes clear the refresh spinner and the hotCommentsLoading flag.
 */
package com.youdao.news;

import android.view.View;
import com.youdao.sw.comment.CommentData;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class CommentLoadCallback implements ResultCallback {

	final BookDetailActivity activity;

	CommentLoadCallback(BookDetailActivity activity) {
		this.activity = activity;
	}

	public void onFail(Object task, String error) {
		ToastUtil.show("回复评论失败");
		this.activity.refreshLayout.setRefreshing(false);
		this.activity.hotCommentsLoading = false;
	}

	public void onComplete(Object task, Object result) {
		CommentData response = (CommentData) result;
		if (response != null && response.getDatas() != null) {
			// Cleared and then refilled, so a reload replaces the list rather than appending to
			// it.
			this.activity.comments.clear();
			this.activity.comments.addAll(response.getDatas());
			this.activity.commentAdapter.notifyDataSetChanged();
			if (response.getDatas().size() > 0) {
				this.activity.bookCommentLabel.setVisibility(View.VISIBLE);
				this.activity.separatorView.setVisibility(View.VISIBLE);
				this.activity.footerView.setVisibility(View.VISIBLE);
			}
		}
		this.activity.hotCommentsLoading = false;
		this.activity.refreshLayout.setRefreshing(false);
		BookDetailActivity bookDetailActivity = this.activity;
		// Advanced on every completion, including when the response is null.
		bookDetailActivity.pageIndex++;
		if (response != null && response.getCommInfo() != null) {
			// The button text for viewing all comments includes the total comment count.
			this.activity.commentTextBtn.setText("查看全部评论（" + response.getCommInfo().getCommCount() + "）");
		}
	}
}
