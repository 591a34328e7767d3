/*
 * Only logs a favorite-book upload outcome, appending the error text on failure. The tag and data
 * are unused, and no listener is notified.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.Logger;

class FavorBookUploadCallback implements ResultCallback {
    final TopicDataMan topicDataMan;

    FavorBookUploadCallback(TopicDataMan topicDataMan) {
        this.topicDataMan = topicDataMan;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {
        Logger.log("upload favor book fails" + errorMsg);
    }

    @Override
    public void onComplete(Object tag, Object data) {
        Logger.log("upload favor book sucessfully");
    }
}
