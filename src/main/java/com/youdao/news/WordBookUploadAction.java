/*
 * Dialog action that shows the syncWaitingTip progress, then starts the upload of word books to
 * the dictionary through WordBookDataMan, with a WordBookUploadCallback that later dismisses that
 * progress.
 */
package com.youdao.news;

import com.youdao.sw.data.WordBookDataMan;
import com.youdao.sw.view.TitleSubtitleDialog;

class WordBookUploadAction implements TitleSubtitleDialog.DialogActionListener {

	
	final WordBookActivity activity;
	
	WordBookUploadAction(WordBookActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.showProgress(activity.syncWaitingTip);
		WordBookDataMan.getWordBookDataMan().uploadWordbookToDict(new WordBookUploadCallback(WordBookUploadAction.this));
	}
}
