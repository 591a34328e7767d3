/*
 * Filters touches on the reading page. The activity's touchGetView sees each event first. Any
 * event it does not consume hides the lookup bar, arrow, background and page settings, and updates
 * the activity's touch state.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener2 implements View.OnTouchListener {
    final LocalBookBrowserActivity activity;

    PageTouchListener2(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // When touchGetView consumes the event, the panels and the touch state are left unchanged.
        if (activity.touchGetView.onTouchEvent(v, event)) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchY = event.getY();
                activity.pageSettings.setVisibility(View.GONE);
                activity.wordTranslateBar.setVisibility(View.GONE);
                activity.bgPanel.setVisibility(View.GONE);
                activity.queryUpIcon.setVisibility(View.GONE);
                // Returning false for DOWN and UP lets the touched view still handle taps.
                return false;
            case MotionEvent.ACTION_UP:
                activity.touchY = event.getY();
                activity.pageSettings.setVisibility(View.GONE);
                activity.wordTranslateBar.setVisibility(View.GONE);
                activity.bgPanel.setVisibility(View.GONE);
                activity.queryUpIcon.setVisibility(View.GONE);
                // The gesture ends here, so the move flag set by MOVE is cleared.
                activity.isToucheMove = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                activity.pageSettings.setVisibility(View.GONE);
                activity.wordTranslateBar.setVisibility(View.GONE);
                activity.bgPanel.setVisibility(View.GONE);
                activity.queryUpIcon.setVisibility(View.GONE);
                activity.isToucheMove = true;
                // Moves are consumed and flagged, so the activity can tell a drag from a tap.
                return true;
        }

        return false;
    }
}
