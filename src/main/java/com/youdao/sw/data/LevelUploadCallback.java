/*
 * Logs a level upload's result and relays it to the listener, passing the error text on failure or
 * an empty string on success. The listener is used without a null check and must be set.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.Logger;

class LevelUploadCallback implements ResultCallback {
    final TopicDataMan topicDataMan;

    private final CallBackListener listener;

    LevelUploadCallback(TopicDataMan topicDataMan, CallBackListener listener) {
        this.topicDataMan = topicDataMan;
        this.listener = listener;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {
        Logger.log("upload level fails" + errorMsg);
        listener.onFail(errorMsg);
    }

    @Override
    public void onComplete(Object tag, Object data) {
        Logger.log("upload level sucessfully");
        listener.onSuccess("");
    }
}
