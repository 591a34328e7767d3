// Stand-in for the Weibo SDK's multi-message share request (obfuscated name n): a is the transaction, c the message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.j;

public class n {
    public String a;
    public j c;
}
