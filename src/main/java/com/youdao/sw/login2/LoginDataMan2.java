/*
 * Lazily created singleton that sends the login request: login wraps the caller's callback in
 * LoginCallbackWrapper and hands it to requestLogin, which either calls the inherited handle
 * method with a converter that passes the body through unchanged, or fails at once when offline.
 */
package com.youdao.sw.login2;

import com.youdao.news.SwApplication;
import com.youdao.sw.data.SuperDataMan;
import com.youdao.sw.util.NetworkUtil2;

public class LoginDataMan2 extends SuperDataMan {

    private static LoginDataMan2 instance = null;

    /**
     * Synchronized so that racing first calls still create only one instance.
     */
    public static synchronized LoginDataMan2 getInstance() {
        if (instance == null) {
            instance = new LoginDataMan2();
        }
        return instance;
    }

    public void login(ResultCallback onCompletion) {
        // Because of the wrapper, a null onCompletion is tolerated here, whereas requestLogin
        // called directly with null would throw when offline.
        requestLogin(new LoginCallbackWrapper(this, onCompletion));
    }

    public void requestLogin(ResultCallback onCompletion) {
        // Offline, the request is skipped and onFail gets empty url and message.
        if (NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())) {
            handle("http://reader.example/login.txt", new Object(), onCompletion, new RawStringConverter(this));
        } else {
            onCompletion.onFail("", "");
        }
    }

}
