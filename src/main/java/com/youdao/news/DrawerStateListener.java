/*
 * Keeps the browser's isDrawLayout flag in step with its side drawer. Any slide or full open sets
 * the flag and a full close clears it. When the drawer opens, the handler also hides the toolbar,
 * shows the settings panel over its backdrop and highlights the item for curHtmlPage.
 */
package com.youdao.news;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final LocalBookBrowserActivity owner;

    DrawerStateListener(LocalBookBrowserActivity localbookbrowseractivity) {
        owner = localbookbrowseractivity;

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        owner.isDrawLayout = true;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        owner.isDrawLayout = true;

        owner.hideToolbar();

        owner.bgPanel.setVisibility(View.VISIBLE);
        owner.pageSettings.setVisibility(View.VISIBLE);

        owner.selectBookItem(owner.curHtmlPage);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        owner.isDrawLayout = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
