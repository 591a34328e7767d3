/*
 * Handles one page of comments for CommentActivity. A refresh load replaces the list and any other
 * load appends to it. Either way, the loading flag, the swipe spinner and the list's load-more
 * state are reset.
 */
package com.youdao.news;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.comment.CommentData;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

import java.util.List;

class CommentLoadCallback2 implements ResultCallback {
    final CommentActivity activity;
    private final boolean refresh;

    CommentLoadCallback2(CommentActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFail(Object param, String errorMessage) {
        activity.swipeRefresh.setRefreshing(false);
        activity.loading = false;
        activity.commentListView.stopLoadMore();
    }

    @Override
    public void onComplete(Object param, Object result) {
        CommentData response = (CommentData)result;
        if(response != null && response.getDatas() != null) {
            List<Comment> newComments = response.getDatas();
            
            // Clearing happens only after a usable response, so a null response keeps the old
            // comments even on refresh.
            if(this.refresh) {
                activity.comments.clear();        
            }
            
            activity.comments.addAll(newComments);
            activity.commentAdapter.notifyDataSetChanged();
            
            // An empty page turns off pull-to-load-more and shows a toast saying there is no more.
            if(newComments.size() < 1) {
                activity.commentListView.setPullLoadEnable(false);
                ToastUtil.show("没有更多");
            }
        }
        activity.loading = false;
        activity.swipeRefresh.setRefreshing(false);
        // page advances after every completed call, even with a null response; onFail leaves it
        // unchanged.
        activity.page++;
        if (response != null && response.getCommInfo() != null){
            Integer n = response.getCommInfo().getCommCount();
            activity.commentCountText.setText("全部评论（" +n +"）");
        }
        activity.commentListView.stopLoadMore();
    }
}
