/*
 * Click handler that opens the user settings screen from the user index page.
 */
package com.youdao.news;

import android.view.View;

class IndexClickListener implements View.OnClickListener {
    final UserIndexActivity activity;

    IndexClickListener(UserIndexActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openUserSetting(activity);
    }
}
