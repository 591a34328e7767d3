/*
 * Book search screen: the user enters text, and search() checks it, records it in book query
 * history and asks BookDataMan for page 0 with BookQueryResultCallback. Later pages come through
 * the list's load-more hook. That hook calls loadNextPage(), which reuses the stored keyword and
 * pageIndex with SearchLoadMoreCallback. onCreate passes this activity to each listener object it
 * creates. The history grid is rebuilt from HistoryDataMan on every resume.
 */
package com.youdao.news;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.HistoryDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.util.TimeFormatter;
import com.youdao.sw.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class QueryBookActivity extends SwActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

    XListView listView;
    EditText queryText;
    BookAdapter resultAdapter;
    InputMethodManager inputMethodManager;
    /**
     * Last accepted query text, kept untrimmed. When it is null, empty or all spaces,
     * loadNextPage() stops without sending a request.
     */
    String keyword;
    QueryHistoryAdapter<String> historyAdapter;
    View hotwordPanel;
    private View clearBtn;
    private View historyLabel;
    View closeBtn;
    private boolean firstLoad = true;
    /**
     * This is the list instance given to historyAdapter. refreshHistory() refills it in place with
     * clear/addAll and never replaces it.
     */
    private List<String> history = new ArrayList<String>();
    /**
     * Page last requested. It is -1 until search() sets it to 0, then each loadNextPage() moves it
     * to 1, 2 and so on before its request.
     */
    private int pageIndex = -1;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_query_list);
        
        View dividerLineTop = findViewById(R.id.title_dividerline);
    	// The top divider line is shown only below Lollipop and hidden from Lollipop on.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
    		dividerLineTop.setVisibility(View.VISIBLE);
    	} else {
    		dividerLineTop.setVisibility(View.GONE);
    	}
        
        listView = (XListView) findViewById(R.id.xListView);
        queryText = (EditText) findViewById(R.id.queryText);

        resultAdapter = new BookAdapter(this, new ArrayList<>());
        listView.setAdapter(resultAdapter);
        
        // Load-more starts off and is switched on only by search(), once a keyword has been
        // accepted.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new BookQueryItemClickListener(this));

        listView.setRefreshTime(TimeFormatter.formatNow());
        
        findViewById(R.id.queryBtn).setOnClickListener(new SearchClickListener2(this));

        queryText.setOnKeyListener(new SearchKeyListener(this));

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        GridView historyList = (GridView) findViewById(R.id.historyList);

        historyAdapter = new QueryHistoryAdapter<String>(this, history);
        historyList.setAdapter(historyAdapter);

        historyList.setOnItemClickListener(new SuggestionItemClickListener(this));
        hotwordPanel = findViewById(R.id.hotwordpanel);
        
        SearchTextWatcher searchTextWatcher = new SearchTextWatcher(this);
        queryText.addTextChangedListener(searchTextWatcher);
        
        clearBtn = findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(new ClearHistoryClickListener2(this));

        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new ClearTextClickListener2(this));

        historyLabel = findViewById(R.id.historyLabel);
    }
    
	@Override
	public void onRefresh() {

	}
	
	@Override
	public void onLoadMore() {
		loadNextPage();
	}


	/**
	 * Keyword row adapter that keeps its own list instead of ArrayAdapter's storage. The
	 * superclass is given no items, so the count, items and rows all come from keywords.
	 */
	static class BookKeywordAdapter extends ArrayAdapter {

		class BookKeywordViewHolder	{
			TextView title;
		}
		
		private List<String> keywords;

		@Override
		public Object getItem(int index) {
			return getKeyword(index);
		}
		
		public BookKeywordAdapter(Context context, List<String> keywords) {
			super(context, 0);
			this.keywords = keywords;
		}

		@Override
		public int getCount() {
			return keywords.size();
		}

		public String getKeyword(int position) {
			// An out-of-range position returns null instead of throwing, and getView then sets a
			// null title.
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
			// A row is inflated and given a holder only when no recycled view is passed in.
			// Recycled rows already carry their holder in the tag, and the cast below reads it.
			if (convertView == null) {
				rowView = createRow(position, parent);
				BookKeywordViewHolder viewHolder = new BookKeywordViewHolder();
				if (rowView != null) {
					viewHolder.title = (TextView) rowView.findViewById(R.id.title);
					rowView.setTag(viewHolder);
				}
			}

			if (rowView != null) {
				BookKeywordViewHolder viewHolder = (BookKeywordViewHolder) rowView.getTag();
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

        refreshHistory();

        // Hiding the keyboard is posted to run 100 ms later through a Handler, not done inside
        // onResume itself.
        new Handler().postDelayed(new HideKeyboardRunnable2(this), 100);
        
        // isReadChange is a shared static flag. It is cleared before the redraw, so a later resume
        // redraws only if something sets it again.
        if (SystemDataMan.isReadChange) {
        	SystemDataMan.isReadChange = false;
        	resultAdapter.notifyDataSetChanged();
        }
	}


	public void refreshHistory() {
		history.clear();
		history.addAll(HistoryDataMan.getHistoryDataMan().getHistoryBookQueryKeywords());
		historyAdapter.notifyDataSetChanged();
		// With no saved queries, both the clear button and the history label are hidden.
		if (history.size() < 1) {
			clearBtn.setVisibility(View.GONE);
			historyLabel.setVisibility(View.GONE);
		} else {
			clearBtn.setVisibility(View.VISIBLE);
			historyLabel.setVisibility(View.VISIBLE);
		}
	}

	public void loadNextPage() {
		// A null, empty or all-space keyword ends the pending load-more at once and leaves
		// pageIndex unchanged.
		if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
			listView.stopLoadMore();
			return;
		}
		// The counter is incremented before the request. After search() has set 0, the first
		// load-more asks for page 1.
		pageIndex++;
		BookDataMan.getBookDataMan().queryBook(keyword, pageIndex, new SearchLoadMoreCallback(this));
	}

	public void search() {

		// The field is replaced only after validation, so a rejected input leaves the stored
		// keyword.
		String text = queryText.getText().toString();

		// Input needs at least two characters after trimming. " a " trims to length 1 and gets a
		// toast, while " ab " passes and is stored untrimmed.
		if (TextUtils.isEmpty(text) || text.trim().length() < 2) {
			ToastUtil.show("请输入搜索关键值");
			return;
		}
		keyword = text;

		// Old results are cleared before the new query, so rows from the previous keyword do not
		// mix with the new ones.
		resultAdapter.clear();
		resultAdapter.notifyDataSetChanged();
		listView.setPullLoadEnable(true);

		inputMethodManager.hideSoftInputFromWindow(queryText.getWindowToken(), 0);

		resultAdapter.keyword = keyword;

		listView.setVisibility(View.VISIBLE);

		// Reset to 0 so the first request is page 0, and later load-more calls continue from
		// there.
		pageIndex = 0;
		
		HistoryDataMan.getHistoryDataMan().addHistoryBookQueryKeyword(keyword);
		
		BookDataMan.getBookDataMan().queryBook(keyword, pageIndex, new BookQueryResultCallback(this));
		
		// An analytics event records the query text. Any exception from logging is caught and
		// ignored, so the request already sent goes ahead.
		try {
			Map<String,String> map = new HashMap<String,String>();
			map.put("query_book_input", keyword);
			YDLogTracker.doEvent("query_book","QueryBookActivity", map);
		} catch (Exception e) {
		}
	}


	public void clearResults() {
		resultAdapter.clear();
		resultAdapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back finishes the activity, and the key event is still passed on to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
