// Stand-in for the Weibo SDK's base answer (obfuscated name c); b is the error code: 0 ok, 1 cancel, 2 failed.
package com.sina.weibo.sdk.api.share;

public class c {
    public int b;
}
