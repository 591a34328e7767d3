/*
 * Flips one topic's favourite state, keyed by its title, then notifies the adapter.
 * TopicListAdapter re-reads the state on rebind and repaints the selected or normal style.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

class TopicItemClickListener4 implements View.OnClickListener {

    final TopicListAdapter adapter ;
    private final Topic topic ;
    TopicItemClickListener4( TopicListAdapter adapter, Topic topic ){
        this.adapter = adapter ;
        this.topic = topic ;
    }

    @Override
    public void onClick(View v) {
        boolean favor = TopicDataMan.getTopicDataMan().isFavoriteTopic( topic.getTitle() ) ;
        TopicDataMan.getTopicDataMan().setFavoriteTopic( topic.getTitle(), !favor ) ;
        adapter.notifyDataSetChanged() ;
    }
}
