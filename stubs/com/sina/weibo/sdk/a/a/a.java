// Stand-in for the Weibo SDK's single-sign-on handler (obfuscated name a): there is no Weibo client, so sign-in is cancelled.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c;

public class a {
    public a(Activity activity, a_2 authInfo) {
    }

    /** Authorize: no Weibo client, so the listener is told the sign-in was cancelled. */
    public void a(c listener) {
        if (listener != null) {
            listener.a();
        }
    }

    /** No result ever comes from the Weibo client, so nothing is passed on. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
