/*
 * News feed for one category, filled from a local store and refreshed from the server. Swipe
 * refresh, switchCategory and scrollToTop call refreshNews, which pulls recommendations when the
 * category is "all" and that category's items otherwise. The callbacks save the results and call
 * onNewsLoaded to prepend them. Scrolling to the bottom pages stored items in through
 * loadMoreNews. After each load, offset is reset to the adapter's row count, so stored pages and
 * new server items share one position count.
 */
package com.youdao.news;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsDataMan;
import com.youdao.sw.data.NewsImprTracker;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.Topic;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.TimeFormatter;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.video.NativeScreenAdBinder;
import com.youdao.sw.video.VideoRowOptions;
import com.youdao.sw.view.SaveFlowDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class NewsFeedFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener,
        XListView.IXListViewListener {
    XListView listView;
    NewsAdapter<News> adapter;
    private NativeScreenAdBinder videoHelper;

    private XListView tempListView;

    /**
     * The adapter is built on this list.
     */
    private ArrayList<News> newsList = new ArrayList<News>();

    private Long lastLoadTime = 0L;
    private boolean hasMore = true;
    private int offset = 0; // 记录当前展现newslist的位置
    /**
     * Row count per store read; with offset 10 the read starts at stored position 10.
     */
    private int pageSize = 10;

    private boolean loaded = true;

    private List<Topic> topics = new ArrayList<Topic>();

    ImageView topButton;

    /**
     * "all" selects the recommendation pull in refreshNews; any other value pulls that category
     * and also scopes the store reads.
     */
    String category = "all";

    private NavigationAdapter dataLoader;

    private Handler handler = new Handler();

    private int pendingCount = 0;

    /**
     * The data callbacks also use this field to stop the spinner.
     */
    SwipeRefreshLayout swipeRefresh;

    /**
     * Static handle to the fragment whose view exists; it is set at the end of onCreateView and
     * cleared in onDestroyView.
     */
    static NewsFeedFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nindex, container, false);

        listView = (XListView) view.findViewById(R.id.xListView);

        adapter = new NewsAdapter<News>(getActivity(), newsList);
        adapter.setClickableLabels(true);
        videoHelper = new NativeScreenAdBinder(new VideoRowOptions.Builder(R.layout.news_video_screen)
                .mediaViewId(R.id.mediaView).mainImageId(R.id.mainimage)
                .videoTimeId(R.id.textView_video_time).build());
        adapter.setVideoRowHelper(videoHelper);

        listView.setAdapter(adapter);

        // Bottom paging is turned on and the list's own pull-down is turned off;
        // SwipeRefreshLayout drives refresh instead.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);

        topButton = (ImageView) view.findViewById(R.id.topBtn);

        listView.setOnItemClickListener(new NewsItemClickListener(this));

        long refreshTime = SystemDataMan.getSystemDataMan().getRefreshTime();

        // 0 means no refresh time has been saved yet, so the label is left unset.
        if (refreshTime != 0) {
            listView.setRefreshTime(TimeFormatter.format(refreshTime));
        }

        swipeRefresh = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(
                R.color.bar_main_focus,
                R.color.bar_main_focus,
                R.color.bar_main_focus,
                R.color.bar_main_focus
        );

        // Fills the list from the store first at offset 0; loadIfEmpty then pulls from the server
        // only when the store returned no rows.
        loadMoreNews();

        initTopButton(view);

        loadIfEmpty();

        updateWifiState();

        instance = this;

        return view;
    }

    private void updateWifiState() {
        if (NetworkUtil2.isWifiConnected(getActivity())) {
            SystemDataMan.isWifi = true;
        } else {
            SystemDataMan.isWifi = false;
        }
    }

    /**
     * Shown only while the first-time save-flow flag is set and the device is on mobile data;
     * choosing an option redraws the list.
     */
    private void showSaveFlowDialog() {
        if (SystemDataMan.getSystemDataMan().isSaveFlowFirst()) {
            if (NetworkUtil2.isMobileNetwork(getActivity())) {
                SaveFlowDialog saveFlowDialog = new SaveFlowDialog(getActivity(),
                        R.style.customMarketScoresDailogStyle, R.layout.saveflow_dialog);
                saveFlowDialog.setFlowListener(new SaveFlowDialogListener(this));
                saveFlowDialog.show();
            }
        }
    }

    private void loadIfEmpty() {
        if (adapter.getCount() < 1) {
            refreshNews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    private void initTopButton(View view) {
        topButton.setOnClickListener(new TopButtonClickListener(this));
        NewsImprTracker.getNewsImprMgr().setHoverView(topButton);
    }

    /**
     * The same category, compared case-insensitively, only scrolls to the top. A new category
     * resets paging, shows that category's first stored page and then starts a server refresh.
     */
    public void switchCategory(String category) {
        if (this.category.equalsIgnoreCase(category)) {
            listView.setSelection(0);
        } else {
            listView.setPullLoadEnable(true);
            listView.stopLoadMore();
            // offset must be 0 before the store read so that the first page is taken; it then
            // becomes the row count.
            offset = 0;
            hasMore = true;
            this.category = category;
            List<News> subList = AppDataStore.getInstance().getNewsByChannel(offset, pageSize, category);
            adapter.clear();
            adapter.appendNews(subList);
            offset = adapter.getCount();
            listView.setSelection(0);

            refreshNews();
        }
    }

    public void scrollToTop() {
        // listView is null until onCreateView has run, so the call does nothing before then.
        if (listView != null) {
            listView.setSelection(0);
            refreshNews();
        }
    }

    @Override
    public void onRefresh() {
        refreshNews();
    }

    /**
     * Returns without a pull when offline or when less than 2000 ms have passed since
     * Tabhome.launchTime. In both cases the spinner is stopped.
     */
    private void refreshNews() {
        if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
            ToastUtil.show("网络连接失败");
            swipeRefresh.setRefreshing(false);
            return;
        }
        // For example, a refresh 1500 ms after launch is skipped, and one at 2500 ms goes ahead.
        if (System.currentTimeMillis() - Tabhome.launchTime < 2000) {
            swipeRefresh.setRefreshing(false);
            return;
        }

        updateWifiState();

        showSaveFlowDialog();

        swipeRefresh.setRefreshing(true);

        if ("all".equalsIgnoreCase(category)) {// 分类为all时需要拉取推荐
            NewsDataMan.getNewsDataMan().pullIndexDatas(
                    new IndexDataCallback(this));
        } else {// 其他情况拉取分类数据
            NewsDataMan.getNewsDataMan().pullIndexDatasByCategory(category,
                    false, new CategoryDataCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * New items go in front of the existing rows. For example, 10 shown rows plus 5 new ones give
     * offset 15 for the next loadMoreNews.
     */
    public void onNewsLoaded(List<News> newslist) {
        adapter.prependNews(newslist);
        offset = adapter.getCount();

        swipeRefresh.setRefreshing(false);
        SystemDataMan.getSystemDataMan().saveRefreshTime(
                System.currentTimeMillis());
    }

    public void loadMoreNews() {

        List<News> subList = AppDataStore.getInstance().getNewsByChannel(offset, pageSize, category);
        // A null or empty page means the store is exhausted: paging stops and bottom loading is
        // disabled until switchCategory turns it back on.
        if (subList == null || subList.size() == 0) {
            hasMore = false;
            listView.stopLoadMore();
            listView.setPullLoadEnable(false);
            return;
        }

        adapter.appendNews(subList);
        offset = adapter.getCount();

        // Ends the footer's loading state after a page is appended.
        listView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        loadMoreNews();
    }

}
