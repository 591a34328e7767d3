/*
 * Runs SwApplication.onCreate again twice, first with the push setting on and then with it set to
 * 0. The push agent is disabled before each call, so its enabled flag afterwards shows what that
 * onCreate did.
 */
package com.youdao.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.umeng.message.PushAgent;
import com.youdao.sw.data.SystemDataMan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On start the application registers with push only when push is on in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPushTest {
    @Test
    public void startRegistersPushOnlyWhenTheSettingIsOn() {
        SwApplication app = (SwApplication) RuntimeEnvironment.getApplication();
        PushAgent push = PushAgent.getInstance(app);
        assertTrue(SystemDataMan.getSystemDataMan().isPushEnable());
        push.disable();
        app.onCreate();
        assertTrue(push.isEnabled());

        SystemDataMan.getSystemDataMan().setPushEnable(0);
        push.disable();
        app.onCreate();
        assertFalse(push.isEnabled());
    }
}
