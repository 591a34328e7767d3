/*
 * Opens the settings screen through IntentNavigator whenever its view is clicked, using the
 * favorites activity as the context.
 */
package com.youdao.news;

import android.view.View;

class FavoriteFooterClickListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteFooterClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        IntentNavigator.openSetting(activity);
    }
}
