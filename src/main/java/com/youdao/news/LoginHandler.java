/*
 * Handler bound to the looper of the thread that creates it; every message, whatever its what
 * value, makes LoginActivity show its sync dialog.
 */
package com.youdao.news;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.showSyncDialog();
    }
}
