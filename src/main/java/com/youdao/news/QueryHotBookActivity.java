/*
 * Lists books for one type named by the launching Intent, always through a category query.
 * onCreate reads the "type" and "showType" extras and titles the banner. It then calls
 * loadNextPage() at once, so page 0 is requested on open and each load-more asks for the next
 * page. search() runs a keyword query with the same type and records it in the general query
 * history.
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

public class QueryHotBookActivity extends SwActivity implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

	XListView listView;
	BookAdapter resultAdapter;
	String type;
	String showType;
	/**
	 * Starts at -1 so the loadNextPage() call in onCreate requests page 0.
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

		// Load-more is enabled right away, because the type comes from the Intent and is known
		// when the screen opens.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		showType = intent.getStringExtra("showType");
		listView.setOnItemClickListener(new HotBookItemClickListener(this));

		listView.setRefreshTime(TimeFormatter.formatNow());

		TextView tview = (TextView) findViewById(R.id.bannerTitle);
		// showType takes priority over type for the banner. When both are empty, the layout's own
		// text stays.
		if (!TextUtils.isEmpty(showType)) {
			tview.setText(showType);
		} else if (!TextUtils.isEmpty(type)) {
			tview.setText(type);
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
	 * Keyword row adapter backed by a separate list rather than ArrayAdapter's storage. Positions
	 * outside the list give null text.
	 */
	static class HotKeywordAdapter extends ArrayAdapter {

		class HotKeywordViewHolder {
			TextView title;
		}

		private List<String> keywords;

		@Override
		public Object getItem(int index) {
			return getKeyword(index);
		}

		public HotKeywordAdapter(Context context, List<String> keywords) {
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
			// Only a fresh row gets a new holder in its tag; a recycled row reuses the holder it
			// already carries.
			if (convertView == null) {
				rowView = createRow(position, parent);
				HotKeywordViewHolder viewHolder = new HotKeywordViewHolder();
				if (rowView != null) {
					viewHolder.title = (TextView) rowView
							.findViewById(R.id.title);
					rowView.setTag(viewHolder);
				}
			}

			if (rowView != null) {
				HotKeywordViewHolder viewHolder = (HotKeywordViewHolder) rowView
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
		// A null or blank type stops the spinner without a request. The screen then stays empty,
		// including after the call from onCreate.
		if (TextUtils.isEmpty(type) || TextUtils.isEmpty(type.trim())) {
			listView.stopLoadMore();
			return;
		}
		// For example, the call from onCreate moves the counter from -1 to 0, and the next
		// load-more moves it to 1.
		pageIndex++;
		BookDataMan.getBookDataMan().queryBooksByCategory(type, pageIndex,
				new HotBookLoadMoreCallback(this));
	}

	public void search() {

		if (TextUtils.isEmpty(type) || type.trim().length() < 2) {
			ToastUtil.show("请输入搜索关键值");
			return;
		}

		resultAdapter.clear();
		resultAdapter.notifyDataSetChanged();
		listView.setPullLoadEnable(true);

		resultAdapter.keyword = type;

		listView.setVisibility(View.VISIBLE);

		// After a keyword search at page 0, load-more goes back through loadNextPage(), which
		// queries by category, not by keyword.
		pageIndex = 0;

		// Saved to the general query history, the same one QueryNewsListActivity reads.
		HistoryDataMan.getHistoryDataMan().addHistoryQueryKeyword(type);

		BookDataMan.getBookDataMan().queryBook(type, pageIndex,
				new HotBookSearchCallback(this));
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
