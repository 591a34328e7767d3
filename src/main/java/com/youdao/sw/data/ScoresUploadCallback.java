/*
 * Logs the outcome of a scores upload and forwards it to the listener: the error text on failure,
 * an empty string on success. The listener is called without a null check and must be non-null.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.Logger;

class ScoresUploadCallback implements ResultCallback {
    final TopicDataMan topicDataMan;

    private final CallBackListener listener;

    ScoresUploadCallback(TopicDataMan topicDataMan, CallBackListener listener) {
        this.topicDataMan = topicDataMan;
        this.listener = listener;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {
        Logger.log("upload scores fails" + errorMsg);
        listener.onFail(errorMsg);
    }

    @Override
    public void onComplete(Object tag, Object data) {
        Logger.log("upload scores sucessfully");
        listener.onSuccess("");
    }
}
