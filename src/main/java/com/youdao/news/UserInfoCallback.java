/*
 * Receives the result of a user-info request for UserInfoActivity. Success binds the returned User
 * and then dismisses the loading dialog; failure only dismisses it.
 */
package com.youdao.news;

import com.youdao.sw.login.User;
import com.youdao.sw.login2.ResultCallback;

class UserInfoCallback implements ResultCallback {
    final UserInfoActivity activity;

    UserInfoCallback(UserInfoActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onFail(Object input, String errorMessage) {
        activity.dismissLoading();
    }

    @Override
    public void onComplete(Object input, Object data2) {
        User user = (User) data2;
        activity.bindUser(user);
        activity.dismissLoading();
    }
}
