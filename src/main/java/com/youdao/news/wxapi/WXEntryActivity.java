/*
 * The WeChat SDK hands the launching intent to onResp. A successful sign-in response starts a
 * worker thread, which trades the code for an access token and openid and then fetches the user's
 * profile with them. It passes that JSON to UserDataMan. The result toast and finish() are posted
 * back through handler, since the network calls run off the main thread and the UI calls must run
 * on it.
 */
package com.youdao.news.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.ToastUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The activity the WeChat client starts with its answer to a sign-in request. A granted sign-in
 * code is exchanged for the user's WeChat profile, which UserDataMan stores as the signed-in
 * user; a refused or cancelled one only tells the user so.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String SNS = "https://api.weixin.qq.com/sns/";

    /**
     * Built during construction on the main thread, so it posts to the main looper; fetchUser uses
     * it to get back from the worker thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // handleIntent returns false when the intent is not a WeChat message; no callback will
        // come then, so the activity closes itself.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started by WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response carries a code. The exchange runs on a new thread
        // because Android rejects network calls on the main thread.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            final String code = ((SendAuth.Resp) resp).code;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchUser(code);
                }
            }).start();
        } else {
            ToastUtil.show(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "微信登录已取消" : "微信登录失败");
            finish();
        }
    }

    private void fetchUser(String code) {
        // Stays the failure message unless a user is stored; an exception from either request, the
        // JSON parsing or weixinToUser jumps straight to the post below.
        String result = "微信登录失败";
        try {
            JSONObject token = new JSONObject(get(SNS + "oauth2/access_token?appid=" + APP_ID + "&secret="
                    + APP_SECRET + "&code=" + code + "&grant_type=authorization_code"));
            // getString throws when the token reply lacks access_token or openid, as an error
            // reply would.
            String userJson = get(SNS + "userinfo?access_token=" + token.getString("access_token")
                    + "&openid=" + token.getString("openid"));
            UserDataMan.getUserDataMan().weixinToUser(userJson);
            // Success is judged by whether UserDataMan holds a user after weixinToUser, not by the
            // replies themselves.
            if (UserDataMan.getUserDataMan().getUser() != null) {
                result = "登录成功";
            }
        } catch (Exception e) {
        }
        final String message = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(message);
                finish();
            }
        });
    }

    /**
     * Reads the whole response body and decodes it as UTF-8; the finally block closes the stream
     * even when reading throws.
     */
    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
