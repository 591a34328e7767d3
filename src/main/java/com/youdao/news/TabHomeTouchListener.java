/*
 * Touch listener that handles nothing and returns false, so every touch passes on to the view's
 * normal handling.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

class TabHomeTouchListener implements View.OnTouchListener {

    final TabHomeActivity activity ;

    TabHomeTouchListener(TabHomeActivity activity) {
        this.activity = activity ;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
