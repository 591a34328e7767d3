// Stand-in for the Weibo SDK's exception (obfuscated name c).
package com.sina.weibo.sdk.e;

public class c extends RuntimeException {
    public c(String message) {
        super(message);
    }
}
