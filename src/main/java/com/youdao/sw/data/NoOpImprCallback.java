/*
 * Ignores both outcomes of a request: onFail and onComplete have empty bodies, so errors and
 * responses are dropped silently.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;

class NoOpImprCallback implements ResultCallback {
    @Override
    public void onFail(Object data, String msg) {
    }

    @Override
    public void onComplete(Object data, Object response) {
    }
    final ClickImprDataMan clickImprDataMan;

    NoOpImprCallback(ClickImprDataMan dataMan) {
        clickImprDataMan = dataMan;
    }
}
