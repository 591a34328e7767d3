/*
 * Binds each BookMallCategory to a row holding a title and a horizontal strip of book covers.
 * getView inflates a row only when no recycled view is given and caches its subviews in a
 * ViewHolder tag. On every call it then refills the title, rebuilds the cover strip through
 * fillBooks and sets a category click handler. Each cover gets its own BookClickListener, so a tap
 * on a cover opens the book and a tap on the row's item view opens the category.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.BookMallCategory;

import java.util.List;

public class BookMallAdapter<T> extends ListAdapterBase<BookMallCategory> {

    public BookMallAdapter(Context context, List<BookMallCategory> items) {
        super(context, items);
    }

    public View createRowView(int position, ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.book_mall_row, parent, false);
    }
    
    @SuppressLint("NewApi") 
	public void disableOverScroll(HorizontalScrollView horizontalScrollView)
	{
        horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only fresh rows are set up here; a recycled convertView already carries the ViewHolder
		// tag set in this branch.
		if (convertView == null) {
			convertView = createRowView(position, parent);

			ViewHolder viewHolder = new ViewHolder();

			if (convertView != null) {
				viewHolder.titleView = (TextView)convertView.findViewById(R.id.title);
				viewHolder.bookContainer =  (LinearLayout)convertView.findViewById(R.id.bookContainer);
				viewHolder.itemView = convertView.findViewById(R.id.item);
				HorizontalScrollView horizontalScrollView = (HorizontalScrollView) convertView.findViewById(R.id.horizon_listview);
				horizontalScrollView.setHorizontalScrollBarEnabled(false);//hide the scrollbar
				disableOverScroll(horizontalScrollView);
				convertView.setTag(viewHolder);
			}
		}

		BookMallCategory category = getItem(position);

		if (convertView != null) {
			ViewHolder viewHolder = (ViewHolder)convertView.getTag();
			viewHolder.titleView.setText(category.showType());
			fillBooks(viewHolder.bookContainer, category);
         viewHolder.itemView.setOnClickListener(new CategoryClickListener(this, category));
		}

		return convertView;
	}
    
    private void fillBooks(LinearLayout container, BookMallCategory category) {
    	if (category==null)
    		return;
    	
    	// A recycled row still holds the previous category's covers, so they are removed before
    	// the new ones are added.
    	container.removeAllViews();    	
    	List<Book> books = category.getBookIds();
    	
    	LayoutInflater inflater = LayoutInflater.from(getContext());

    	for (Book book: books) {
    		View item = inflater.inflate(R.layout.book_mall_item_row, container, false);
    		
    		TextView titleView = (TextView)item.findViewById(R.id.title);
    		titleView.setText(book.getTitle());
    		Typeface typeface = SwApplication.getInstance().getRobotoLightTypeface();
    		if (typeface!=null){
              titleView.setTypeface(typeface, Typeface.NORMAL);
    		}
      
    		// Inflating with the container as root but not attached gives LinearLayout params, so
    		// this cast holds. setMargins takes pixels, so neighbouring covers sit 6 px apart (3 +
    		// 3).
    		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();  
    		lp.setMargins(3, 0, 3, 0);  
   		    item.setLayoutParams(lp);
    		container.addView(item);
    		         	
    		com.youdao.sw.util.ImageLoader2.displayImage((ImageView)item.findViewById(R.id.mainimage), book.getMainImage());
         if (item != null)
            item.setOnClickListener(new BookClickListener(this, book));
    	}
    }

    class ViewHolder {
    	TextView titleView;
        ImageView coverImage;
        TextView authorView;
        TextView subtitleView;
        LinearLayout bookContainer;
        View itemView;
    }

	/**
	 * Clears the current items before copying the new categories in, so a null list leaves the
	 * adapter empty.
	 */
	public void replaceData(List<BookMallCategory> categories) {
		items.clear();
		if (categories != null) {
			items.addAll(categories);
			notifyDataSetChanged();
		}		
	}
}
