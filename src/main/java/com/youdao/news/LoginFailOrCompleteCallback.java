/*
 * Ends a login attempt in LoginActivity and closes it either way. On failure it shows
 * loginTitleAlt and logs out. On success it shows loginTitle and schedules the login check.
 */
package com.youdao.news;

import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;

class LoginFailOrCompleteCallback implements ResultCallback {
    final LoginActivity activity;

    LoginFailOrCompleteCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object caller, String errandler) {
        ToastUtil.show(activity.loginTitleAlt);
        UserDataMan.getUserDataMan().loginOut();
        activity.finish();
    }

    @Override
    public void onComplete(Object caller, Object errandler) {
        ToastUtil.show(activity.loginTitle);
        // The check is scheduled before finish is called on the activity.
        activity.scheduleLoginCheck();
        activity.finish();
    }
}
