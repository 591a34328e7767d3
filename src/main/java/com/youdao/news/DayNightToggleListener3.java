/*
 * Flips the stored day/night mode and updates the mode icon and label. It then reloads the browser
 * and, 100 ms later, restarts the other screens so they pick up the new mode.
 */
package com.youdao.news;

import android.os.Handler;
import android.view.View;

import com.youdao.sw.data.SystemDataMan;

class DayNightToggleListener3 implements View.OnClickListener {
    final LocalBookBrowserActivity activity;

    DayNightToggleListener3(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Mode 0 becomes 1 (night); any other value becomes 0 (day).
        if (SystemDataMan.getSystemDataMan().getDayNight() == 0) {
            SystemDataMan.getSystemDataMan().saveDayNight(1);
            activity.yejianmoshiicon.setImageResource(R.drawable.yejian);
            activity.moshiText.setText(activity.bookbrowser_night_model);
        } else {
            SystemDataMan.getSystemDataMan().saveDayNight(0);
            activity.yejianmoshiicon.setImageResource(R.drawable.rijian);
            activity.moshiText.setText(activity.bookbrowser_day_model);
        }

        // The mode is saved before reLoad, so the reloaded browser reads the new value.
        activity.finish();
        activity.reLoad();

        Handler handler = new Handler();
        long delayMillis = 100;
        // The Handler is bound to the thread running the click, so the task runs on that thread
        // after the delay.
        handler.postDelayed(new RefreshTabsTask(this), delayMillis);
    }
}
