/*
 * Settings button for the local-book browser: it opens and unlocks the start-side drawer, sets
 * isDrawLayout and hides the toolbar.
 */
package com.youdao.news;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

class SettingsButtonClickListener implements View.OnClickListener {
    final LocalBookBrowserActivity owner;

    SettingsButtonClickListener(LocalBookBrowserActivity localbookbrowseractivity) {
        owner = localbookbrowseractivity;

    }

    @Override
    public void onClick(View v) {
        owner.isDrawLayout = true;
        owner.drawer_layout.openDrawer(Gravity.START);
        owner.drawer_layout.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);

        owner.hideToolbar();

        // The panel toggles: a second press hides it. Opening it shows the backdrop and highlights
        // the item for curHtmlPage.
        if (owner.pageSettings.getVisibility() == View.VISIBLE) {
            owner.pageSettings.setVisibility(View.GONE);
        } else {
            owner.bgPanel.setVisibility(View.VISIBLE);
            owner.pageSettings.setVisibility(View.VISIBLE);

            owner.selectBookItem(owner.curHtmlPage);
        }
    }
}
