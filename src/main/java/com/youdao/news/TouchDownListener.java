/*
 * Starts a drag on the floating button. ACTION_DOWN sets the controller's touching flag, which
 * onTouchEvent needs before it moves the button or queries, and disables the title controller
 * during the drag.
 */
package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

class TouchDownListener implements View.OnTouchListener {
    final TouchTranslateController owner;

    TouchDownListener(TouchTranslateController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            owner.touching = true;

            if (owner.titleController != null) {
                owner.titleController.setAvaible(false);
            }
            break;
        }
        return false;
    }
}
