package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.Logger;

/**
 * Only logs the upload outcome; nothing is passed back to a caller.
 */
class FavorTopicsUploadCallback implements ResultCallback {
    final TopicDataMan topicDataMan;

    FavorTopicsUploadCallback(TopicDataMan topicDataMan) {
        this.topicDataMan = topicDataMan;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {
        Logger.log("upload favor topics fails" + errorMsg);
    }

    @Override
    public void onComplete(Object tag, Object data) {
        Logger.log("upload favor topics sucessfully");
    }
}
