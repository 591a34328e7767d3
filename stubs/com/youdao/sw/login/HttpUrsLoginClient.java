// Stand-in for the NetEase mail-account (URS) sign-in client; there is no sign-in service here, so every login fails.
package com.youdao.sw.login;

public class HttpUrsLoginClient {

    /**
     * Answers onLoginFail with a server error on the main thread; the password is not kept.
     */
    public void login(String mail, String password, final LoginListener listener) {
        Env.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFail(new LoginException(LoginException.CODE_SERVER_ERROR_2));
            }
        });
    }
}
