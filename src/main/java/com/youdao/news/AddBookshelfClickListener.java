/*
 * Toggles the shown book in and out of the favorites store when the bookshelf button is tapped. It
 * then repaints the button icon, label text and label color to match the new state. Membership is
 * checked by the book id, so the current state decides which way the toggle goes. Both branches
 * end by calling transferFavoriteBook on the topic data manager.
 */
package com.youdao.news;

import android.graphics.Color;
import android.view.View;

import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.database.AppDataStore;

class AddBookshelfClickListener implements View.OnClickListener {

	final BookDetailActivity activity;

	AddBookshelfClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Does nothing until the detail request has loaded and set activity.book.
		if (this.activity.book == null) return;
		if (AppDataStore.getInstance().hasFavoriteBook(this.activity.book.getId().longValue())) {
			AppDataStore.getInstance().deleteFavoriteBook(this.activity.book);
			this.activity.saveBookIcon.setBackgroundResource(R.drawable.btn_addbook);
			this.activity.saveText.setText(R.string.add_to_bookshelf);
			this.activity.saveText.setTextColor(Color.parseColor("#ff888888"));
			TopicDataMan.getTopicDataMan().transferFavoriteBook();
			return;
		}
		AppDataStore.getInstance().saveFavoriteBook(this.activity.book);
		this.activity.saveBookIcon.setBackgroundResource(R.drawable.btn_addbook_on);
		this.activity.saveText.setText(R.string.added_to_bookshelf);
		this.activity.saveText.setTextColor(this.activity.getResources().getColor(R.color.main_color));
		TopicDataMan.getTopicDataMan().transferFavoriteBook();
	}
}
