/*
 * Receives the push device token when registration succeeds and posts a DeviceTokenRunnable
 * carrying it onto the application's handler.
 */
package com.youdao.news;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
    final SwApplication application ;

    PushRegisterCallback( SwApplication application ){
        this.application =application ;
    }

    @Override
    public void onRegistered(String deviceToken) {
        application.handler.post( new DeviceTokenRunnable( this, deviceToken ) ) ;
    }
}
