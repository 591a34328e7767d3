/*
 * Binds Book items to rows inflated from book_query_row. getView inflates a row only when no
 * recycled view is given, caches its child views and typefaces in a ViewHolder stored as the row's
 * tag, and then fills title, author, cover image and save icon from the Book at that position on
 * every call. appendBooks and prependBooks grow the items list held by ListAdapterBase and refresh
 * the list view. A BookSaveClickListener built on each bind ties the row's save button to the book
 * it currently shows.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.data.Book;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.TextHighlighter;

import java.util.List;

public class BookAdapter extends ListAdapterBase<Book>{

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated;
	 * BookSaveClickListener keeps it to swap the save icon.
	 */
	class ViewHolder {
		ImageView mainImage;
		TextView title;
		TextView subtitle;
		TextView author;
		ImageView saveButton;
	}
	
	public BookAdapter(Context context, List<Book> books) {
		super(context, books);
	}
	
	@Override
	public int getItemViewType(int position) {
		// Every row uses one layout, so type 0 is reported here and getViewTypeCount returns 1;
		// the type must stay below that count.
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	public View createView(final int position, final ViewGroup parent) {
    	return LayoutInflater.from(getContext()).inflate(R.layout.book_query_row, parent, false);
	}
	
	/**
	 * A null list adds nothing but still refreshes the list view, unlike prependBooks, which does
	 * nothing at all on null.
	 */
	public void appendBooks(final List<Book> newBooks) {
		if (newBooks != null) {
			this.items.addAll(newBooks);
		}
		
		this.notifyDataSetChanged();
	}
	
	public void prependBooks(final List<Book> newBooks) {
		if (newBooks != null) {
			// New books go ahead of the current ones in their own order, e.g. items [C] plus [A,
			// B] becomes [A, B, C].
			this.items.addAll(0, newBooks);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Keyword to highlight in titles; null or empty turns highlighting off. It is read on every
	 * bind, so set it before the list refreshes.
	 */
	public String keyword;
	
	   @Override
	    public View getView(final int position, View convertView, final ViewGroup parent) {



	        // Layout-only setup (views, typefaces, tag) runs once per inflated row; recycled rows
	        // skip straight to binding.
	        if (convertView == null) {
	            convertView = this.createView(position, parent);
	            final ViewHolder holder = new ViewHolder();
	            if (convertView != null) {
	                holder.author = (TextView) convertView.findViewById(R.id.author);
	                holder.title = (TextView) convertView.findViewById(R.id.title);
	                holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
	                holder.mainImage = (ImageView) convertView.findViewById(R.id.mainimage);
	                final Typeface bold = SwApplication.getInstance().getRobotoBoldTypeface();
	                final Typeface medium = SwApplication.getInstance().getAthelasTypeface();
	                final Typeface light = SwApplication.getInstance().getRobotoLightTypeface();

	                // A typeface from the application may be null, and then the layout's own font
	                // is kept.
	                if (light != null) {
	                    holder.author.setTypeface(light, Typeface.NORMAL);
	                }


	                if (medium != null) {
	                    holder.subtitle.setTypeface(medium, Typeface.NORMAL);
	                }

	                if (bold != null) {
	                    holder.title.setTypeface(bold, Typeface.NORMAL);
	                }

	                holder.saveButton = (ImageView) convertView.findViewById(R.id.saveBtn);
	                convertView.setTag(holder);
	            }
	        }

	        final Book book = this.getItem(position);

	        // If inflation gave null there is no holder, so binding is skipped and null is
	        // returned.
	        if (convertView != null) {
	            final ViewHolder holder = (ViewHolder) convertView.getTag();
	            final String title = book.getTitle();
	            if (holder.author != null) {
	                holder.author.setText(book.getAuthor());
	            }
	            if (holder.title != null) {
	                // The plain title is set first so it still shows when highlighting is skipped
	                // for an empty title or keyword.
	                holder.title.setText(title);
	                // 高亮
	                if (!TextUtils.isEmpty(book.getTitle()) && !TextUtils.isEmpty(this.keyword)) {
	                    TextHighlighter.highlight(holder.title, this.keyword, title);
	                }
	            }
	            if (holder.mainImage != null) {
	                ImageLoader2.displayImage(holder.mainImage, book.getMainImage() + "&w=300");
	            }

	            if (holder.saveButton != null) {
	                // A fresh listener is set on every bind so a recycled row's button acts on the
	                // book now shown, not the one it first showed.
	                holder.saveButton.setOnClickListener(new BookSaveClickListener(this, book, holder));
	                // The icon is reset from the stored favorite state each time, since a recycled
	                // view may still show the previous book's icon.
	                if (AppDataStore.getInstance().hasFavoriteBook(book.getId())) {
	                    holder.saveButton.setImageResource(R.drawable.save);
	                } else {
	                    holder.saveButton.setImageResource(R.drawable.save_no);
	                }
	            }
	        }

	        return convertView;
	    }

	@Override
	public void clear() {
		// Empties the items without notifying; callers refresh afterwards through
		// notifyDataSetChanged or appendBooks.
		this.items.clear();
	}
}
