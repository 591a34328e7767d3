/*
 * Base activity for the app's screens, built on a swipe-back activity. It applies the day or night
 * theme from SystemDataMan in onCreate and again on each resume. It reports page start and end,
 * and resume and pause, to two analytics trackers keyed by the class name, and it manages one
 * loading overlay at a time. finish also tells IntentNavigator to close the activity, while
 * superFinish skips that step for subclasses with their own exit.
 */
package com.youdao.news;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.sw.data.SystemDataMan;

import me.imid.swipebacklayout.lib.app.SwipeBackAct;

/**
 * 父Activity
 */

public class SwActivity extends SwipeBackAct {
    /**
     * Holds at most one overlay: showing does nothing while one exists, and removing always resets
     * this to null.
     */
    LoadingOverlay spinningProgressView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before subclasses call setContentView, so
        // their views inflate with it.
        refreshTheme();
    }

    /**
     * A second call while an overlay exists is ignored, even if anchorView differs.
     */
    public void showSpiningProgressView(Context context, View anchorView) {
        if (spinningProgressView == null) {
            spinningProgressView = new LoadingOverlay(context);
            spinningProgressView.attach(anchorView);
        }
    }

    public void removeSpinningProgressView() {
        if (spinningProgressView != null) {
            spinningProgressView.detach();
        }
        spinningProgressView = null;
    }

    public void refreshTheme() {
        // Only the value 1 selects the night theme; 0 or any other value selects day.
        if (SystemDataMan.getSystemDataMan().getDayNight() == 1) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTheme();
        // Analytics calls are wrapped so that an exception in them cannot stop the screen from
        // resuming.
        try {
            MobclickAgent.onPageStart(getIdentity());
            MobclickAgent.onResume(this);
            YDLogTracker.onResume(this);
            YDLogTracker.onPageStart(getIdentity());
        } catch (Exception e) {
            //日志监控,该异常不能影响正常使用
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd(getIdentity());
            MobclickAgent.onPause(this);
            YDLogTracker.onPause(this);
            YDLogTracker.onPageEnd(getIdentity(), getIdentity());
        } catch (Exception e) {
            //日志监控,该异常不能影响正常使用
        }
    }

    /**
     * Sets or clears only the translucent-status bit and keeps the other window flags.
     */
    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void finish() {
        super.finish();
        IntentNavigator.closeActivity(this);
    }

    public void superFinish() {
        super.finish();
    }

    public void loginBack(View v) {
        finish();
    }

    /**
     * The full class name, such as com.youdao.news.SettingActivity, is the page name for both
     * trackers.
     */
    public String getIdentity() {
        return this.getClass().getName();
    }
}
