/*
 * Wraps a caller's ResultCallback for the login flow, forwarding each outcome only when that
 * callback is non-null, so passing null simply drops the result.
 */
package com.youdao.sw.login2;

import android.util.Log;

class LoginCallbackWrapper implements ResultCallback {
    @Override
    public void onFail(Object data, String msg) {
        if (callback != null) {
            callback.onFail(data, msg);
        }
    }

    @Override
    public void onComplete(Object data, Object obj) {
        // Exceptions from the wrapped onComplete are caught and logged; onFail has no such guard.
        try {
            if (callback != null) {
                callback.onComplete(data, obj);
            }
        } catch (Exception e) {
            // Logging instead of rethrowing keeps an exception raised in the caller's success
            // handler from reaching the code that delivered the result.
            Log.w("LoginCallbackWrapper", "onComplete callback failed", e);
        }
    }
    private final ResultCallback callback;
    final LoginDataMan2 manager;

    LoginCallbackWrapper(LoginDataMan2 loginDataMan, ResultCallback onCompletion) {
        manager = loginDataMan;
        callback = onCompletion;
    }
}
