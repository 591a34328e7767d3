// Stand-in for the QQ SDK's com.tencent.tauth.Tencent: keeps the session in memory, never reaches QQ or a network.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No QQ client: the listener gets an error and no user. */
    public void login(Activity activity, String scope, IUiListener listener) {
        noClient(listener);
    }

    /** No QQ client: nothing is shared and the listener gets an error. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        noClient(listener);
    }

    /** No result ever comes from the SDK's own activities, so nothing is passed on. */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    private static void noClient(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ client not available", null));
        }
    }
}
