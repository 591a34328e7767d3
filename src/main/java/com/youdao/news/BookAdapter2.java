/*
 * Adapter for the book shelf list. It binds each book's title, cover, download state and edit-mode
 * check mark into recycled row views. Download progress comes from BookDownloadDataMan. Edit mode
 * is a static flag on BookDataMan, so every adapter instance shares it. Selections live in a map
 * from book id to a checked flag: rows read it to pick the check icon, and the count and key
 * helpers scan it for true entries. setSelectedCountView must be called before
 * updateSelectedCount, which writes into that view.
 */
package com.youdao.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookDownloadDataMan;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookAdapter2<T> extends ListAdapterBase<Book> {

	/**
	 * Label that updateSelectedCount writes the selection count into; it stays null until it is
	 * set.
	 */
	private TextView selectedCountView;
	
	// book id -> checked state while in edit mode
	private Map<String, Boolean> selectedMap = new HashMap<String, Boolean>();
	
	public BookAdapter2(Context context, List<Book> books){
		super(context, books);
	}
	
	public void setSelectedCountView(TextView selectedCountView) {
		this.selectedCountView = selectedCountView;
	}
	
	/**
	 * Writes the shared static flag, so rows reflect the change only when getView next binds them.
	 */
	public void setEditable(boolean editable){
		BookDataMan.editable = editable;
	}
	
	public boolean isEditable(){
		return BookDataMan.editable;
	}
	
	public View createItemView(int position, ViewGroup parent) {
		View convertView = LayoutInflater.from(getContext()).inflate(R.layout.bookitem_row, parent, false);
		return convertView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout once and caches its child views in a holder stored as the
		// tag; recycled rows reuse that holder.
		if(convertView == null){
			convertView = createItemView(position, parent);
			BookViewHolder holder = new BookViewHolder();
			if(convertView != null){
				holder.titleView = (TextView)convertView.findViewById(R.id.title);
				holder.mainImageView = (ImageView)convertView.findViewById(R.id.mainimage);
				holder.downloadButton = (ImageView)convertView.findViewById(R.id.downloadBtn);
				holder.deleteButton = (ImageView)convertView.findViewById(R.id.deleteBtn);
				holder.progressBar = (RoundProgressBar)convertView.findViewById(R.id.downloadProgressBar);
				convertView.setTag(holder);
			}
		}
		
		final Book book = getItem(position);
		
		if(convertView != null){
			
			BookViewHolder holder = (BookViewHolder)convertView.getTag();
			
			String title = book.getTitle();
			// Upper-cases only the first character, so "harry potter" becomes "Harry potter".
			title = Character.toUpperCase(title.charAt(0))+title.substring(1);
			
			holder.titleView.setText(title);
			
			if(holder.mainImageView!=null){
				ImageLoader2.displayImage(holder.mainImageView, book.getMainImage());
			}
			
			// Listeners are rebuilt on every bind, so a recycled row acts on the book it shows
			// now, not an earlier one.
			holder.downloadButton.setOnClickListener(new BookDownloadClickListener(this, holder, book));
			
			String bookId = String.valueOf(book.getId());
			int progress = BookDownloadDataMan.getBookDataMan().getDownloadProgress(book);
			holder.progressBar.updateProgress(progress);
			// Progress 0 shows the download button, 1 to 99 shows the progress ring, and 100 or
			// more hides both.
			if(progress == 0){
				holder.downloadButton.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
			}else if(progress < 100){
				holder.downloadButton.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
			}else{
				holder.downloadButton.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
			}
			
			// Edit mode overrides the choice above: it hides the download button and shows the
			// check icon for this book's selection state.
			if(BookDataMan.editable){
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.downloadButton.setVisibility(View.GONE);
				
				if(isSelected(bookId)){
					holder.deleteButton.setImageResource(R.drawable.btn_check_on);
				}else{
					holder.deleteButton.setImageResource(R.drawable.btn_check_normal);
				}
			}else{
				holder.deleteButton.setVisibility(View.GONE);
			}
			// Set in both modes; while the button is hidden it receives no clicks.
			holder.deleteButton.setOnClickListener(new ItemCheckClickListener(this, bookId, holder));
		}
		return convertView;
	}
	
	/**
	 * Counts only entries whose value is true, so ids stored as false are skipped. For example,
	 * {a:true, b:false, c:true} shows 2.
	 */
	void updateSelectedCount() {
		int selectedCount = 0;
		for(Map.Entry<String, Boolean> entry: selectedMap.entrySet()){
			Boolean selected = entry.getValue();
			if(selected != null && selected){
				selectedCount += 1;
			}
		}
		selectedCountView.setText("已选中" + selectedCount + "本书");
	}

	/**
	 * Returns ids in HashMap iteration order, which is unspecified; the list is empty when nothing
	 * is checked.
	 */
	public List<String> getSelectedKeys() {
		List<String> keys = new ArrayList<String>();
		for(Map.Entry<String, Boolean> entry: selectedMap.entrySet()){
			Boolean selected = entry.getValue();
			if(selected != null && selected){
				keys.add(entry.getKey());
			}
		}
		return keys;
	}
	
	/**
	 * Drops every entry, so all rows show unchecked on the next bind.
	 */
	void clearSelection() {
		selectedMap.clear();
	}


	/**
	 * Stores false rather than removing the key; the counting helpers treat false and a missing
	 * key alike.
	 */
	public void putSelection(String bookId, boolean selected) {
		selectedMap.put(bookId, selected);
	}

	/**
	 * Ids missing from the map count as not selected.
	 */
	boolean isSelected(String key) {
		Boolean selected = selectedMap.get(key);
		return selected != null && selected;
	}

	/**
	 * Caches a row's child views so a bind needs no repeated findViewById lookups.
	 */
	class BookViewHolder{
		TextView titleView;
		TextView authorView;
		TextView dateView;
		ImageView mainImageView;
		ImageView downloadButton;
		ImageView deleteButton;
		RoundProgressBar progressBar;
	}

	/**
	 * A null list empties the items.
	 */
	public void setBooks(List<Book> books) {
		// Clearing first makes this a replacement rather than an append; the rows are then
		// redrawn.
		items.clear();
		if(books != null){
			items.addAll(books);
		}
		notifyDataSetChanged();
	}


}
