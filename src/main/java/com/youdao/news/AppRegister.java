/*
 * Broadcast receiver that, for any intent it receives, creates an IWXAPI for the app id and
 * registers that same id.
 */
package com.youdao.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 授权注册事件
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",
                false
        );
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

}
