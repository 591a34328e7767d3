/*
 * Formats the given url and cookie into LoginConsts.RP_URL, in that order, and fetches the result
 * as JSON through the LoginDataMan singleton, reporting to the callback.
 */
package com.youdao.sw.login;

import com.youdao.sw.login2.ResultCallback;

public class LoginUtil {

    public static void getRpResult(String url, String cookie, final ResultCallback callback) {
        url = String.format(LoginConsts.RP_URL, url, cookie);
        LoginDataMan.getLoginDataMan().getJsonDatas(url, callback);
    }

}
