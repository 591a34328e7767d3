/*
 * Click handler on the subscribe-topic screen with two outcomes. In edit mode it turns edit mode
 * off, puts the add label back on the query text and calls refreshFavoriteList. Otherwise it
 * stamps lastRefreshTime and opens the topic query list.
 */
package com.youdao.news;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final SubscribeTopicActivity host;
    EditClickListener(SubscribeTopicActivity host) {
        this.host = host;
    }
    public void onClick(View v) {
        if (host.adapter.isEditMode()) {
            host.adapter.setEditMode(false);
            host.queryText.setText(host.addLabel);
            host.refreshFavoriteList();
        } else {
            host.lastRefreshTime = System.currentTimeMillis();
            IntentNavigator.openQueryTopicList(host);
        }
    }
}
