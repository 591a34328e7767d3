package com.youdao.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.comment.CommentDataMan;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * All comments on a news item or a book ("targetId" and "type" extras), a page at a time, newest
 * first. A long press copies a comment or answers it; the input panel at the bottom sends a new
 * comment or the reply.
 */
public class CommentActivity extends SwActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
    SwipeRefreshLayout swipeRefresh;
    XListView commentListView;
    List<Comment> comments = new ArrayList<Comment>();
    CommentAdapter<Comment> commentAdapter;
    TextView commentCountText;
    View inputPanel;
    View inputBackground;
    EditText inputEdit;
    InputMethodManager inputMethodManager;
    /** The comment the input panel answers; null for a comment on the target itself. */
    Comment replyComment;
    boolean loading = false;
    /** The next page to ask for, from 0. */
    int page = 0;
    private String targetId;
    private String commentType;
    private View sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        commentType = intent.getStringExtra("type");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        commentCountText = (TextView) findViewById(R.id.commentCountText);
        commentListView = (XListView) findViewById(R.id.xListView);
        commentListView.setPullRefreshEnable(false);
        commentListView.setPullLoadEnable(true);
        commentListView.setXListViewListener(this);
        commentListView.setOnItemLongClickListener(new CommentLongClickListener(this));
        commentAdapter = new CommentAdapter<Comment>(this, comments);
        commentListView.setAdapter(commentAdapter);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        findViewById(R.id.refreshBtn).setOnClickListener(new RefreshClickListener(this));

        inputPanel = findViewById(R.id.inputPanel);
        inputBackground = findViewById(R.id.inputBackground);
        inputEdit = (EditText) findViewById(R.id.inputEdit);
        inputBackground.setOnClickListener(new CloseCommentPanelListener(this));
        findViewById(R.id.closeInputBtn).setOnClickListener(new CommentInputCloseListener(this));
        findViewById(R.id.writeCommentBtn).setOnClickListener(new ClearReplyListener(this));
        sendButton = findViewById(R.id.sendBtn);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        refresh();
    }

    /** Starts again from the first page. */
    final void refresh() {
        page = 0;
        commentListView.setPullLoadEnable(true);
        swipeRefresh.setRefreshing(true);
        loadComments(true);
    }

    /** Asks for the current page; ignored while a load is running. */
    final void loadComments(boolean refresh) {
        if (!loading) {
            loading = true;
            CommentDataMan.getDataMan().pullComments(targetId, commentType, page, new CommentLoadCallback2(this, refresh));
        }
    }

    /** Opens the input panel, hinting at the author when it answers replyComment. */
    final void showInputPanel() {
        if (replyComment != null && replyComment.getUserInfo() != null
                && !TextUtils.isEmpty(replyComment.getUserInfo().getNickName())) {
            inputEdit.setHint("回复@" + replyComment.getUserInfo().getNickName());
        } else {
            inputEdit.setHint("写下你的评论");
        }
        inputBackground.setVisibility(View.VISIBLE);
        inputPanel.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        inputMethodManager.showSoftInput(inputEdit, 0);
    }

    /** Sends the typed text as a comment on the target, or as a reply to replyComment. */
    final void submitComment() {
        if (UserDataMan.getUserDataMan().getUser() == null) {
            ToastUtil.show("请先登录");
            IntentNavigator.openLogin(this);
            return;
        }
        String content = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        Comment comment = new Comment();
        comment.setContent(content);
        comment.setTargetId(targetId);
        comment.setType(commentType);
        if (replyComment != null) {
            comment.setParentId(replyComment.getId());
        }
        // The button stays off until the answer comes, so one tap sends one comment.
        sendButton.setEnabled(false);
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        CommentDataMan.getDataMan().addComment(comment, new CommentSubmitCallback(this));
    }

    final void onSubmitFinished() {
        sendButton.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        loadComments(false);
    }
}
