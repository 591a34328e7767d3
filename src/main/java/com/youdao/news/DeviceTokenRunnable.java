/*
 * Runs on the application's handler after push registration. It logs push info, stores the device
 * token and then calls the user data manager's userPushInfo, in that order.
 */
package com.youdao.news;

import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.login.UserDataMan;

class DeviceTokenRunnable implements Runnable {
    private final String token  ;
    final PushRegisterCallback owner ;

    DeviceTokenRunnable( PushRegisterCallback owner, String token){
        this.owner = owner ;
        this.token = token ;
    }

    @Override
    public void run() {
        owner.application.logPushInfo() ;
        SystemDataMan.getSystemDataMan().saveDeviceToken( token ); // save token

        UserDataMan.getUserDataMan().userPushInfo() ;
    }
}
