// Stand-in for the Umeng push PushAgent: keeps an enabled flag only; there is no push server, so it never registers.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private boolean enabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** No notification is ever shown, so the sound setting has no effect. */
    public void setNotificationPlaySound(int mode) {
    }

    /** No notification is ever shown, so the handler is never called. */
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void onAppStart() {
    }

    /** Turns push on. There is no device token, so the callback is never called. */
    public void enable(IUmengRegisterCallback callback) {
        enabled = true;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRegistered() {
        return false;
    }

    /** Empty: there is no device token. */
    public String getRegistrationId() {
        return "";
    }
}
