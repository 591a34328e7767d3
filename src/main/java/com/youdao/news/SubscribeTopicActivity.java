/*
 * Topic subscription screen that lists favourite topics newest-first in a ListView and shows an
 * empty placeholder when there are none. onCreate sets up the title divider, the localized add and
 * done labels, the list with its click and long-click listeners, and the edit button. It then
 * starts an asynchronous topic query through TopicDataMan. onResume reloads favourites on the
 * first resume and whenever more than a second has passed since lastRefreshTime. The topics list
 * is owned here and shared with the adapter, which is notified after each refill.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

import java.util.ArrayList;
import java.util.List;

public class SubscribeTopicActivity extends SwActivity {
    private LinearLayout emptyLayout;
    TopicAdapter2<Topic> adapter;
    private ArrayList<Topic> topics = new ArrayList<Topic>();
    TextView queryText;
    private boolean needRefresh = true;
    long lastRefreshTime = 0;
    /**
     * These defaults are replaced in onCreate by string resources.
     */
    String addLabel = "添加";
    String doneLabel = "完成";

    private View createHeaderView(ViewGroup container) {
        return LayoutInflater.from(this).inflate(R.layout.news_topics_head, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.subscribetopic_index);//主题
        View titleDivider = findViewById(R.id.title_dividerline);
        // Below API 21 the divider under the title is shown; from 21 on it is set to GONE.
        if(android.os.Build.VERSION.SDK_INT<21){
            titleDivider.setVisibility(View.VISIBLE);
        }else{
            titleDivider.setVisibility(View.GONE);
        }
        addLabel = getResources().getString(R.string.subscribetopic_index_add);
        doneLabel = getResources().getString(R.string.subscribetopic_index_editok);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyll);
        findViewById(R.id.setttingBtn).setOnClickListener(new FinishClickListener6(this));
        ListView grid = (ListView) findViewById(R.id.topicList);
        adapter = new TopicAdapter2<Topic>(this, topics);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new TopicItemClickListener3(this));
        queryText = (TextView) findViewById(R.id.queryText);
        findViewById(R.id.queryBtn).setOnClickListener(new EditClickListener(this));
        grid.setOnItemLongClickListener(new ItemLongClickListener(this));
        // Turns off the over-scroll effect at the list ends.
        disableOverScroll(grid);
        loadTopics();
    }

    public void loadTopics() {
        TopicDataMan.getTopicDataMan().queryTopics(new TopicQueryCallback(this));
    }

    @SuppressLint("NewApi")
    public void disableOverScroll(ListView grid) {
        grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh forces the first load. After that, a reload needs more than 1000 ms since
        // lastRefreshTime, so 1500 ms elapsed reloads and 800 ms does not.
        if (needRefresh || (System.currentTimeMillis() - lastRefreshTime) > 1000) {
            needRefresh = false;
            refreshFavoriteList();
        }
    }

    final void refreshFavoriteList() {
        List<Topic> favorites = TopicDataMan.getTopicDataMan().getFavoriteTopics();
        // With no favourites the placeholder is shown and the list keeps its earlier contents.
        if (favorites == null || favorites.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        topics.clear();
        // Copies in reverse, so the last stored favourite is shown first: [a, b, c] becomes [c, b,
        // a].
        for (int i = favorites.size() - 1; i >= 0; i--) {
            topics.add(favorites.get(i));
        }
        adapter.notifyDataSetChanged();
    }
}
