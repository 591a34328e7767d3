/*
 * On success, hands the fetched server word list to a WordBookCacheTask through
 * AsyncLoader.execute, which replaces the stored words. Failures are ignored and nothing is
 * reported.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.AsyncLoader;

class WordBookCacheCallback implements ResultCallback {
    final WordBookDataMan wordBookDataMan;

    WordBookCacheCallback(WordBookDataMan wordBookDataMan) {
        this.wordBookDataMan = wordBookDataMan;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {

    }

    @Override
    public void onComplete(Object tag, Object data) {
        WordBookCacheTask handleFavorTopics = new WordBookCacheTask(this, data);
        AsyncLoader.execute(handleFavorTopics);
    }
}
