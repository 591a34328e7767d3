/*
 * Caches the topic list the server returns in the topic manager, then has the fragment refresh its
 * subscribed topics. A failure is ignored.
 */
package com.youdao.news;

import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.data.TopicsList;
import com.youdao.sw.login2.ResultCallback;

class TopicsCallback implements ResultCallback {

    final SubscriptionFragment owner  ;

    TopicsCallback(SubscriptionFragment owner) {
        this.owner = owner ;
    }

    @Override
    public void onFail(Object tag, String message) {

    }

    @Override
    public void onComplete(Object tag, Object result) {
        // cache server topics
        TopicsList list = (TopicsList) result ;
        TopicDataMan.getTopicDataMan().cacheServerTopics( list ) ;
        owner.refreshSubscribed();
    }
}
