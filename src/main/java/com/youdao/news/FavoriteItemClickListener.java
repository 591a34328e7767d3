/*
 * Opens a tapped favorite item. Video items with a large image go to the video detail screen, and
 * all other items go to DetailNewsActivity.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.News;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    final FavoriteActivity activity;

    FavoriteItemClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index,
            long arg3) {
        // List positions run one ahead of the adapter's items, so index 3 reads adapter item 2 and
        // index 0 opens nothing.
        if (index >= 1) {
            News news = activity.adapter.getItem(index - 1);
            if (news != null) {
                if (news.isVideoLargeImage()) {
                    IntentNavigator.openVideoDetail(activity, news);
                } else {
                    DetailNewsActivity.open(news, activity);
                }
            }
        }

    }

}
