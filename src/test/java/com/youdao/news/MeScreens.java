package com.youdao.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.login2.ResultCallback;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Support for the me-tab job tests: a user stored as signed in through UserDataMan and bound on
 * the backend stand-in, the home screen on its fourth tab, and the screens started from there.
 */
final class MeScreens {
    private MeScreens() {
    }

    /** Creates, starts and resumes the activity the intent names. */
    static Activity launch(Intent intent) throws Exception {
        return StartAppTest.launch(intent);
    }

    /** Starts the next activity the given one asked for, pausing and stopping the given one. */
    static Activity startNext(Activity from) throws Exception {
        return StartAppTest.startNext(from);
    }

    /** Runs the main looper, its clock moving with the real one, until the condition holds (15 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        StartAppTest.await(condition);
    }

    static void settle(long millis) throws Exception {
        StartAppTest.settle(millis);
    }

    /** Stores a QQ user as the app does after a QQ sign-in. */
    static void storeUser() throws Exception {
        JSONObject qq = new JSONObject().put("nickname", "Lily").put("gender", "女").put("city", "Hangzhou")
                .put("province", "Zhejiang").put("figureurl_qq_2", "http://server.example/head.png");
        UserDataMan.getUserDataMan().qqToUser("qq-open-1", qq);
    }

    /** Stores the QQ user and binds it on the server, as the sign-in screen does. */
    static void signIn() throws Exception {
        storeUser();
        final boolean[] bound = {false};
        UserDataMan.getUserDataMan().toLoginBind(new ResultCallback() {
            @Override
            public void onFail(Object tag, String msg) {
            }

            @Override
            public void onComplete(Object tag, Object result) {
                bound[0] = true;
            }
        });
        await(() -> bound[0]);
    }

    /** The home screen with its fourth tab, the profile, chosen. */
    static Tabhome openProfile() throws Exception {
        Tabhome home = (Tabhome) launch(new Intent(RuntimeEnvironment.getApplication(), Tabhome.class)
                .putExtra("theme", 0));
        home.findViewById(R.id.index_tab4).performClick();
        settle(200);
        return home;
    }

    /** Clicks the view and starts the screen the click asked for. */
    static Activity clickTo(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return startNext(from);
    }

    /** Clicks the text view showing the text, as a layout's onClick buttons have no id. */
    static void clickText(Activity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        org.junit.Assert.assertFalse("no view shows " + text, found.isEmpty());
        android.view.View view = found.get(0);
        while (!view.isClickable()) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    /** Starts the screen the given one asked for. */
    static Activity next(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return startNext(from);
    }

    /** Makes an app appear installed, as the sign-in screens look for the QQ, Weibo and WeChat clients. */
    static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
