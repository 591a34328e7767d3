package com.youdao.sw.login2;

class LoginCallbackWrapper implements ResultCallback {
    @Override
    public void onFail(Object data, String msg) {
        // A null callback is allowed and simply drops the outcome.
        if (callback != null) {
            callback.onFail(data, msg);
        }
    }

    @Override
    public void onComplete(Object data, Object obj) {
        // Exceptions from the wrapped onComplete are swallowed; onFail has no such guard.
        try {
            if (callback != null) {
                callback.onComplete(data, obj);
            }
        } catch (Exception ignored) {
        }
    }
    private final ResultCallback callback;
    final LoginDataMan2 manager;

    LoginCallbackWrapper(LoginDataMan2 loginDataMan, ResultCallback onCompletion) {
        manager = loginDataMan;
        callback = onCompletion;
    }
}
