/*
 * Handles touches on the article view. On each finger-down it hides the word translation bar, its
 * background panel and the query-up icon. Every event, including that one, is then passed to
 * touchGetView, whose result decides whether the event is consumed.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

class NewsTouchListener implements View.OnTouchListener {
    final DetailNewsActivity activity;

    NewsTouchListener(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.wordTranslateBar.setVisibility(View.GONE);
                this.activity.bgPanel.setVisibility(View.GONE);
                this.activity.queryUpIcon.setVisibility(View.GONE);
                break;
        }
        boolean ok = this.activity.touchGetView.onTouchEvent(v, event);
        return ok;
    }
}
