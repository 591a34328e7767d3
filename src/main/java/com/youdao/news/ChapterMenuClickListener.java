/*
 * Handles the chapter menu button. It hides the title and bottom bars, unlocks and opens the
 * start-side drawer, and marks the drawer as in use. It also toggles the page settings panel.
 */
package com.youdao.news;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.youdao.sw.data.BookChapter;

class ChapterMenuClickListener implements View.OnClickListener {
    final BookBrowserActivity activity;

    ChapterMenuClickListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.titleContainer.setVisibility(View.GONE);
        activity.bottomContainer.setVisibility(View.GONE);

        activity.isDrawLayout = true;
        activity.drawer_layout.openDrawer(Gravity.START);
        activity.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);


        // When the settings are hidden, this shows them with the background panel and selects the
        // current chapter in the list, or index 0 if it is not found. When they are already
        // visible, only the settings are hidden and bgPanel is left as it is.
        if (activity.pageSettings.getVisibility() != View.VISIBLE) {
            activity.pageSettings.setVisibility(View.VISIBLE);
            activity.bgPanel.setVisibility(View.VISIBLE);
            int index = 0;
            for (int i = 0; i < activity.navigationItems.size(); i++) {
                if (activity.navigationItems.get(i).equals(activity.chapter)) {
                    index = i;
                    break;
                }
            }


            activity.navigationList.setSelection(index);
        } else {
            activity.pageSettings.setVisibility(View.GONE);
        }
    }
}
