/*
 * Opens the chapter tapped in the reader's navigation drawer: it closes the drawer, records the
 * reading position for the book and jumps to that chapter.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.BookChapter;
import com.youdao.sw.data.BookDataMan;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {

	final BookBrowserActivity activity;

	ChapterItemClickListener(BookBrowserActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are offset by 2 from chapter indices, so position 2 maps to chapter 0.
		// Positions 0 and 1 give -2 and -1, for which getChapter returns null, so those taps do
		// nothing.
		BookChapter chapter = this.activity.navigationAdapter.getChapter(position - 2);
		if (chapter != null) {
			this.activity.drawer_layout.closeDrawers();
			BookDataMan.getBookDataMan().markBookPosition(String.valueOf(this.activity.book.getId()), position - 2, 0.0d, 1);
			this.activity.jumpToChapter(this.activity.book, chapter, view);
		}
	}
}
