/*
 * Opens the news detail screen for a tapped row of the topic activity's list. The item is read
 * from newsAdapter one position earlier, and nothing happens when that item is null.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.News;

class TopicNewsItemClickListener implements AdapterView.OnItemClickListener {

    final TopicActivity activity ;
    TopicNewsItemClickListener( TopicActivity activity ){
        this.activity = activity ;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        News news = activity.newsAdapter.getItem(position-1); // adapter index is position - 1
        if (news != null)
            DetailNewsActivity.open( news, activity );
    }
}
