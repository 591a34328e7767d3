/*
 * News search screen with three views: a hotword and history panel, a suggestion list and a result
 * list. On the first resume it fills hotwords from stored history and starts a hotword request.
 * Every resume reloads query history, hides the keyboard after a delay and records whether Wi-Fi
 * is connected. search() checks the text, hides suggestions, records the query and asks
 * NewsDataMan for page 0. loadNextPage() then fetches later pages for the same keyword.
 * updateSubscribeButton() sets the button label to subscribe or subscribed for the current
 * keyword, unless subscribing is turned off.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.youdao.sw.data.HistoryDataMan;
import com.youdao.sw.data.NewsDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.TimeFormatter;
import com.youdao.sw.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class QueryNewsListActivity extends SwActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

    XListView resultList;
    XListView tipList;
    EditText queryText;
    TextView queryBtnText;
    NewsListAdapter2 resultAdapter;
    TipKeywordAdapter tipAdapter;
    InputMethodManager inputMethodManager;
    /**
     * Last accepted search text, kept untrimmed. Paging and the subscribe label both depend on it.
     */
    String keyword;
    HotwordAdapter<String> hotwordAdapter;
    QueryHistoryAdapter<String> historyAdapter;
    View hotwordPanel;
    private View clearBtn;
    private View historyLabel;
    View closeBtn;
    private boolean firstResume = true;

    /**
     * This list is shared with tipAdapter, which keeps this exact reference, so it is changed in
     * place rather than replaced.
     */
    List<String> tips = new ArrayList<String>();
    List<String> hotwords = new ArrayList<String>();
    private List<String> history = new ArrayList<String>();

    /**
     * Starts at 0 here, unlike the book screen's -1. search() also sets 0, so the first load-more
     * asks for page 1.
     */
    private int pageIndex = 0;

    /**
     * When false, updateSubscribeButton() shows the search label whatever the favorite state is.
     */
    boolean subscribeEnabled = true;
    /**
     * These labels start empty and are loaded from resources in onCreate, so they are never null.
     */
    String searchLabel = "";
    private String subscribedLabel = "";
    private String subscribeLabel = "";
    private String notEmptyLabel = "";
    String resultEmptyLabel = "";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_query_list);
        
        View dividerLineTop = findViewById(R.id.title_dividerline);
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
    		dividerLineTop.setVisibility(View.VISIBLE);
    	} else {
    		dividerLineTop.setVisibility(View.GONE);
    	}

        searchLabel = getResources().getString(R.string.news_query_topics_list_search);
        subscribedLabel = getResources().getString(R.string.news_query_topics_list_subscribed);
        subscribeLabel = getResources().getString(R.string.news_query_topics_list_subscribe);
        notEmptyLabel = getResources().getString(R.string.news_query_topics_list_notempty);
        resultEmptyLabel = getResources().getString(R.string.news_query_topics_list_result_empty);

        resultList = (XListView) findViewById(R.id.xListView);
        tipList = (XListView) findViewById(R.id.tipList);
        queryText = (EditText) findViewById(R.id.queryText);
        queryBtnText = (TextView) findViewById(R.id.queryBtnText);

        // Neither list pages or refreshes at first. Only search() turns on load-more, and only for
        // the result list.
        tipList.setPullLoadEnable(false);
        tipList.setPullRefreshEnable(false);

        resultAdapter = new NewsListAdapter2(this, new ArrayList<>());
        resultList.setAdapter(resultAdapter);
        tipAdapter = new TipKeywordAdapter(this, tips);
        tipList.setAdapter(tipAdapter);

        resultList.setPullLoadEnable(false);
        resultList.setPullRefreshEnable(false);
        resultList.setXListViewListener(this);

        resultList.setOnItemClickListener(new QueryNewsItemClickListener(this));
        tipList.setOnItemClickListener(new HistoryItemClickListener2(this));
        resultList.setRefreshTime(TimeFormatter.formatNow());
        
        findViewById(R.id.queryBtn).setOnClickListener(new NewsTopicFavoriteClickListener(this));

        queryText.setOnKeyListener(new EnterKeyListener2(this));

        SearchTextWatcher2 textWatcher = new SearchTextWatcher2(this);
        queryText.addTextChangedListener(textWatcher);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        GridView hotwordList = (GridView) findViewById(R.id.hotwordList);
        // ColorDrawable(0) is fully transparent, so tapping a hotword shows no selector highlight.
        hotwordList.setSelector(new ColorDrawable(0));
        hotwordPanel = findViewById(R.id.hotwordpanel);

        hotwordAdapter = new HotwordAdapter<String>(this, hotwords);
        hotwordList.setAdapter(hotwordAdapter);

        hotwordList.setOnItemClickListener(new HotKeywordClickListener(this));

        GridView historyList = (GridView) findViewById(R.id.historyList);
        historyAdapter = new QueryHistoryAdapter<String>(this, history);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new HistoryKeywordClickListener(this));

        clearBtn = findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(new ClearHistoryClickListener3(this));

        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new ClearInputClickListener(this));

        historyLabel = findViewById(R.id.historyLabel);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Suggestion row adapter that reads the shared tips list directly and not ArrayAdapter's
     * storage. Positions outside the list give null text.
     */
    static class TipKeywordAdapter extends ArrayAdapter {
        class TipKeywordViewHolder {
            TextView title;
        }
        private List<String> keywords;
        @Override
        public Object getItem(int index) {
            return getKeyword(index);
        }
        public TipKeywordAdapter(Context context, List<String> keywords) {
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
            // A holder is created and stored in the tag only for newly inflated rows; recycled
            // rows already have one.
            if (convertView == null) {
                rowView = createRow(position, parent);
                TipKeywordViewHolder viewHolder = new TipKeywordViewHolder();
                if (rowView != null) {
                    viewHolder.title = (TextView) rowView.findViewById(R.id.title);
                    rowView.setTag(viewHolder);
                }
            }
            if (rowView != null) {
                TipKeywordViewHolder viewHolder = (TipKeywordViewHolder) rowView.getTag();
                if (viewHolder.title != null) {
                    viewHolder.title.setText(keyword);
                }
            }
            return rowView;
        }
    }

    public void refreshHotwords() {
        // Stored hotwords are copied one by one into the list given to hotwordAdapter, replacing
        // what it held before.
        List<String> staticHotwords = HistoryDataMan.getHistoryDataMan().getHistoryHotkeywords();
        hotwords.clear();
        for (String hotword : staticHotwords) {
        	hotwords.add(hotword);
        }
        hotwordAdapter.notifyDataSetChanged();
    }
    
    private void updateWifiState() {
        // Stores whether Wi-Fi is connected in the shared static SystemDataMan.isWifi, updated on
        // each resume.
        if (NetworkUtil2.isWifiConnected(this)) {
            SystemDataMan.isWifi = true;
        } else {
            SystemDataMan.isWifi = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hotwords are loaded once per activity instance; later resumes only refresh history.
        if (firstResume) {
            firstResume = false;
            refreshHotwords();
            showHotwordPanel();
        }

        refreshHistory();
        
        new Handler().postDelayed(new HideKeyboardTask2(this), 100);

        updateWifiState();
        
        // The shared static flag is reset before the redraw, so only a new change triggers another
        // one.
        if (SystemDataMan.isReadChange) {
        	SystemDataMan.isReadChange = false;
        	resultAdapter.notifyDataSetChanged();
        }
    }

    final void updateSubscribeButton() {
        // Nothing changes while keyword is null or empty. Otherwise the favorite lookup uses the
        // lower-cased keyword, so "Foo" and "foo" share one state.
        if (!TextUtils.isEmpty(keyword)) {
            boolean yes = TopicDataMan.getTopicDataMan().isFavoriteTopic(keyword.toLowerCase());
            if (yes) {
                queryBtnText.setText(subscribedLabel);
            } else {
                queryBtnText.setText(subscribeLabel);
            }
            // This check comes last so the search label overrides the subscribe or subscribed text
            // just set.
            if (!subscribeEnabled) {
                queryBtnText.setText(searchLabel);
            }
        }
    }

    public void showHotwordPanel() {
		// The suggestion list is hidden before the panel is shown, and then the hotword request
		// runs with HotwordLoadCallback.
		tipList.setVisibility(View.GONE);
		hotwordPanel.setVisibility(View.VISIBLE);

		NewsDataMan.getNewsDataMan().queryNewsHotword(
				new HotwordLoadCallback(this));
	}

	public void refreshHistory() {
		// Refreshing history also hides the suggestion list.
		tipList.setVisibility(View.GONE);
		history.clear();
		history.addAll(HistoryDataMan.getHistoryDataMan()
				.getHistoryQueryKeywords());
		historyAdapter.notifyDataSetChanged();
		if (history.size() < 1) {
			clearBtn.setVisibility(View.GONE);
			historyLabel.setVisibility(View.GONE);
		} else {
			clearBtn.setVisibility(View.VISIBLE);
			historyLabel.setVisibility(View.VISIBLE);
		}
	}

	public void showSuggestions(String keyword) {

		tipList.setVisibility(View.VISIBLE);
		hotwordPanel.setVisibility(View.GONE);

		// Tips are emptied and the adapter notified before the request, so earlier suggestions do
		// not stay on screen while it runs.
		tips.clear();
		tipAdapter.notifyDataSetChanged();

		NewsDataMan.getNewsDataMan().queryNewsSuggest(keyword,
				new SilentHotwordLoadCallback(this));
	}

	public void loadNextPage() {
		// A blank keyword stops the load-more spinner without a request and leaves pageIndex as it
		// was.
		if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
			resultList.stopLoadMore();
			return;
		}
		// After search() has set 0, the first call here requests page 1.
		pageIndex++;
		NewsDataMan.getNewsDataMan().queryNews(keyword, pageIndex,
				new NewsLoadMoreCallback(this));
	}

	public void search() {

		String text = queryText.getText().toString();

		// The same two-character minimum after trimming as book search. The toast shows the
		// notEmpty resource label.
		if (TextUtils.isEmpty(text) || text.trim().length() < 2) {
			ToastUtil.show(notEmptyLabel);
			return;
		}
		keyword = text;

		resultAdapter.clear();
		resultAdapter.notifyDataSetChanged();
		resultList.setPullLoadEnable(true);

		inputMethodManager.hideSoftInputFromWindow(queryText.getWindowToken(), 0);

		resultAdapter.keyword = keyword;

		// Suggestions are hidden and their load-more turned off, so only the result list is
		// visible.
		tipList.setVisibility(View.GONE);
		tipList.setPullLoadEnable(false);
		resultList.setVisibility(View.VISIBLE);

		pageIndex = 0;

		// Recorded in the general query history before page 0 is requested with
		// NewsSearchCallback.
		HistoryDataMan.getHistoryDataMan().addHistoryQueryKeyword(keyword);
		NewsDataMan.getNewsDataMan().queryNews(keyword, pageIndex,
				new NewsSearchCallback(this));
		
		// The analytics event carries the query text. Any logging exception is caught and ignored,
		// so the search already sent goes ahead.
		try {
			Map<String,String> map = new HashMap<String,String>();
			map.put("query_news_input", keyword);
			YDLogTracker.doEvent("query_news","QueryNewsListActivity", map);
		} catch (Exception e) {
		}
	}

	public void clearResults() {
		resultAdapter.clear();
		resultAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity, and the key event is still handed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
