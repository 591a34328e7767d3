// Stand-in for the Umeng push IUmengRegisterCallback (device token after registration).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String deviceToken);
}
