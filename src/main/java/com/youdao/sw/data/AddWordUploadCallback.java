/*
 * Reports an add-word upload result by logging it and relaying it to the CallBackListener given at
 * construction. Failures forward the error text, and success forwards an empty string.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.Logger;

class AddWordUploadCallback implements ResultCallback {
    final WordBookDataMan wordBookDataMan;

    private final CallBackListener listener;

    AddWordUploadCallback(WordBookDataMan wordBookDataMan,
            CallBackListener listener) {
        this.wordBookDataMan = wordBookDataMan;
        this.listener = listener;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {
        Logger.log("upload add word fails" + errorMsg);

        // A null listener is allowed and leaves logging as the only effect.
        if (listener != null) {
            listener.onFail(errorMsg);
        }
    }

    @Override
    public void onComplete(Object tag, Object data) {
        Logger.log("upload add word sucessfully");

        if (listener != null) {
            listener.onSuccess("");
        }
    }
}
