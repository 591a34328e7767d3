/*
 * Decides whether the QQ login option is shown: if the reply contains qqok, the layout is made
 * visible only when a QQ client is available on the device, and is hidden otherwise.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.login.LoginDataMan;
import com.youdao.sw.login2.ResultCallback;

class QQClientCheckCallback implements ResultCallback {
    final LoginActivity activity;

    QQClientCheckCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed check leaves the layout as it is.
     */
    @Override
    public void onFail(Object caller, String errorInfo) {

    }

    @Override
    public void onComplete(Object caller, Object result) {
        try {
            // A reply without qqok leaves the layout untouched; a null or non-String result throws
            // here, and the catch ignores it.
            if (((String) result).indexOf("qqok") > -1) {
                if (LoginDataMan.isQQClientAvailable(this.activity)) {
                    activity.qqLoginLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.qqLoginLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }
}
