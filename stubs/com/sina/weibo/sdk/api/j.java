// Stand-in for the Weibo SDK's multi-message (obfuscated name j); c is the media object.
package com.sina.weibo.sdk.api;

public class j {
    public WebpageObject c;
}
