/*
 * Item click handler for the subscribed grid. It takes the topic at the clicked position from the
 * fragment's adapter and opens it by title through IntentNavigator, passing true.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.Topic;

class SubscriptionItemClickListener implements AdapterView.OnItemClickListener {
    final SubscriptionFragment host;
    SubscriptionItemClickListener(SubscriptionFragment host) {
        this.host = host;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Topic topic = host.subscribedAdapter.getItem(position);
        // A null item makes the click do nothing.
        if (topic != null) {
            IntentNavigator.openTopic(host.getActivity(), topic.getTitle(), true);
        }
    }
}
