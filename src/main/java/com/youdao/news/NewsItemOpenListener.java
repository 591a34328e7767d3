/*
 * Opens the browser screen for the News item tapped in NewsFragment's list.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.News;

class NewsItemOpenListener implements android.widget.AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    NewsItemOpenListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions run one ahead of adapter indexes, so position 1 opens the first item; a
        // null item opens nothing.
        final News news = fragment.adapter.getItem(position - 1);
        if (news != null) {
            BrowserActivity.startBrowser(news, fragment.getActivity());
        }
    }
}
