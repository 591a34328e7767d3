/*
 * Callback whose string overload hands the response and the user id, as a decimal string, to
 * UserDataMan.weiboToUser; the other overload does nothing.
 */
package com.youdao.news;

import com.sina.weibo.sdk.e.c;
import com.sina.weibo.sdk.net.g;
import com.youdao.sw.login.UserDataMan;

class WeiboLoginCallback implements g {
    /**
     * Fixed at construction, e.g. 12345 is sent as "12345".
     */
    private final long userId;
    final LoginActivity.WeiboLoginListener loginActivity;

    WeiboLoginCallback(LoginActivity.WeiboLoginListener weiboLoginListener, long userId2) {
        this.loginActivity = weiboLoginListener;
        this.userId = userId2;
    }

    @Override
    public void a(String response) {
        UserDataMan.getUserDataMan().weiboToUser(String.valueOf(this.userId), response);
    }

    @Override
    public void a(c wbException) {
    }
}
