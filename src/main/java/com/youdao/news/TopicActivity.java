/*
 * Shows the news list for one category or level named in the launching intent. onCreate builds the
 * views and at once pulls fresh items from the network, by level or by category, and the callbacks
 * hand results to prependNews. The first onResume pages stored items from AppDataStore through
 * loadMoreNews, and XListView's load-more calls it again, with loadedCount as the offset. Refresh
 * runs through SwipeRefreshLayout, and XListView's own pull refresh is turned off.
 */
package com.youdao.news;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsDataMan;
import com.youdao.sw.data.NewsList;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.video.NativeScreenAdBinder;
import com.youdao.sw.video.VideoRowOptions;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class TopicActivity extends SwActivity implements SwipeRefreshLayout.OnRefreshListener,
		XListView.IXListViewListener {
	private TextView bannerTitle;
	NewsAdapter<News> newsAdapter;
	private ArrayList<News> news = new ArrayList<News>();
	XListView listView;
	private Long pageCursor = 0l;
	private boolean firstLoad = true;
	ImageView topButton;
	String category = "";
	private boolean isLevel = false;
	private boolean isLabel = false;
	SwipeRefreshLayout swipeRefresh;
	private ImageView saveButton;

	/**
	 * Once an empty page arrives this stays false, so later load-more requests do nothing for this
	 * instance.
	 */
	private boolean hasMore = true;
	/**
	 * Equals the adapter count after every prepend or append and is the offset for the next
	 * AppDataStore page, so items prepended from the network also move it.
	 */
	private int loadedCount = 0;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_index);
		initViews();
		refreshNews();
	}

	private void initViews() {
		View titleDividerLine = findViewById(R.id.title_dividerline);
		// The divider is shown only below API 21.
		if (Build.VERSION.SDK_INT < 21) {
			titleDividerLine.setVisibility(View.VISIBLE);
		} else {
			titleDividerLine.setVisibility(View.GONE);
		}
		// The category extra must be non-null and non-empty, since toLowerCase and charAt(0) below
		// would throw otherwise.
		category = getIntent().getStringExtra("category");
		isLevel = getIntent().getBooleanExtra("isLevel", isLevel);
		isLabel = getIntent().getBooleanExtra("isLabel", isLabel);
		bannerTitle = (TextView) this.findViewById(R.id.bannerTitle);
		listView = (XListView) this.findViewById(R.id.xListView);
		listView.setPullLoadEnable(true);
		// The adapter is built on the same news list, so changes to that list need
		// notifyDataSetChanged.
		newsAdapter = new NewsAdapter<News>(this, news);
		newsAdapter.setShowSource(isLabel);
		newsAdapter.setLevelFirst(isLevel);
		listView.setAdapter(newsAdapter);
		// XListView's pull refresh is off because SwipeRefreshLayout handles refresh, while its
		// pull-to-load stays on for paging.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		saveButton = (ImageView) findViewById(R.id.saveBtn);
		NativeScreenAdBinder screenAdBinder = new NativeScreenAdBinder(
				new VideoRowOptions.VideoRowOptionsBuilder(
						R.layout.news_video_screen).mediaViewId(R.id.mediaView).mainImageId(
						R.id.mainimage).videoTimeTextId(R.id.textView_video_time).build());
		newsAdapter.setVideoRowHelper(screenAdBinder);

		listView.setOnItemClickListener(new TopicNewsItemClickListener(this));
		listView.setOnScrollListener(new TopicScrollListener(this));
		topButton = (ImageView) findViewById(R.id.topBtn);
		topButton.setOnClickListener(new TopicScrollTopClickListener(this));
		findViewById(R.id.setttingBtn).setOnClickListener(new TopicBackClickListener(this));
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		// The same color is given four times, so the spinner shows a single color.
		swipeRefresh.setColorSchemeResources(
				R.color.bar_main_focus,
				R.color.bar_main_focus,
				R.color.bar_main_focus,
				R.color.bar_main_focus);
		category = category.toLowerCase();
		// Capitalises only the first letter: "sports" becomes "Sports", and "us" becomes "Us"
		// before the check below shows "US". In level mode the whole category is upper-cased
		// instead.
		String title = Character.toUpperCase(category.charAt(0)) + category.substring(1);
		if(title.equalsIgnoreCase("us")) {
			bannerTitle.setText("US");
		} else {
			bannerTitle.setText(title);
		}
		if (isLevel) {

			bannerTitle.setText(category.toUpperCase());
		}
	}

	private void checkWifi() {
		if (NetworkUtil2.isWifiConnected(this)) {
			// Updates the static SystemDataMan.isWifi on each resume, so other code reading it
			// sees the current connection type.
			SystemDataMan.isWifi = true;
		} else {
			SystemDataMan.isWifi = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume loads the first local page; later resumes only call markUpdated on the
		// adapter.
		if (firstLoad) {
			firstLoad = false;
			loadMoreNews();
		} else {
			newsAdapter.markUpdated();
		}
		checkWifi();
	}

	public void loadCachedNews() {
		NewsList newsList = NewsDataMan.getNewsDataMan()
				.loadCacheCategoryNews(category);
		// A null list or null data adds nothing and leaves the adapter untouched.
		if (newsList != null && newsList.getDatas() != null) {
			this.news.addAll(newsList.getDatas());
			newsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		refreshNews();
	}

	private void refreshNews() {
		// With no network, the user gets a toast and the spinner stops; otherwise the spinner
		// keeps running until prependNews turns it off.
		if (!NetworkUtil2.isNetworkAvailable(this)) {
			ToastUtil.show("网络连接失败");
			swipeRefresh.setRefreshing(false);
		} else {
			swipeRefresh.setRefreshing(true);

			if (isLevel) {
				// In level mode the level stored for this category is requested, not the category
				// itself.
				int level = SystemDataMan.getSystemDataMan().getLevel(category);
				// 分级
				NewsDataMan.getNewsDataMan().pullIndexDatasByLevel(level,
						new TopicNewsLoadCallback(this));
			} else {
				NewsDataMan.getNewsDataMan().pullIndexDatasByCategory(category,
						isLabel, new TopicRecommendCallback(this));
			}
		}
	}

	public void prependNews(List<News> news) {
		// New items go in at index 0 ahead of existing ones, and loadedCount is then reset from
		// the adapter.
		this.news.addAll(0, news);
		this.newsAdapter.notifyDataSetChanged();
		swipeRefresh.setRefreshing(false);
		loadedCount = newsAdapter.getCount();
	}

	@Override
	public void onLoadMore() {
		loadMoreNews();
	}

	public void loadMoreNews() {
		if (hasMore) {
			// Asks for pageSize (10) stored items at offset loadedCount. With 23 stored items and
			// loadedCount following the adapter count, offsets 0, 10 and 20 return 10, 10 and 3
			// items, and offset 23 returns none.
			List<News> retNews =  AppDataStore.getInstance().getNewsByChannel(loadedCount, pageSize, category);
			if (retNews == null || retNews.size() == 0) {
				// An empty or null page ends paging: hasMore is cleared and pull-to-load is
				// disabled.
				hasMore = false;
				listView.stopLoadMore();
				listView.setPullLoadEnable(false);
			} else {
				newsAdapter.appendNews(retNews);
				loadedCount = newsAdapter.getCount();
				listView.stopLoadMore();
			}
		}
	}

}
