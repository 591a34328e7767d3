// Stand-in for the Weibo SDK's share API interface (obfuscated name g): register, client check, send, answer handling.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface g {
    /** Registers the app with the Weibo client. */
    boolean d();

    /** Whether the Weibo client supports the share API. */
    boolean b();

    boolean isClientSupported();

    /** Hands a Weibo answer in an intent to the handler; true if the intent held one. */
    boolean a(Intent intent, f.b handler);

    /** Sends a share request to the Weibo client; true if it was sent. */
    boolean a(Activity activity, n request);
}
