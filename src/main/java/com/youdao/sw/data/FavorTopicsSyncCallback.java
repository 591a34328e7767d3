/*
 * On success, passes the fetched favorite news to a FavorTopicsSyncTask through
 * AsyncLoader.execute, which overwrites the local favorites. Failures are ignored.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.AsyncLoader;

class FavorTopicsSyncCallback implements ResultCallback {
    final TopicDataMan topicDataMan;

    FavorTopicsSyncCallback(TopicDataMan topicDataMan) {
        this.topicDataMan = topicDataMan;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {

    }

    @Override
    public void onComplete(Object tag, Object data) {
        FavorTopicsSyncTask handleFavorTopics = new FavorTopicsSyncTask(this, data);
        AsyncLoader.execute(handleFavorTopics);
    }
}
