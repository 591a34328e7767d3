/*
 * Exception that carries a numeric login error code. The constants list the known codes, and
 * getErrorMessage maps a code to a Chinese message for the user.
 */
package com.youdao.sw.login;

/** 登录异常
 */
public class LoginException extends Exception {

    private static final long serialVersionUID = -4368396151762944135L;
    public static final int SUCCESS = 0;
    public static final int CODE_PASSWORD_ERROR = 460;
    public static final int CODE_USER_NOT_EXIST = 420;
    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_MULTIPLE_TIMES_ERROR = 412;
    /**用户被锁定*/
    public static final int CODE_ACCOUNT_LOCKED = 422;
    public static final int CODE_SERVER_ERROR_1= 500;
    public static final int CODE_SERVER_ERROR_2= 503;

    private int loginErrorCode;

    /**
     * Calls super() with no message, so getMessage returns null. Use getErrorMessage for display
     * text.
     */
    public LoginException(int loginErrorCode) {
        super();
        this.setLoginErrorCode(loginErrorCode);
    }

    public int getLoginErrorCode() {
        return loginErrorCode;
    }

    public void setLoginErrorCode(int loginErrorCode) {
        this.loginErrorCode = loginErrorCode;
    }

    /**
     * Codes 500 and 503 share one server-error text. SUCCESS, CODE_UNKNOWN and any unlisted code
     * yield "", which LoginNetEaseActivity tests to decide whether to append detail.
     */
    public String getErrorMessage(){
        String result = "";
        switch (loginErrorCode) {
            case CODE_PASSWORD_ERROR:
                result = "账号或密码错误";
                break;
            case CODE_USER_NOT_EXIST:
                result = "用户名不存在";
                break;
            case CODE_MULTIPLE_TIMES_ERROR:
                result = "登录错误超过6次，请稍后";
                break;
            case CODE_SERVER_ERROR_1:
            case CODE_SERVER_ERROR_2:
                result = "服务器错误";
                break;
            case CODE_ACCOUNT_LOCKED:
                result = "账户被锁定";
                break;
            case CODE_UNKNOWN:
                result = "";
                break;
            default:
                break;
        }
        return result;
    }

}
