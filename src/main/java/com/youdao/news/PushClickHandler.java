/*
 * Handles taps on push notifications. When the message extras carry a numeric newsid, opening the
 * app goes straight to that news detail screen; otherwise the library's default launch runs. The
 * other overrides only delegate to the base handler.
 */
package com.youdao.news;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class PushClickHandler extends UmengNotificationClickHandler {
    final SwApplication application ;

    PushClickHandler( SwApplication application ){
        this.application = application ;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        super.dealWithCustomAction(context, msg);
    }

    @Override
    public void dismissNotification(Context context, UMessage msg) {
       super.dismissNotification(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        // With no extras the base launch runs.
        if (msg.extra != null) {
            try {
                // An absent newsid key gives parseLong a null, which also throws
                // NumberFormatException, so both absent and non-numeric ids fall back to the
                // default launch.
                long id = Long.parseLong(msg.extra.get("newsid"));
                DetailNewsActivity.openByMsg( id, application.getApplicationContext());
            } catch (NumberFormatException e) { // no newsid
                super.launchApp(context, msg);
            }
        } else {
            super.launchApp(context, msg);
        }
    }

    @Override
    public void handleMessage(Context context, UMessage msg) {
        super.handleMessage(context, msg);
    }
}
