// Stand-in for the QQ SDK's com.tencent.tauth.IUiListener (result listener of login and share).
package com.tencent.tauth;

public interface IUiListener {
    /** The response is a JSONObject. */
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
