/*
 * Posts an empty message to LoginActivity.handler, so the sync dialog is shown on the handler's
 * thread rather than the timer thread.
 */
package com.youdao.news;

import java.util.TimerTask;

class LoginTimerTask extends TimerTask {
    final LoginActivity activity;

    LoginTimerTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage());
    }
}
