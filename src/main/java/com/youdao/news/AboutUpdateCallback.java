/*
 * Receives the result of an app update check and passes it to the about screen. It stores the
 * result on the activity first, then calls checkUpdate with that same object. A failure is
 * ignored, so nothing is shown.
 */
package com.youdao.news;

import com.youdao.sw.data.AppUpdate;
import com.youdao.sw.login2.ResultCallback;

class AboutUpdateCallback implements ResultCallback {
    final AboutActivity activity;

    AboutUpdateCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object tag, String error) {
    }

    @Override
    public void onComplete(Object tag, Object result) {
        activity.appUpdate = (AppUpdate) result;
        activity.checkUpdate(activity.appUpdate);
    }
}
