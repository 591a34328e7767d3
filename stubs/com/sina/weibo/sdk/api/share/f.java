// Stand-in for the Weibo SDK's handler interface (obfuscated name f) and its nested answer handler b.
package com.sina.weibo.sdk.api.share;

public interface f {
    interface b {
        void onResponse(c response);
    }
}
