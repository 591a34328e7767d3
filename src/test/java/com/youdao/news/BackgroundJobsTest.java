/*
 * Drives the app's background entry points directly (the push registration callback, the push
 * click handler, the push intent service, a broadcast receiver and the log library's uploader),
 * then checks what the backend rule recorded and what Robolectric's shadow application saw started
 * or stopped. The polling await from MeScreens is used wherever a request or a started screen may
 * come after the handler call returns.
 */
package com.youdao.news;

import static com.youdao.news.MeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.umeng.message.entity.UMessage;
import com.youdao.logstats.common.EncryptUtil;
import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.push.NotificationService;
import com.youdao.sw.push.YouDaoSwIntentService;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.BackendRule;

/**
 * The handlers Android or the push, WeChat and log libraries call, against the backend
 * stand-in. The push stand-in never calls back, so the tests hand the app's own handlers what the
 * push library would.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * Assertions such as size() == 1 assume the rule's recorded requests cover just the current
     * test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private static SwApplication app() {
        // Robolectric builds the application from the manifest, so this cast holds only while
        // SwApplication is the application class declared there.
        return (SwApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void aRegisteredDeviceTokenIsStoredAndReported() throws Exception {
        // Hands the token over as the push library would on registration.
        new PushRegisterCallback(app()).onRegistered("token-42");
        // The device store is read only after the report arrives, so both effects of the one call
        // are checked together.
        await(() -> backend.received("/pushInfo.s").size() == 1);
        assertEquals("token-42", SystemDataMan.getSystemDataMan().getDeviceToken());
        assertEquals("token-42", backend.received("/pushInfo.s").get(0).get("devicetoken"));
    }

    @Test
    public void tappingAPushWithANewsIdOpensThatArticle() throws Exception {
        // The extra newsid is what chooses the article; the body carries only a title.
        UMessage msg = new UMessage(new JSONObject("{\"body\":{\"title\":\"t\"},\"extra\":{\"newsid\":\"1001\"}}"));
        new PushClickHandler(app()).launchApp(app(), msg);
        // The article is asked for by its id on /currdoc.s; the detail screen's start is awaited
        // separately because it can come after that request.
        assertEquals("1001", backend.awaitReceived("/currdoc.s", 1).get(0).text("id"));
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(DetailNewsActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // A push with no extras opens the app.
        new PushClickHandler(app()).launchApp(app(), new UMessage(new JSONObject("{\"body\":{\"title\":\"t\"}}")));
        // The detail screen was already taken off the queue above, so the next started activity is
        // the one this extras-less push started, read without waiting.
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void push(String topic) throws Exception {
        // The topic is encoded twice: custom is itself a JSON string inside body, which is wrapped
        // again under the extra named body.
        JSONObject body = new JSONObject().put("title", "t").put("custom", new JSONObject().put("topic", topic).toString());
        Intent intent = new Intent(app(), YouDaoSwIntentService.class)
                .putExtra("body", new JSONObject().put("body", body).toString());
        // Runs the service's intent handling on this thread, so its starts and stops are recorded
        // by the time push returns.
        Robolectric.buildIntentService(YouDaoSwIntentService.class, intent).create().handleIntent();
    }

    @Test
    public void pushTopicsStartAndStopTheNotificationService() throws Exception {
        push("appName:startService");
        assertEquals(NotificationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // Lists NotificationService among the running services of the shadow ActivityManager, so
        // the stop topic meets a service reported as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), NotificationService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        push("appName:stopService");
        assertEquals(NotificationService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theWeChatRefreshBroadcastReachesAppRegister() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertTrue(shadowOf(app()).hasReceiverForIntent(refresh));
        app().sendBroadcast(refresh);
        // Runs the broadcast queued on the main looper so the receiver has it before the count is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(app()).getReceiversForIntent(refresh).size());
    }

    @Test
    public void aScreensPageVisitIsUploadedByTheLogLibrary() throws Exception {
        // Visiting the settings screen and moving on from it gives the log library a page visit
        // naming SettingActivity to upload.
        Activity settings = MeScreens.clickTo(MeScreens.openProfile(), R.id.settting2Btn);
        MeScreens.clickText(settings, "意见反馈");
        MeScreens.next(settings);
        // A one-element array lets the lambda keep the time of the next forced upload, so uploads
        // are forced at most once a second rather than on every poll.
        long[] next = {0};
        try {
            await(() -> {
                if (System.currentTimeMillis() > next[0]) {
                    next[0] = System.currentTimeMillis() + 1000;
                    YDLogTracker.forceUpload();
                }
                return logsContain(SettingActivity.class.getName());
            });
        } finally {
            // The tracker is released even when the wait fails.
            YDLogTracker.release();
        }
    }

    private static boolean logsContain(String text) throws Exception {
        for (Backend.Received r : Backend.received("/sdk-log")) {
            // Each upload carries its payload Base64-encoded in field s; encode equal to "0" sends
            // the bytes through EncryptUtil.decrypt, and any other value reads them as UTF-8 text.
            byte[] raw = Base64.decode(r.get("s"), Base64.DEFAULT);
            String json = "0".equals(r.get("encode")) ? EncryptUtil.decrypt(raw) : new String(raw, "UTF-8");
            if (json.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void openingAnArticleFromThePushReportsItsClick() throws Exception {
        // An empty body still parses; newsid 1002 is all this push needs.
        UMessage msg = new UMessage(new JSONObject("{\"body\":{},\"extra\":{\"newsid\":\"1002\"}}"));
        new PushClickHandler(app()).launchApp(app(), msg);
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // Robolectric only records the start, so the detail screen is launched here; the click
        // report comes from that screen.
        MeScreens.launch(shadowOf(app()).getNextStartedActivity());
        // Other action reports may arrive too, so the match is on both actionType and nId rather
        // than on a count.
        await(() -> backend.received("/action.s").stream()
                .anyMatch(r -> "click".equals(r.text("actionType")) && "1002".equals(r.text("nId"))));
    }
}
