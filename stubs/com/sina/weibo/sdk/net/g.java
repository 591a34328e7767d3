// Stand-in for the Weibo SDK's request listener (obfuscated name g): a(String) answer, a(e.c) error.
package com.sina.weibo.sdk.net;

public interface g {
    void a(String response);

    void a(com.sina.weibo.sdk.e.c e);
}
