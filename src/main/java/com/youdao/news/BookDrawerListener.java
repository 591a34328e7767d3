/*
 * Keeps the reader's isDrawLayout flag in step with the navigation drawer. While the drawer slides
 * or is open the flag is true, and it becomes false once the drawer closes. Opening the drawer
 * also hides the toolbar, shows the page settings and scrolls the chapter list to the current
 * chapter.
 */
package com.youdao.news;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.youdao.sw.data.BookChapter;

class BookDrawerListener implements DrawerLayout.DrawerListener {
    final BookBrowserActivity activity;

    BookDrawerListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int arg0) {

    }

    @Override
    public void onDrawerSlide(View arg0, float arg1) {
        activity.isDrawLayout = true;

    }

    @Override
    public void onDrawerOpened(View arg0) {
        activity.isDrawLayout = true;
        activity.hideToolbar();

        activity.pageSettings.setVisibility(View.VISIBLE);
        // The index stays 0 when no entry in navigationItems equals the current chapter, so the
        // first chapter is then selected.
        int index = 0;
        for (int i = 0; i < activity.navigationItems.size(); i++) {
            if (activity.navigationItems.get(i).equals(activity.chapter)) {
                index = i;
                break;
            }
        }

        activity.navigationList.setSelection(index);
    }

    @Override
    public void onDrawerClosed(View arg0) {
        activity.isDrawLayout = false;
    }
}
