// Stand-in for the Weibo SDK's WebpageObject (obfuscated fields: k id, l title, m description, i_2 action URL, p default text).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String k;
    public String l;
    public String m;
    public String i_2;
    public String p;
    public Bitmap thumbnail;

    /** Sets the thumbnail. */
    public void a(Bitmap bitmap) {
        thumbnail = bitmap;
    }
}
