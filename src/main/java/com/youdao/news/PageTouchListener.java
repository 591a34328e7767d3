/*
 * Handles touches on the reader page. The activity's touchGetView handler sees each event first.
 * Otherwise any down, move or up event hides the page settings, the word translation bar, the
 * background panel and the query icon. A move also sets isToucheMove, which stays true until the
 * next up.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener {
    final BookBrowserActivity activity;

    PageTouchListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        boolean flag = false;
        // When touchGetView consumes the event, this returns true at once and none of the panels
        // below are hidden.
        if (activity.touchGetView.onTouchEvent(arg0, event)) {
            return true;
        }

        switch (event.getAction()) {
            // Only a move returns true and consumes the event. Down and up return false, so the
            // view's own onTouchEvent still receives them.
            case MotionEvent.ACTION_MOVE:
                flag = true;
                activity.isToucheMove = true;
                activity.pageSettings.setVisibility(View.GONE);
                activity.wordTranslateBar.setVisibility(View.GONE);
                activity.bgPanel.setVisibility(View.GONE);
                activity.queryUpIcon.setVisibility(View.GONE);
                break;

            // Down and up both record the touch Y position. Other actions, such as cancel, change
            // nothing and return false.
            case MotionEvent.ACTION_DOWN:
                activity.touchY = event.getY();
                activity.pageSettings.setVisibility(View.GONE);
                activity.wordTranslateBar.setVisibility(View.GONE);
                activity.bgPanel.setVisibility(View.GONE);
                activity.queryUpIcon.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_UP:
                activity.touchY = event.getY();
                activity.pageSettings.setVisibility(View.GONE);
                activity.wordTranslateBar.setVisibility(View.GONE);
                activity.bgPanel.setVisibility(View.GONE);
                activity.queryUpIcon.setVisibility(View.GONE);
                // Clearing the flag here means isToucheMove is true only between a move and the
                // following up.
                activity.isToucheMove = false;
                break;
            default:
                break;
        }
        return flag;
    }
}
