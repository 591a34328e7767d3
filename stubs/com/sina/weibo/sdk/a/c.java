// Stand-in for the Weibo SDK's auth listener (obfuscated name c): a(Bundle) complete, a() cancel, a(e.c) error.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
    void a(Bundle values);

    void a();

    void a(com.sina.weibo.sdk.e.c e);
}
