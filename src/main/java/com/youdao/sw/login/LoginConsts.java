package com.youdao.sw.login;

/**
 * Addresses used by the NetEase mail sign-in.
 */
public final class LoginConsts {
    /** Registration page of the mail account, opened in the outside browser. */
    public static final String URL_REG_163 = "http://reg.163.com/reg/regClient.jsp";
    /** Password recovery page of the mail account, opened in the outside browser. */
    public static final String URL_FORGET_163 = "http://reg.163.com/getpasswd/RetakePassword.jsp";
    /** Session check on the app's server: String.format(RP_URL, url, cookie). */
    public static final String RP_URL = "http://server.example/user.s?method=rp&url=%s&cookie=%s";

    private LoginConsts() {
    }
}
