/*
 * Login listener that forwards each login response JSON to the activity's handleQqLogin.
 */
package com.youdao.news;

import org.json.JSONObject;

class QqLoginCallback extends LoginActivity.QqLoginListener {
    final LoginActivity activity;

    QqLoginCallback(LoginActivity activity) {
        // QqLoginListener is an inner class of LoginActivity, so the enclosing instance must be
        // given.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onLoginResponse(JSONObject response) {
        this.activity.handleQqLogin(response);
    }
}
