/*
 * Opens the detail screen for a tapped word in the word book list. It skips list position 0 and
 * any heading entry.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.WordBook;

class WordBookItemClickListener implements AdapterView.OnItemClickListener{

	final WordBookActivity activity;
	
	WordBookItemClickListener(WordBookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one against the adapter
		if(position < 1)
		{
			return;
		}
		// For example, list position 3 reads adapter entry 2; a null entry past the end, or a
		// heading, does nothing.
		WordBook book = activity.adapter.getBook(position - 1);
		if(book == null || book.isSpecial())
		{
			return;
		}
		WordBookDetailActivity.start(book, activity);

	}

}
