/*
 * Runnable that syncs word books, then books, then favorite news, each through its data manager
 * singleton, on whichever thread runs it.
 */
package com.youdao.news;

import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.data.WordBookDataMan;

class SyncDataTask implements Runnable {
    final LoginActivity activity;

    SyncDataTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WordBookDataMan.getWordBookDataMan().syncWordbooks();
        BookDataMan.getBookDataMan().syncBook();
        TopicDataMan.getTopicDataMan().syncFavoriteNews();
    }
}
