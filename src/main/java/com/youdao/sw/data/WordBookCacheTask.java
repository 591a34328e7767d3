/*
 * Replaces every stored word with the word books converted from a ServerWordsList when AsyncLoader
 * runs it.
 */
package com.youdao.sw.data;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.util.AsyncLoader;

import java.util.List;

class WordBookCacheTask implements AsyncLoader.ThreadTaskCallback {
    final WordBookCacheCallback syncCallback;

    private final Object data;

    WordBookCacheTask(WordBookCacheCallback syncCallback, Object data) {
        this.syncCallback = syncCallback;
        this.data = data;
    }

	@Override
	public void run() {
		// Data must be a ServerWordsList, or the cast throws.
		List<ServerWordBook> newLists = ((ServerWordsList) data).getDatas();
        // Deleting first leaves the store holding only the fetched entries. Save results are not
        // checked, so a failed save leaves that word missing.
        AppDataStore.getInstance().deleteAllWords();
        for (ServerWordBook serverWordBook : newLists) {
        	WordBook wordBook = com.youdao.sw.data.WordBookFactory.createWordBook(serverWordBook);
            AppDataStore.getInstance().saveWordBook(wordBook);
        }
	}
}
