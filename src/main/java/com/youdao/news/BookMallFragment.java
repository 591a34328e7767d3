/*
 * Shows the book mall: a list whose header carries hot and class shortcut images, followed by one
 * row per category from BookMallAdapter. Data arrives in two steps on the first resume or on
 * scroll to top. Cached mall data fills an empty list at once, then a network pull through
 * BookMallLoadCallback replaces it and stops the swipe spinner. Swipe-to-refresh repeats only the
 * network step.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.haarman.listviewanimations.b.a.a;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookMall;
import com.youdao.sw.data.BookMallCategory;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.util.BitmapLoader;
import com.youdao.sw.util.NetworkUtil2;

import java.util.ArrayList;
import java.util.List;

public class BookMallFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {
   private BookMallAdapter<BookMallCategory> categoryAdapter;
   private ListView listView;
   private ArrayList<BookMallCategory> categories = new ArrayList<BookMallCategory>();  
   SwipeRefreshLayout swipeRefresh;
   private boolean needsLoad = true;
   private ImageView hotBookImage;
   private ImageView classBookImage;
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.book_mall, container, false);
      
      listView = (ListView) v.findViewById(R.id.topicList);
      //disable over scroll
      disableOverScroll();
   
      View headView = inflater.inflate(R.layout.bookmall_head, listView, false);
      hotBookImage = (ImageView)  headView.findViewById(R.id.hotBookIV);
      classBookImage =  (ImageView)  headView.findViewById(R.id.classBookIV);
      // Day/night mode picks the header images: a value of 1 loads the night drawables, and any
      // other value loads the normal ones.
      if (SystemDataMan.getSystemDataMan().getDayNight() == 1)
      {
    	  Bitmap bmp = BitmapLoader.load(this.getActivity(),R.drawable.book_hot_night);
    	  hotBookImage.setImageBitmap(bmp);
    	  bmp = BitmapLoader.load(this.getActivity(),R.drawable.book_class_night);
    	  classBookImage.setImageBitmap(bmp);
      }
      else
      {
    	  Bitmap bmp = BitmapLoader.load(this.getActivity(),R.drawable.book_hot);
    	  hotBookImage.setImageBitmap(bmp);
    	  bmp = BitmapLoader.load(this.getActivity(),R.drawable.book_class);
    	  classBookImage.setImageBitmap(bmp);
      }  
      listView.addHeaderView(headView);
      categoryAdapter = new BookMallAdapter<BookMallCategory>(getActivity(), categories);
      
      headView.findViewById(R.id.hotBtn).setOnClickListener(new HotBookClickListener(this));
      headView.findViewById(R.id.classBtn).setOnClickListener(new ClassBookClickListener(this));
      
      // The list is given the wrapper a, built around categoryAdapter and handed the list view,
      // rather than categoryAdapter itself; data updates still go through categoryAdapter.
      a animationAdapter = new a(categoryAdapter);
      animationAdapter.a(listView);
      listView.setAdapter(animationAdapter);
      
      swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
      swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.bar_main_focus,
				R.color.bar_main_focus, R.color.bar_main_focus,
				R.color.bar_main_focus);
      
      return v;
   }

   @SuppressLint("NewApi") 
   public void disableOverScroll()
   {
       listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
   }
   @Override
   public void onResume() {
      super.onResume();
      // needsLoad lets only the first resume load data; later resumes keep what is already shown.
      if (needsLoad) {
         needsLoad = false;
         loadData();
      }
   }

   /**
    * Before onCreateView, listView is null and this does nothing; afterwards it jumps to the
    * header row and reloads.
    */
   public void scrollToTop() {
      if (listView != null) {
         listView.setSelection(0);
         loadData();
      }
   }

   private void loadCachedData() {
      // The cache is read only while this fragment's categories list is empty.
      if (categories.size() < 1) {
         BookMall bookMall = BookDataMan.getBookDataMan().getCacheBookMall();
         if (bookMall != null) {
            setCategories(bookMall.getDatas());
         }
      }
   }

   private void loadData() {
      loadCachedData();
      refreshFromNetwork();
   }

   private void refreshFromNetwork() {
		// Without a network the pull is skipped, and a spinner that a swipe may have started is
		// stopped at once.
		if (!NetworkUtil2.isNetworkAvailable(getActivity()) ) {			
			swipeRefresh.setRefreshing(false);
		}
		else {
			BookDataMan.getBookDataMan().pullBookMall(new BookMallLoadCallback(this));
		}
   }

   public void setCategories(List<BookMallCategory> categories) {
      categoryAdapter.replaceData(categories);
   }

	@Override
	public void onRefresh() {
		refreshFromNetwork();
		
	}
}
