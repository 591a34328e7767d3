/*
 * Receives the result of a feedback submission. On success it shows a submitted toast and finishes
 * the activity. On failure it shows a toast asking the user to check the network, and the activity
 * stays open.
 */
package com.youdao.news;

import com.youdao.sw.data.CallBackListener;
import com.youdao.sw.util.ToastUtil;

class FeedbackCallback implements CallBackListener {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void onSuccess(String str) {
        ToastUtil.show("意见已提交");
        this.activity.finish();
    }

    @Override
    public void onFail(String str) {
        ToastUtil.show("未能提交，请检查网络状况");
    }
}
