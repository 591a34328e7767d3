/*
 * Dialog action that runs the activity's checkLogin, then calls UserDataMan.userPushInfo, and
 * leaves the activity open.
 */
package com.youdao.news;

import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.view.TitleSubtitleDialog;

class LoginConfirmListener implements TitleSubtitleDialog.DialogActionListener {
    final LoginActivity activity;


    LoginConfirmListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onAction() {
        this.activity.checkLogin();
        UserDataMan.getUserDataMan().userPushInfo();
    }
}
