/*
 * Lets a logged-in user write a comment with a score for a target whose id and type arrive as the
 * intent extras "targetId" and "type". On create it fills the form from CommentDataMan's cached
 * comment for that target and sends a user who is not logged in to the login screen. The send
 * button gets an AddCommentSubmitListener. submitComment validates the input, then sendComment
 * shows a progress dialog, hides the keyboard and passes the comment to CommentDataMan with an
 * AddCommentCallback. hideProgress is not private and closes the dialog only if it is showing.
 */
package com.youdao.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.comment.CommentDataMan;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.ToastUtil;

public class AddCommentActivity extends SwActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 滚动视图
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * 目标的id
     */
    private String targetId;
    /**
     * 评论的type
     */
    private String commentType;

    private InputMethodManager inputMethodManager;

    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_comment);
        View view = this.findViewById(R.id.title_dividerline);
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // Kept for sendComment, which uses it to hide the soft keyboard before submitting.
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        Intent intent = this.getIntent();
        // Either extra may be missing; submitComment rejects empty values instead of failing here.
        this.targetId = intent.getStringExtra("targetId");
        this.commentType = intent.getStringExtra("type");

        progressDialog = new ProgressDialog(this);

        scoresView = (ScoresView) this.findViewById(R.id.scoresView);
        commentEditText = (EditText) this.findViewById(R.id.commentEditText);
        findViewById(
                R.id.sendBtn).setOnClickListener(
                new AddCommentSubmitListener(
                        this));
        // Must run after the views are bound, because it writes into commentEditText and
        // scoresView.
        loadCachedComment();
    }

    private void loadCachedComment() {
        Comment comment = CommentDataMan.getDataMan().getCacheCommentsByTarget(targetId, commentType);
        if (comment != null) {
            final String content = comment.getContent();
            final int scores = comment.getScores();
            // Empty cached text, or a cached score of zero or less, leaves the matching view as
            // the layout set it.
            if (!TextUtils.isEmpty(content)) {
                commentEditText.setText(content);
            }
            if (scores > 0) {
                scoresView.setRating(scores);
            }
        }
        // The login check comes after the prefill, so any cached draft is already in the form when
        // login opens.
        if (UserDataMan.getUserDataMan().getUser() == null) {
            ToastUtil.show("请先登录");
            IntentNavigator.openLogin(this);
        }
    }

    /**
     * 评论编辑
     */
    private EditText commentEditText;

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: login, non-empty
     * text, target id, type, then a score of at least 1. For example, the text "good" with rating
     * 0 passes the first four checks, stops at the score check, and nothing is sent.
     */
    public void submitComment() {
        if (UserDataMan.getUserDataMan().getUser() == null) {
            ToastUtil.show("请先登录");
            IntentNavigator.openLogin(this);
            return;
        }
        String content = commentEditText.getText().toString();
        int scores = scoresView.getRating();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        if (TextUtils.isEmpty(targetId)) {
            ToastUtil.show("评论内容不存在");
            return;
        }
        if (TextUtils.isEmpty(commentType)) {
            ToastUtil.show("未知评论内容");
            return;
        }
        if (scores < 1) {
            ToastUtil.show("请选择评分");
            return;
        }
        Comment comment = new Comment();
        comment.setContent(content);
        comment.setTargetId(targetId);
        comment.setType(commentType);
        comment.setScores(scores);
        sendComment(comment);
    }

    private void showProgress(final String string) {
        // Prevents a second show: a call while the dialog is up keeps the first message.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(string);
            progressDialog.show();
        }
    }

    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void sendComment(Comment comment) {
        showProgress("正在提交，请等待");
        // Hides the keyboard so it does not cover the progress dialog while the request runs.
        inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
        // The callback receives this activity; the progress dialog stays up until something calls
        // hideProgress.
        CommentDataMan.getDataMan().addComment(comment, new AddCommentCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private ScoresView scoresView;

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
    }
}
