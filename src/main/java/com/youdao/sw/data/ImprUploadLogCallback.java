/*
 * Logs the outcome of an impression upload; success ignores both the request data and the
 * response.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.Logger;

class ImprUploadLogCallback implements ResultCallback {
    @Override
    public void onFail(Object data, String error) {
        // No separator is added, so an error "timeout" logs "upload impres failstimeout".
        Logger.log("upload impres fails" + error);
    }

    @Override
    public void onComplete(Object data, Object response) {
        Logger.log("upload impres successfully");
    }
    final ClickImprDataMan clickImprDataMan;

    ImprUploadLogCallback(ClickImprDataMan dataMan) {
        clickImprDataMan = dataMan;
    }
}
