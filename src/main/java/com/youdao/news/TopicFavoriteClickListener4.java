/*
 * Subscribes to a hot topic when its list item is tapped. If the topic's title is not yet a
 * favourite, it is marked as one and appended to the subscribed adapter; otherwise a toast says
 * the channel is already subscribed. A null item at the tapped position is ignored.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.util.ToastUtil;

class TopicFavoriteClickListener4 implements AdapterView.OnItemClickListener {

    final SubscriptionFragment owner  ;

    TopicFavoriteClickListener4(SubscriptionFragment owner) {
        this.owner = owner ;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Topic topic = owner.hotAdapter.getItem(position);
        if( topic != null ){
            boolean favar = TopicDataMan.getTopicDataMan().isFavoriteTopic( topic.getTitle() ) ;
            if( !favar ){
                // favar is false on this branch, so !favar always stores true.
                TopicDataMan.getTopicDataMan().setFavoriteTopic( topic.getTitle(), !favar ) ;
                owner.subscribedAdapter.addTopic(topic);
            }else{
                ToastUtil.show("您已订阅该频道") ;
            }
        }
    }
}
