/*
 * Shows a pull-to-refresh, pull-to-load XListView of News items. Each refresh, including the one
 * on every onResume, resets paging, fills the news list with six placeholder items and posts a
 * message to NewsRefreshHandler, which refreshes the adapter and stops the refresh indicator.
 * Pulling up calls loadMoreNews, which reads the next page of the "all" channel from AppDataStore
 * at the current offset until an empty page turns paging off. showNews changes the contents of the
 * list given to NewsAdapter rather than replacing the list object.
 */
package com.youdao.news;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.data.News;
import com.youdao.sw.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class NewsFragment extends Fragment implements XListView.IXListViewListener {
    XListView listView;
    NewsAdapter<News> adapter;

    /**
     * Keeps loadMoreNews from querying the store once the end has been reached.
     */
    private boolean hasMore = true;
    private Handler handler;
    /**
     * Store row where the next load-more page starts; onRefresh puts it back to 0.
     */
    private int offset = 0;
    /**
     * Rows asked for per load-more page.
     */
    private int pageSize = 10;
    private ArrayList<News> news = new ArrayList<News>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)  {
        View view = inflater.inflate(R.layout.news, container, false);
        listView = (XListView) view.findViewById(R.id.xListView);
        adapter = new NewsAdapter(this.getActivity(), news);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The handler has to exist before any refresh, since showNews posts to it; onResume, which
        // refreshes, runs after onCreateView.
        handler = new NewsRefreshHandler(this);
        listView.setOnItemClickListener(new NewsItemOpenListener(this));
        listView.setOnScrollListener(new NewsListScrollListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to the fragment resets paging and shows the
        // placeholder page again.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Offset, hasMore and pull-to-load are reset together, undoing what an empty page switched
        // off.
        this.offset = 0;
        this.hasMore = true;
        this.listView.setPullLoadEnable(true);
        this.loadSampleNews();
    }

    /**
     * The offset stays 0 here, so the first load-more after a refresh appends store rows 0 to 9
     * after the six placeholders.
     */
    private void loadSampleNews() {
        List<News> newsList = new ArrayList<News>();
        {
            News testNews = createSampleNews();
            newsList.add(testNews);
        }
        {
            News testNews = createSampleNews();
            newsList.add(testNews);
        }
        {
            News testNews = createSampleNews();
            newsList.add(testNews);
        }
        {
            News testNews = createSampleNews();
            newsList.add(testNews);
        }
        {
            News testNews = createSampleNews();
            newsList.add(testNews);
        }
        {
            News testNews = createSampleNews();
            newsList.add(testNews);
        }

        this.showNews(newsList);
    }

    public News createSampleNews() {
        News testNews = new News();
        testNews.setTitle("看新闻");
        testNews.setSource("看新闻看新闻看新闻");
        return testNews;
    }

    public void showNews(List<News> newsList) {
        this.news.clear();
        this.news.addAll(newsList);
        // The message carries no data, since NewsRefreshHandler reads the fragment's fields
        // directly.
        handler.sendMessage(handler.obtainMessage());
    }


    public void loadMoreNews() {
        if(!hasMore) {
            return;
        }

        List<News> newsList = AppDataStore.getInstance().getNewsByChannel(this.offset, pageSize, "all");
        // A null or empty page ends paging. hasMore is set back to true only by onRefresh, so
        // later pulls return at once until then.
        if (null == newsList || newsList.size() == 0) {
            hasMore = false;
            ToastUtil.show(this.getActivity(), "已没有更多的数据!");
            this.listView.stopLoadMore();
            this.listView.setPullLoadEnable(false);
            return;
        }

        this.adapter.appendNews(newsList);
        // The next page starts after the store rows asked for so far. For example, one page of 10
        // gives an offset of 10.
        this.offset += pageSize;
        this.listView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        this.loadMoreNews();
    }
}
