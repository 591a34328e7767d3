/*
 * Click handler that flips the fragment's editing flag and then calls refreshEditState, which
 * pushes the new flag into the edit button and the subscribed grid's adapter.
 */
package com.youdao.news;

import android.view.View;

class EditToggleClickListener implements View.OnClickListener {
    final SubscriptionFragment host;
    EditToggleClickListener(SubscriptionFragment host) {
        this.host = host;
    }
    public void onClick(View v) {
        if (host.editing) {
            host.editing = false;
        } else {
            host.editing = true;
        }
        host.refreshEditState();
    }
}
