/*
 * Dialog action that shows the activity's loginTitleAlt text as a toast, logs out through
 * UserDataMan and closes the LoginActivity.
 */
package com.youdao.news;

import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.view.TitleSubtitleDialog;

class LoginCancelListener implements TitleSubtitleDialog.DialogActionListener {
    final LoginActivity activity;

    LoginCancelListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onAction() {
        ToastUtil.show(this.activity.loginTitleAlt);
        UserDataMan.getUserDataMan().loginOut();
        this.activity.finish();
    }
}
