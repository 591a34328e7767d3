package com.youdao.news;

import android.view.View;
import android.widget.CheckBox;

/**
 * Asks the activity to switch between day and night modes on click. It passes the check box it was
 * built with, not the clicked view.
 */
class DayNightToggleListener2 implements View.OnClickListener {
    private final CheckBox checkBox;
    final DetailNewsActivity activity;

    DayNightToggleListener2(DetailNewsActivity detailNewsActivity,
            CheckBox checkBox) {
        this.activity = detailNewsActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View arg0) {
        activity.toggleDayNight(checkBox);
    }
}
