/*
 * Receives a request's outcome: onFail with a message, onComplete with the converted result.
 */
package com.youdao.sw.login2;

public interface ResultCallback {
    void onFail(Object obj, String msg);

    void onComplete(Object obj, Object param);
}
