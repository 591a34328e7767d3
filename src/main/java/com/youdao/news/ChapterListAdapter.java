/*
 * Adapter for the reader's chapter list that reads from a caller-owned List of BookChapter rather
 * than from ArrayAdapter's own storage, which is why count and item lookups are overridden to use
 * that list. Each row shows the chapter name, colored by the day/night setting from SystemDataMan
 * and by whether the chapter is marked selected.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.BookChapter;
import com.youdao.sw.data.SystemDataMan;

import java.util.List;

public class ChapterListAdapter<T> extends ArrayAdapter {

	/**
	 * The reference passed in, held as is; changes the caller makes to that list appear after
	 * notifyDataSetChanged.
	 */
	private List<BookChapter> chapters;

	public ChapterListAdapter(Context context, List<BookChapter> chapters) {
		// Resource id 0 is passed because rows are inflated in newView rather than by
		// ArrayAdapter.
		super(context, 0);
		this.chapters = chapters;
	}

	public int getCount() {
		return this.chapters.size();
	}

	/**
	 * Returns null for any index outside 0 to size-1; ChapterItemClickListener relies on this to
	 * ignore rows that map to negative indices.
	 */
	public BookChapter getChapter(int position) {
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return this.chapters.get(position);
	}

	public Object getItem(int position) {
		return getChapter(position);
	}

	public View newView(int position, ViewGroup parent) {
		return LayoutInflater.from(getContext()).inflate(R.layout.book_navigation_item, parent, false);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only freshly inflated rows get a new holder; recycled rows reuse the one stored in their
		// tag.
		if (convertView == null) {
			convertView = newView(position, parent);
			ChapterViewHolder holder = new ChapterViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}
		BookChapter book = getChapter(position);
		if (convertView != null) {
			ChapterViewHolder viewHolder = (ChapterViewHolder) convertView.getTag();
			String titleText = book.getName();
			if (viewHolder.title != null) {
				viewHolder.title.setText(titleText);
			}
			int nightmode = SystemDataMan.getSystemDataMan().getDayNight();
			// Default color, which each branch below replaces.
			viewHolder.title.setTextColor(-10066330);
			// Night mode (value 1) gives every row a dark background, while day mode rows are
			// white. In both modes the selected chapter's title takes the same highlight color.
			if (nightmode == 1) {
				if (book.isSelected()) {
					viewHolder.title.setTextColor(Color.parseColor("#FF02B884"));
					convertView.setBackgroundColor(-14145494);
				} else {
					viewHolder.title.setTextColor(Color.parseColor("#FF8F969B"));
					convertView.setBackgroundColor(-14145494);
				}
			} else if (book.isSelected()) {
				viewHolder.title.setTextColor(Color.parseColor("#FF02B884"));
				convertView.setBackgroundColor(Color.WHITE);
			} else {
				viewHolder.title.setTextColor(Color.parseColor("#ff333333"));
				convertView.setBackgroundColor(Color.WHITE);
			}
		}
		return convertView;
	}

	class ChapterViewHolder {
		TextView header;
		TextView title;
		TextView subtitle;
		TextView description;
		ImageView icon;
		TextView status;
		TextView extra;
		TextView footer;
	}
}
