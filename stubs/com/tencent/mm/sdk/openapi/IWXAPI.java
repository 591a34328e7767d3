// Stand-in for the WeChat SDK's IWXAPI (app registration and share requests).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(android.content.Intent intent, IWXAPIEventHandler handler);
}
