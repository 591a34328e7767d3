/*
 * Reports a remove-word upload result by logging it and forwarding it to an optional
 * CallBackListener. Failures pass the error text and success passes an empty string.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.Logger;

class RemoveWordUploadCallback implements ResultCallback {
    final WordBookDataMan wordBookDataMan;

    private final CallBackListener listener;

    RemoveWordUploadCallback(WordBookDataMan wordBookDataMan,
            CallBackListener listener) {
        this.wordBookDataMan = wordBookDataMan;
        this.listener = listener;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {
        Logger.log("upload remove word fails" + errorMsg);

        // A null listener is tolerated and leaves logging as the only effect.
        if (listener != null) {
            listener.onFail(errorMsg);
        }
    }

    @Override
    public void onComplete(Object tag, Object data) {
        Logger.log("upload remove word sucessfully");
        if (listener != null) {
            listener.onSuccess("");
        }
    }
}
