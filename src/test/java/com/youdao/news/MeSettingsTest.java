/*
 * Drives the profile tab's word book, the reading-level picker and the settings screen's entries
 * under Robolectric. Each test reaches its screen through MeScreens, which opens the home screen,
 * clicks an entry, waits for the activity that click asked for and brings it up. Results are
 * checked on two sides: what the app stored (SystemDataMan, AppDataStore, toasts and dialogs) and
 * which requests the backend rule recorded for each path, read with received or awaitReceived.
 * Steps that go through the network are followed by await or settle, so the main looper runs until
 * the reply has been handled.
 */
package com.youdao.news;

import static com.youdao.news.MeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.WordBook;
import com.youdao.sw.data.WordBookDataMan;
import com.youdao.sw.database.AppDataStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;

/**
 * The word book, the level and the settings screen's entries, with the
 * rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {
    /**
     * Serves the app's requests during each test and records them by path; every assertion on what
     * was sent reads them from here.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Opens the profile tab and follows the settting2Btn click to the screen it starts, which
     * these tests use as the settings screen.
     */
    private static Activity openSettings() throws Exception {
        return MeScreens.clickTo(MeScreens.openProfile(), R.id.settting2Btn);
    }

    /**
     * Settings entries have no ids, so they are found by their shown text: clickText clicks the
     * first clickable view holding that text, and next waits for the activity the click asked for
     * and starts it.
     */
    private static Activity clickTextTo(Activity from, String text) throws Exception {
        MeScreens.clickText(from, text);
        return MeScreens.next(from);
    }

    /**
     * Builds a word-book entry tied to news id 1001; only the word and its meaning differ between
     * tests.
     */
    private static WordBook word(String text, String means) {
        WordBook word = new WordBook();
        word.setWord(text);
        word.setMeans(means);
        word.setNewsId(1001);
        return word;
    }

    @Test
    public void wordBookMergesTheServersWordsAndSendsThemToTheDictionary() throws Exception {
        // Signs in first so that adding a word also sends it to the server.
        MeScreens.signIn();
        WordBookDataMan.getWordBookDataMan().transferAddWord(word("roof", "n. 屋顶"), null);
        // Waiting for this first /wb.s request makes the sync sent later the second one, which is
        // why index 1 is read at the end.
        backend.awaitReceived("/wb.s", 1);
        WordBookActivity book = (WordBookActivity) MeScreens.clickTo(MeScreens.openProfile(), R.id.toWordbookBtn);
        // Polls until the local store holds the word before the upload button is used.
        await(() -> AppDataStore.getInstance().hasWord("roof"));
        book.findViewById(R.id.uploadWordbookBtn).performClick();
        // The upload click opens a confirmation dialog; clicking its openBtn confirms and sends
        // the second /wb.s request, whose method must be syncToDict.
        ShadowDialog.getLatestDialog().findViewById(R.id.openBtn).performClick();
        await(() -> backend.received("/wb.s").size() == 2);
        assertEquals("syncToDict", backend.received("/wb.s").get(1).get("method"));
    }

    @Test
    public void aSavedWordShowsItsMeaningAndCanBeRemoved() throws Exception {
        // Saved straight into the local store, with no user signed in.
        AppDataStore.getInstance().saveWordBook(word("garden", "n. 花园"));
        WordBookActivity book = (WordBookActivity) MeScreens.clickTo(MeScreens.openProfile(), R.id.toWordbookBtn);
        android.widget.ListView list = (android.widget.ListView) book.findViewById(R.id.xListView);
        // The click at list position 2 must open the detail of the only saved word, as the next
        // lines check by its word and meaning.
        list.performItemClick(null, 2, 0);
        Activity detail = MeScreens.next(book);
        assertEquals("garden", ((TextView) detail.findViewById(R.id.word)).getText().toString());
        assertEquals("n. 花园", ((TextView) detail.findViewById(R.id.wordMeans)).getText().toString());
        // The US sound plays to its end and its button stops.
        NewsScreens.playableMedia();
        // playableMedia gives every source a 500 ms length, so playback ends while await runs the
        // looper; the wait ends once the read button's background is no longer an
        // AnimationDrawable.
        detail.findViewById(R.id.readBtn).performClick();
        await(() -> !(((WordBookDetailActivity) detail).readButton.getBackground() instanceof AnimationDrawable));
        // On a saved word this button removes it: the local store loses it at once, and a /wb.s
        // request follows.
        detail.findViewById(R.id.favorBtn).performClick();
        assertFalse(AppDataStore.getInstance().hasWord("garden"));
        backend.awaitReceived("/wb.s", 1);
    }

    /**
     * Sends a down, a move and an up at x 10, 10 ms apart, with the move and the up dy pixels
     * below y 100; a dy of 40 drags the wheel 40 pixels downward.
     */
    private static void swipe(PickerView picker, float dy) {
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    @Test
    public void turningTheLevelWheelStoresAndSendsTheLevel() throws Exception {
        // Level 1 is stored first, so the 40-pixel drag has a lower level to reach; the wait then
        // expects level 0.
        SystemDataMan.getSystemDataMan().setLevel(1);
        Activity level = clickTextTo(openSettings(), "阅读难度设置");
        assertTrue(level instanceof LevelActivity);
        PickerView picker = (PickerView) level.findViewById(R.id.levelPicker);
        swipe(picker, 40);
        await(() -> SystemDataMan.getSystemDataMan().getLevel() == 0);
        assertEquals("Level 0", ((TextView) level.findViewById(R.id.levelText)).getText().toString());
        // The new level goes to the server on /collsync.s as the string "0".
        assertEquals("0", backend.awaitReceived("/collsync.s", 1).get(0).get("level"));
        // The lowest level draws with its sample words.
        picker.draw(new Canvas(Bitmap.createBitmap(picker.getWidth(), picker.getHeight(), Bitmap.Config.ARGB_8888)));
        // getNextStartedActivity only reads the intent the topic button sent; it does not start
        // TopicGuideActivity.
        level.findViewById(R.id.levelTopicBtn).performClick();
        assertEquals(TopicGuideActivity.class.getName(), shadowOf(level).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredLevelOutsideThePickerShowsTheNearestLevel() throws Exception {
        // A stored 42 lies beyond the picker's levels; the label must read Level 5, the nearest
        // level the picker shows.
        SystemDataMan.getSystemDataMan().setLevel(42);
        Activity level = clickTextTo(openSettings(), "阅读难度设置");
        assertEquals("Level 5", ((TextView) level.findViewById(R.id.levelText)).getText().toString());
    }

    @Test
    public void settingsSwitchAnnotationSaveTrafficPushAndClearTheCache() throws Exception {
        Activity settings = openSettings();
        // Each setting is read before its click, so the assertions hold whatever the stored
        // defaults are.
        int translate = SystemDataMan.getSystemDataMan().getTranslateLevel();
        settings.findViewById(R.id.annotionBtn).performClick();
        // The annotation switch moves the translate level between two values: anything below 6
        // becomes 6, and 6 or more becomes 2 (2 goes to 6, 6 goes back to 2).
        assertEquals(translate < 6 ? 6 : 2, SystemDataMan.getSystemDataMan().getTranslateLevel());
        boolean saveFlow = SystemDataMan.getSystemDataMan().isSaveFlowModel();
        settings.findViewById(R.id.saveFlowBtn).performClick();
        assertEquals(!saveFlow, SystemDataMan.getSystemDataMan().isSaveFlowModel());
        boolean push = SystemDataMan.getSystemDataMan().isPushEnable();
        settings.findViewById(R.id.pushBtn).performClick();
        assertEquals(!push, SystemDataMan.getSystemDataMan().isPushEnable());
        // The push switch must change both the app's own flag and the push agent's state.
        assertEquals(!push, PushAgent.getInstance(settings).isEnabled());
        // The clear-cache entry is found by its text; only a toast confirms that it ran.
        MeScreens.clickText(settings, "清除缓存");
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        Activity feedback = clickTextTo(openSettings(), "意见反馈");
        ((EditText) feedback.findViewById(R.id.feedbackText)).setText("Please add more CET4 news.");
        ((EditText) feedback.findViewById(R.id.feedbackContact)).setText("lily@example.com");
        feedback.findViewById(R.id.feedbackSendBtn).performClick();
        // The contact field is read with text rather than get, unlike the other request fields;
        // the screen must finish after the send and show its confirmation toast.
        assertEquals("lily@example.com", backend.awaitReceived("/feedback.s", 1).get(0).text("contact"));
        await(feedback::isFinishing);
        assertEquals("意见已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFeedbackMessageIsNotSent() throws Exception {
        Activity feedback = clickTextTo(openSettings(), "意见反馈");
        ((EditText) feedback.findViewById(R.id.feedbackText)).setText("   ");
        // Whitespace-only text counts as empty: a toast asks for content, nothing is sent on
        // /feedback.s, and the screen stays open.
        feedback.findViewById(R.id.feedbackSendBtn).performClick();
        // Gives any request 300 ms to appear before the check that none was sent.
        MeScreens.settle(300);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("/feedback.s").isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void ratingSendsTheScoreAndTheStoreEntryOpensTheMarket() throws Exception {
        Activity settings = openSettings();
        Activity scores = clickTextTo(settings, "给我们评分");
        // The second score button must be sent as score "9"; sendFeedback is then called directly
        // with a null view rather than through a click.
        scores.findViewById(R.id.scores_r2).performClick();
        ((ScoresActivity) scores).sendFeedback(null);
        assertEquals("9", backend.awaitReceived("/collsync.s", 1).get(0).get("score"));
        MeScreens.clickText(settings, "去应用市场评分");
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), market.getDataString());
    }

    @Test
    public void aboutOffersTheNewerVersionAndItsDownload() throws Exception {
        Activity about = clickTextTo(openSettings(), "关于");
        // Opening About asks /update.s for the latest version; the reply offers a newer one, so an
        // alert dialog whose message starts with the release notes must appear.
        backend.awaitReceived("/update.s", 1);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Faster news feed."));
        // The positive button starts the download, seen as a /download.s request of type apk, and
        // the About screen stays open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("apk", backend.awaitReceived("/download.s", 1).get(0).get("type"));
        assertFalse(about.isFinishing());
    }

    @Test
    public void aboutLeftBeforeTheUpdateArrivesOffersNothing() throws Exception {
        AboutActivity about = (AboutActivity) clickTextTo(openSettings(), "关于");
        // Waits for the dialog titled 升级, then settles so any dialog still on its way has shown
        // before the latest one is taken.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "升级".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        MeScreens.settle(300);
        AlertDialog offered = ShadowAlertDialog.getLatestAlertDialog();
        // Counts the update requests so far, so the wait below is for exactly one more.
        int asked = backend.received("/update.s").size();
        // After finish, loadAppUpdate still asks the server, but its reply must open no dialog on
        // the finished screen: the latest dialog stays the one already offered.
        about.finish();
        about.loadAppUpdate();
        backend.awaitReceived("/update.s", asked + 1);
        MeScreens.settle(300);
        assertSame(offered, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noUpdateIsOfferedWhenTheInstalledVersionIsNewer() throws Exception {
        // Raising the installed versionCode to 3 makes the app newer than what the backend offers,
        // so no dialog may appear once the reply has been handled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 3;
        clickTextTo(openSettings(), "关于");
        backend.awaitReceived("/update.s", 1);
        MeScreens.settle(300);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theCopyrightPageLoadsInTheWebBrowser() throws Exception {
        Activity browser = clickTextTo(openSettings(), "版权声明");
        assertTrue(browser instanceof WebBrowserActivity);
        android.webkit.WebView web = (android.webkit.WebView) findWebView(browser.getWindow().getDecorView());
        assertEquals("http://reader.example/right.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search of the view tree in child order; returns the first WebView met, or null
     * when the tree holds none.
     */
    private static android.view.View findWebView(android.view.View view) {
        if (view instanceof android.webkit.WebView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
