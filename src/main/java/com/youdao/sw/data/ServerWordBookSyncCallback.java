/*
 * Saves every word book from a server word list into the local store after converting each one
 * with WordBookFactory. It counts the saves that report success and passes that count on to the
 * wrapped callback. Failures are ignored.
 */
package com.youdao.sw.data;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.database.AppDataStore;

import java.util.List;

class ServerWordBookSyncCallback implements ResultCallback {
    final WordBookDataMan wordBookDataMan;

    private final ResultCallback callback;

    ServerWordBookSyncCallback(WordBookDataMan wordBookDataMan,
            ResultCallback callback) {
        this.wordBookDataMan = wordBookDataMan;
        this.callback = callback;
    }

    @Override
    public void onFail(Object tag, String errorMsg) {

    }

    @Override
    public void onComplete(Object tag, Object data) {
        // Data must be a ServerWordsList, or the cast throws.
        List<ServerWordBook> newLists = ((ServerWordsList) data).getDatas();
        int count = 0;
        for (ServerWordBook serverWordBook : newLists) {
            WordBook wordBook = com.youdao.sw.data.WordBookFactory
                    .createWordBook(serverWordBook);
            boolean result = AppDataStore.getInstance().saveWordBook(wordBook);
            if (result) {
                count++;
            }
        }
        // Example: 5 server entries with 3 saves returning true gives onComplete(3, data). If no
        // save succeeds, or the callback is null, nothing is reported.
        if (count > 0 && callback != null) {
            callback.onComplete(count, data);
        }
    }
}
