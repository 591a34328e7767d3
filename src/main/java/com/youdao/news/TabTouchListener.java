/*
 * Passes each touch event from Tabhome to the title controller and returns false every time.
 */
package com.youdao.news;

import android.view.MotionEvent;

class TabTouchListener implements Tabhome.TouchInterceptor {
    final LocalTabFragment fragment;

    TabTouchListener(LocalTabFragment localTabFragment) {
        this.fragment = localTabFragment;
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        fragment.titleController.beginOnTitleChangedListener(ev);
        return false;
    }
}
