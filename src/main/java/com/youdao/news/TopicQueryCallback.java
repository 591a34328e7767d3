/*
 * Result callback for a topic query. On success it caches the returned TopicsList in TopicDataMan
 * and then asks the activity to refresh its favorite list.
 */
package com.youdao.news;

import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.data.TopicsList;
import com.youdao.sw.login2.ResultCallback;

class TopicQueryCallback implements ResultCallback {
    final SubscribeTopicActivity host;
    TopicQueryCallback(SubscribeTopicActivity host) {
        this.host = host;
    }
    /**
     * Failures are ignored, and the list stays as it was.
     */
    public void onFail(Object request, String reason) {
    }
    public void onComplete(Object request, Object result) {
        // The result must be a TopicsList, or this cast throws ClassCastException.
        TopicsList response = (TopicsList) result;
        TopicDataMan.getTopicDataMan().cacheServerTopics(response);
        host.refreshFavoriteList();
    }
}
