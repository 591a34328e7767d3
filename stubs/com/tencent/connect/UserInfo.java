// Stand-in for the QQ SDK's com.tencent.connect.UserInfo: no network, so no user info is ever returned.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    /** There is no QQ server to ask: the listener gets an error. */
    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ user info not available", null));
        }
    }
}
