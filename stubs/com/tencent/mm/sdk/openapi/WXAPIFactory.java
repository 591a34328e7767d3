// Stand-in for the WeChat SDK's WXAPIFactory: its IWXAPI has no WeChat client behind it.
package com.tencent.mm.sdk.openapi;

public class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(android.content.Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            /** There is no WeChat client to register with. */
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            /** There is no WeChat client: the request is not sent. */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            /** There is no WeChat client: any sign-in it was asked for answers as cancelled. */
            @Override
            public boolean handleIntent(android.content.Intent intent, IWXAPIEventHandler handler) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
