// Stand-in for the WeChat sign-in (SendAuth) request; there is no WeChat client here, so the request is refused.
package com.youdao.sw.wxapi;

import com.tencent.mm.sdk.openapi.IWXAPI;

public final class WxAuthUtil {
    private WxAuthUtil() {
    }

    /**
     * Sends nothing and returns false: without a WeChat client no answer reaches the entry
     * activity, so the user stays signed out.
     */
    public static boolean sendAuthRequest(IWXAPI api) {
        return false;
    }
}
