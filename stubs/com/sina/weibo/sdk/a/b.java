// Stand-in for the Weibo SDK's access token (obfuscated name b), read from the sign-in result bundle.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class b {
    private String uid;
    private String token;
    private long expiresAtMillis;

    /** Reads "uid", "access_token" and "expires_in" (seconds from now) from the bundle. */
    public static b a(Bundle values) {
        b accessToken = new b();
        if (values != null) {
            accessToken.uid = values.getString("uid");
            accessToken.token = values.getString("access_token");
            try {
                accessToken.expiresAtMillis = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in")) * 1000L;
            } catch (NumberFormatException e) {
                accessToken.expiresAtMillis = 0;
            }
        }
        return accessToken;
    }

    /** Whether the session is valid: a token that has not expired. */
    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAtMillis;
    }

    /** The user id. */
    public String c() {
        return uid;
    }
}
