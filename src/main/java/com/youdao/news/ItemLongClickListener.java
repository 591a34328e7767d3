/*
 * Long-press handler on the topic list that turns on the adapter's edit mode, redraws the rows and
 * switches the query text to the done label.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SubscribeTopicActivity host;
    ItemLongClickListener(SubscribeTopicActivity host) {
        this.host = host;
    }
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        host.adapter.setEditMode(true);
        host.adapter.notifyDataSetChanged();
        host.queryText.setText(host.doneLabel);
        // Returning true marks the long press as consumed, so the list does not also deliver an
        // item click for it.
        return true;
    }
}
