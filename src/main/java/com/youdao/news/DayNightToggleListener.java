/*
 * Flips the reader between day mode (0) and night mode (1) in SystemDataMan and updates the mode
 * icon and label. It then reloads the current chapter and schedules DayNightResetRunnable to
 * rebuild the other screens.
 */
package com.youdao.news;

import android.os.Handler;
import android.view.View;

import com.youdao.sw.data.SystemDataMan;

class DayNightToggleListener implements View.OnClickListener {

	final BookBrowserActivity activity;

	DayNightToggleListener(BookBrowserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Any stored value other than 0 switches back to day.
		if (SystemDataMan.getSystemDataMan().getDayNight() == 0) {
			SystemDataMan.getSystemDataMan().saveDayNight(1);
			this.activity.yejianmoshiicon.setImageResource(R.drawable.yejian);
			this.activity.moshiText.setText(this.activity.bookbrowser_night_model);
		} else {
			SystemDataMan.getSystemDataMan().saveDayNight(0);
			this.activity.yejianmoshiicon.setImageResource(R.drawable.rijian);
			this.activity.moshiText.setText(this.activity.bookbrowser_day_model);
		}
		this.activity.jumpToChapter(this.activity.book, this.activity.chapter, view);
		// Posted 100 ms later on a handler for the current thread rather than run immediately.
		new Handler().postDelayed(new DayNightResetRunnable(this), 100);
	}
}
