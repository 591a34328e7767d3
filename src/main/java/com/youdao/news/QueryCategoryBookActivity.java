/*
 * Lists books for one category or level named by the launching Intent; this screen has no text
 * field. onCreate reads the "type", "showType" and "isQueryByLevel" extras and sets the banner
 * title. It then calls loadNextPage() right away, so page 0 is requested on open and each
 * load-more asks for the next page. isQueryByLevel picks between a level query and a category
 * query, each with its own callback. search() instead runs a keyword query with categoryName and
 * records it in the general query history.
 */
package com.youdao.news;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.HistoryDataMan;
import com.youdao.sw.util.TimeFormatter;
import com.youdao.sw.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class QueryCategoryBookActivity extends SwActivity implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

	XListView listView;
	BookAdapter resultAdapter;
	String categoryName;
	String showType;
	/**
	 * Read with a default of true, so an Intent without this extra gets level queries. onCreate
	 * assigns it before any use.
	 */
	Boolean isQueryByLevel;
	/**
	 * Starts at -1 so the loadNextPage() call in onCreate moves it to 0 and requests the first
	 * page.
	 */
	private int pageIndex = -1;
	private String unusedKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_query_category_list);

		View dividerLineTop = findViewById(R.id.title_dividerline);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			dividerLineTop.setVisibility(View.VISIBLE);
		} else {
			dividerLineTop.setVisibility(View.GONE);
		}

		listView = (XListView) findViewById(R.id.xListView);

		resultAdapter = new BookAdapter(this, new ArrayList<>());
		listView.setAdapter(resultAdapter);

		// Load-more is on from the start, because the category is already known from the Intent
		// when the screen opens.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		Intent intent = getIntent();
		categoryName = intent.getStringExtra("type");
		showType = intent.getStringExtra("showType");
		isQueryByLevel = intent.getBooleanExtra("isQueryByLevel", true);
		listView.setOnItemClickListener(new CategoryBookItemClickListener(this));

		listView.setRefreshTime(TimeFormatter.formatNow());

		TextView tview = (TextView) findViewById(R.id.bannerTitle);
		// The title prefers showType and uses categoryName only when showType is empty. When both
		// are empty, the layout's own text stays.
		if (!TextUtils.isEmpty(showType)) {
			tview.setText(showType);
		} else if (!TextUtils.isEmpty(categoryName)) {
			tview.setText(categoryName);
		}

		loadNextPage();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	/**
	 * Keyword row adapter backed by its own list rather than ArrayAdapter's storage. Every count,
	 * item and row comes from keywords, and positions outside the list give null.
	 */
	static class CategoryKeywordAdapter extends ArrayAdapter {

		class CategoryKeywordViewHolder {
			TextView title;
		}

		private List<String> keywords;

		@Override
		public Object getItem(int index) {
			return getKeyword(index);
		}

		public CategoryKeywordAdapter(Context context, List<String> keywords) {
			super(context, 0);
			this.keywords = keywords;
		}

		@Override
		public int getCount() {
			return keywords.size();
		}

		public String getKeyword(int position) {
			if (position < 0 || position >= getCount()) {
				return null;
			}
			return keywords.get(position);
		}

		public View createRow(int position, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View itemView = inflater.inflate(R.layout.news_query_keyword_row,
					parent, false);
			return itemView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String keyword = getKeyword(position);

			View rowView = convertView;
			// Rows are inflated and tagged with a holder only when nothing is recycled. Recycled
			// rows reuse the holder stored in their tag.
			if (convertView == null) {
				rowView = createRow(position, parent);
				CategoryKeywordViewHolder viewHolder = new CategoryKeywordViewHolder();
				if (rowView != null) {
					viewHolder.title = (TextView) rowView
							.findViewById(R.id.title);
					rowView.setTag(viewHolder);
				}
			}

			if (rowView != null) {
				CategoryKeywordViewHolder viewHolder = (CategoryKeywordViewHolder) rowView
						.getTag();
				if (viewHolder.title != null) {
					viewHolder.title.setText(keyword);
				}
			}
			return rowView;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void loadNextPage() {
		// Without a non-blank category there is nothing to query. The load-more spinner is stopped
		// and pageIndex does not advance, and this holds for the first call from onCreate too.
		if (TextUtils.isEmpty(categoryName)
				|| TextUtils.isEmpty(categoryName.trim())) {
			listView.stopLoadMore();
			return;
		}
		pageIndex++;
		// Level and category queries share one pageIndex, and the flag is read again on every
		// page.
		if (isQueryByLevel) {
			BookDataMan.getBookDataMan().queryBooksByLevel(categoryName,
					pageIndex, new CategoryBookAppendCallback(this));
		} else {
			BookDataMan.getBookDataMan().queryBooksByCategory(categoryName,
					pageIndex, new CategoryBookLoadMoreCallback(this));
		}
	}

	public void search() {

		// The same two-character minimum after trimming as the text search screens, applied here
		// to categoryName.
		if (TextUtils.isEmpty(categoryName) || categoryName.trim().length() < 2) {
			ToastUtil.show("请输入搜索关键值");
			return;
		}

		resultAdapter.clear();
		resultAdapter.notifyDataSetChanged();
		listView.setPullLoadEnable(true);

		resultAdapter.keyword = categoryName;

		listView.setVisibility(View.VISIBLE);

		// The keyword search restarts at page 0. A later load-more still goes through
		// loadNextPage(), which queries by level or category, not by keyword.
		pageIndex = 0;

		// Recorded in the general query history, not in the book query history that
		// QueryBookActivity writes to.
		HistoryDataMan.getHistoryDataMan().addHistoryQueryKeyword(categoryName);

		BookDataMan.getBookDataMan().queryBook(categoryName, pageIndex,
				new CategoryBookSearchCallback(this));
	}

	public void clearResults() {
		resultAdapter.clear();
		resultAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
