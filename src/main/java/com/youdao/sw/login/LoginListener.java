/*
 * Callback for a login attempt: success receives the user info as a string, and failure receives a
 * LoginException holding the error code.
 */
package com.youdao.sw.login;

/**
 * 登录结果回调
 */
public interface LoginListener {

    public void onLoginSuccess(String userInfo);

    public void onLoginFail(LoginException loginException);

}
