// Stand-in for the Weibo "users/show" profile API client; there is no Weibo service here, so every request fails.
package com.youdao.sw.login;

import android.content.Context;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.e.c;
import com.sina.weibo.sdk.net.g;

public class UsersAPI {

    public UsersAPI(Context context, String appKey, b accessToken) {
    }

    /**
     * Answers the listener's error method on the main thread.
     */
    public void show(long uid, final g listener) {
        Env.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new c("Weibo service not available"));
            }
        });
    }
}
