// Stand-in for the Weibo SDK's utility class (obfuscated name q): a() gives a unique id.
package com.sina.weibo.sdk.g;

import java.util.UUID;

public class q {
    private q() {
    }

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
