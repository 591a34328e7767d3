/*
 * Logs whether a favorite-news upload succeeded or failed, including the error text on failure.
 * The tag and data are ignored and nothing else is notified.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.Logger;

class FavorNewsUploadCallback implements ResultCallback {
    final TopicDataMan topicDataMan;

    FavorNewsUploadCallback(TopicDataMan topicDataMan) {
        this.topicDataMan = topicDataMan;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {
        Logger.log("upload favor news fails" + errorMsg);
    }

    @Override
    public void onComplete(Object tag, Object data) {
        Logger.log("upload favor news sucessfully");
    }
}
