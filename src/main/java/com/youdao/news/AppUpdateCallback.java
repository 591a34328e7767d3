/*
 * Receives the result of an app update check, stores it on the Tabhome as appUpdate and then
 * passes it to onUpdateAvailable. A failure changes nothing.
 */
package com.youdao.news;

import com.youdao.sw.data.AppUpdate;
import com.youdao.sw.login2.ResultCallback;

class AppUpdateCallback implements ResultCallback {
    final Tabhome owner ;

    AppUpdateCallback( Tabhome owner ){
        this.owner = owner ;
    }

    @Override
    public void onFail(Object tag, String message) {
        // do nothing
    }

    @Override
    public void onComplete(Object tag, Object result) {
        owner.appUpdate = (AppUpdate) result ;
        owner.onUpdateAvailable( owner.appUpdate );
    }
}
