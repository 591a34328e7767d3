/*
 * Receives one page of a user's comments and updates the UserIndexActivity with it. It fills or
 * replaces the comment list, shows the read, day and comment counts, and binds the user. Both
 * outcomes end the pull-to-refresh and load-more indicators.
 */
package com.youdao.news;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.comment.CommentData;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

import java.util.List;

class CommentLoadCallback3 implements ResultCallback {
    final UserIndexActivity activity;
    /**
     * True for a refresh, which replaces the list; false for load-more, which appends to it.
     */
    private final boolean refresh;

    CommentLoadCallback3(UserIndexActivity owner, boolean refresh) {
        this.activity = owner;
        this.refresh = refresh;
    }

    @Override
    public void onFail(Object input, String errorMessage) {
        // A failure clears the loading flag but leaves offset unchanged.
        activity.loading = false;
        activity.listView.stopLoadMore();
        activity.swipeContainer.setRefreshing(false);
    }

    @Override
    public void onComplete(Object input, Object oldData) {
        CommentData data = (CommentData) oldData;

        if (data != null && data.getDatas() != null) {
            List<Comment> citems = data.getDatas();
            if (refresh) {
                activity.comments.clear();

            }
            activity.comments.addAll(citems);
            activity.commentAdapter.notifyDataSetChanged();

            if (citems.size() < 1) {
                // 已经一条都没了，不能再加载更多
                activity.listView.setPullLoadEnable(false);
                ToastUtil.show("没有更多");
            }
        }
        activity.loading = false;
        // Offset advances after every completed call, even one that returned no data or an empty
        // page.
        activity.offset++;

        if (data != null && data.getCommInfo() != null) {

            String day = String.valueOf(data.getCommInfo().getReadDay());
            String reviewTimes = String.valueOf(data.getCommInfo().getCommCount());
            String viewTimes = String.valueOf(data.getCommInfo().getReadCount());

            activity.readText.setText(viewTimes);
            activity.dayText.setText(day);
            activity.commentText.setText(reviewTimes);
        }

        if (data != null && data.getUserInfo() != null) {
            activity.bindUser(data.getUserInfo());
        }

        activity.listView.stopLoadMore();
        activity.swipeContainer.setRefreshing(false);
    }
}
