/*
 * List adapter over a caller-supplied list of WordBook entries: special entries show as letter
 * heading rows, and the rest as word rows with a meaning line and a separator. The adapter reads
 * its own list through getItem, getCount and clear, so ArrayAdapter's internal storage stays
 * empty, since super gets no objects. getView inflates the layout for the entry's kind, caches its
 * child views in a ViewHolder tag, then binds the word, the meaning and the separator.
 * getViewTypeCount and getItemViewType keep a recycled view within its own kind.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.youdao.sw.data.WordBook;

import java.util.List;

public class WordBookAdapter extends ArrayAdapter {

	
    /**
     * The list is held by reference, so addBooks, insertBooks and clear change the caller's list
     * in place.
     */
    private List<WordBook> books;
    @Override
    public Object getItem(int position)
    {
    	return getBook(position);
    }

    @Override
    public int getCount()
    {
    	return books.size();
    }

    public WordBook getBook(int position)
    {
        // Out-of-range positions give null, which getView and the separator lookup rely on at the
        // end of the list.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return books.get(position);
    }
	// Special entries are the letter headings
	@Override
	public int getItemViewType(int position) {
		WordBook book = getBook(position);
		// The value must stay below getViewTypeCount: 0 is for headings and 1 is for words.
		if(book.isSpecial())
		{
			return 0;
		}else{
			return 1;
		}
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
    public View inflateRow(int position, ViewGroup parent) {
    	WordBook book = getBook(position);
    	LayoutInflater inflater = LayoutInflater.from(getContext());
    	// The layout follows the same special test as getItemViewType, so a recycled view always
    	// fits the kind it is reused for.
    	if(book.isSpecial())
    	{
    		return inflater.inflate(R.layout.wordbook_char_row_text, parent, false);
    	}else{
    		return inflater.inflate(R.layout.wordbook_row_text, parent, false);
    	}
    }
    
    public WordBookAdapter(Context context, List<WordBook> newBooks)
    {
        // Resource id 0 is passed because rows are inflated by inflateRow, not by ArrayAdapter.
        super(context, 0);
        
        this.books = newBooks;
    }
    
    public void addBooks(List<WordBook> newBooks) {
        if (newBooks != null) {
            this.books.addAll(newBooks);
        }
        // This notifies even when newBooks is null, whereas insertBooks notifies only after it has
        // added something.
        this.notifyDataSetChanged();
    }

    public void insertBooks(List<WordBook> newBooks) {
        if (newBooks != null) {
            // Index 0 puts the new books ahead of the current ones, keeping their own order.
            this.books.addAll(0, newBooks);
            this.notifyDataSetChanged();
        }
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        WordBook book = this.getBook(position);
        if (book == null || (convertView != null && book.getWord() == null)) {
            // A row with no book, or with no word and a recycled view, returns that view
            // unchanged; a row with no word and no recycled view is built but not bound.
            return convertView;
        }
        // Only a freshly inflated view gets a new holder; a recycled view keeps the holder set
        // when it was first inflated.
        if (convertView == null) {
            convertView = this.inflateRow(position, parent);
            ViewHolder viewHolder = new ViewHolder();
            if (convertView != null) {
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
                viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
                viewHolder.separatorView = convertView.findViewById(R.id.blackSeprator);
                SwApplication app = SwApplication.getInstance();
                Typeface boldTypeFace = app.getRobotoBoldTypeface();
                Typeface lightTypeFace = app.getRobotoLightTypeface();
                Typeface serifTypeFace = app.getAthelasTypeface();
                // The meaning line takes the Athelas face only when the application returns one
                // and the row has a subtitle view.
                if (serifTypeFace != null && viewHolder.subtitleView != null) {
                    viewHolder.subtitleView.setTypeface(serifTypeFace, Typeface.NORMAL);
                }
                convertView.setTag(viewHolder);
            }
        }
        
        if (convertView != null && book.getWord() != null) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder.titleView != null) {
            	if(book.isSpecial())
            	{
            		// Headings are shown upper-cased, so a heading word a becomes A.
            		viewHolder.titleView.setText(book.getWord().toUpperCase());
            	}else{
            		viewHolder.titleView.setText(book.getWord());
            	}
            }
            if (viewHolder.subtitleView != null) {
            	if (!TextUtils.isEmpty(book.getMeans())) {
            		// Each line break in the meaning becomes three spaces, so n.\nv. gives n.   v.
            		viewHolder.subtitleView.setText(book.getMeans().replace("\n", "   "));
            	}else{
            		// Clears text left over from a recycled row.
            		viewHolder.subtitleView.setText("");
            	}
            }
            if(viewHolder.separatorView != null)
            {
            	// Show the separator only when a normal word follows
            	WordBook nextBook = this.getBook(position+1);
            	// Past the last entry getBook returns null, so the final row shows no separator; a
            	// heading coming next also hides it.
            	if(nextBook != null && !nextBook.isSpecial())
            	{
            		viewHolder.separatorView.setVisibility(View.VISIBLE);
            	}else{
            		viewHolder.separatorView.setVisibility(View.GONE);
            	}
            }
        }
        return convertView;
    }
	
    @Override
    public void clear() {
        // Clears the held list without notifying, so the list view updates only once
        // notifyDataSetChanged is called.
        books.clear();
    }
    
    /**
     * Cached child views of one row, stored as the row's tag; any of them is null when the layout
     * lacks that id, and getView checks for this.
     */
    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        View separatorView;
    }

}
