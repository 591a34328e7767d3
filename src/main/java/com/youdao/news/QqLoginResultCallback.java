/*
 * QQ login listener that runs the base handling first, then passes the Tencent open id and the
 * response to UserDataMan.qqToUser; it dismisses the progress dialog when login finishes.
 */
package com.youdao.news;

import com.youdao.sw.login.UserDataMan;

import org.json.JSONObject;

class QqLoginResultCallback extends LoginActivity.QqLoginListener {
    final LoginActivity activity;

    QqLoginResultCallback(LoginActivity activity) {
        // The inner superclass needs its enclosing LoginActivity.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onLoginResponse(JSONObject loginResponse) {
        super.onLoginResponse(loginResponse);
        UserDataMan.getUserDataMan().qqToUser(this.activity.tencent.getOpenId(), loginResponse);
    }

    @Override
    protected void onLoginFinished() {
        this.activity.dismissProgress();
    }
}
