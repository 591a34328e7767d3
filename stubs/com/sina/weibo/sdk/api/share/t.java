// Stand-in for the Weibo SDK's share API factory (obfuscated name t): its API has no Weibo client behind it.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class t {
    private t() {
    }

    public static g a(Context context, String appKey) {
        return new g() {
            /** There is no Weibo client to register with. */
            @Override
            public boolean d() {
                return false;
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public boolean isClientSupported() {
                return false;
            }

            /** No Weibo client ever answers, so the handler is never called. */
            @Override
            public boolean a(Intent intent, f.b handler) {
                return false;
            }

            /** There is no Weibo client: the request is not sent. */
            @Override
            public boolean a(Activity activity, n request) {
                return false;
            }
        };
    }
}
