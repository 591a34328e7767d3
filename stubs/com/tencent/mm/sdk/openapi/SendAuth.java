// Stand-in for the WeChat SDK's SendAuth: only its answer, which carries the sign-in code.
package com.tencent.mm.sdk.openapi;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
