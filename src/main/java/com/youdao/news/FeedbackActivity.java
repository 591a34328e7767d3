/*
 * Takes the feedback text and an optional contact, checks that the text is not blank and that the
 * network is up, then sends both with the user's nickname through TopicDataMan.transferFeedback.
 * The keyboard is hidden by a HideKeyboardTask posted just before the send, and FeedbackCallback
 * gets the server's answer.
 */
package com.youdao.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;

/**
 * Sends the user's feedback with an optional contact; FeedbackCallback closes the screen once the
 * server has it.
 */
public class FeedbackActivity extends SwActivity implements View.OnClickListener {
    EditText editText;
    private EditText contactText;
    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_page);
        editText = (EditText) findViewById(R.id.feedbackText);
        contactText = (EditText) findViewById(R.id.feedbackContact);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        findViewById(R.id.feedbackSendBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String advice = editText.getText().toString().trim();
        if (TextUtils.isEmpty(advice)) {
            ToastUtil.show("请输入反馈内容");
            return;
        }
        // The network is checked only after the blank check, so empty text gets its own message
        // even when offline.
        if (!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
            ToastUtil.show("网络不给力");
            return;
        }
        User user = UserDataMan.getUserDataMan().getUser();
        // A signed-out user, or one without a nickname, sends an empty name rather than null.
        String name = user == null || user.getNickName() == null ? "" : user.getNickName();
        // Posted to the current thread's queue instead of run at once, so the keyboard is hidden
        // after this click handler returns.
        new Handler().post(new HideKeyboardTask(this));
        TopicDataMan.getTopicDataMan().transferFeedback(advice, contactText.getText().toString().trim(), name,
                new FeedbackCallback(this));
    }
}
