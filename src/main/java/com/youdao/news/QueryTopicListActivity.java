/*
 * Provides a screen that lists topics in a tip list and, once a search is accepted, swaps to a
 * paged list of news results for that search. onCreate wires the views and hands this activity to
 * listener objects, then calls filterTopics("") so the tip list is filled before anything is
 * typed. search() validates the edit text, stores it in query, resets page to 0 and asks
 * NewsDataMan for page 0. loadMore() increments page and requests the next page for the same
 * query. The topics list belongs to the activity and is read by TipAdapter, so it is refilled in
 * place rather than replaced.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.sw.data.NewsDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.util.BitmapLoader;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.TimeFormatter;
import com.youdao.sw.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class QueryTopicListActivity extends SwActivity implements
        SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
    /**
     * Holds news for the current query; search() makes it visible and hides tipList.
     */
    XListView resultList;

    XListView tipList;

    EditText queryEdit;

    View closeBtn;

    NewsListAdapter3 resultAdapter;

    private TipAdapter tipAdapter;

    InputMethodManager inputMethod;

    /**
     * Shared by reference with tipAdapter; filterTopics clears and refills this same list, so the
     * adapter sees new contents after notifyDataSetChanged.
     */
    List<Topic> topics = new ArrayList<Topic>();

    /**
     * Index of the last requested result page: search() sets it to 0 and loadMore() increments it
     * before each request, so the first load-more asks for page 1.
     */
    private int page = 0;

    /**
     * When false, refreshSubscribeLabel shows the search label whatever the subscription state.
     */
    boolean searchMode = true;

    TextView queryBtnText;

    /**
     * Last accepted search text; search() replaces it only after validation, and loadMore() and
     * refreshSubscribeLabel() read it.
     */
    String query;

    /**
     * The label and hint strings stay empty until onCreate loads them from resources.
     */
    String searchLabel = "";

    private String subscribedLabel = "";

    private String subscribeLabel = "";

    String notEmptyHint = "";

    String resultEmptyHint = "";

    /**
     * Built with no items of its own; getCount, getItem and getView all read the list passed to
     * the constructor instead of the ArrayAdapter's storage.
     */
    static class TipAdapter extends ArrayAdapter {
        private List<Topic> topics;

        @Override
        public Object getItem(int position) {
            // Delegates to getTopic, so an out-of-range position yields null instead of throwing.
            return getTopic(position);
        }

        /**
         * Decides whether each row's favourite icon is shown; the activity sets it to true in
         * onCreate.
         */
        private boolean editable = false;

        public TipAdapter(Context context, List<Topic> topics) {
            super(context, 0);
            this.topics = topics;
        }

        // 是否显示收藏编辑操作按钮
        public void setEditable(boolean bool) {
            this.editable = bool;
        }

        @Override
        public int getCount() {
            return topics.size();
        }

        public Topic getTopic(int position) {
            // Any position outside 0..count-1, such as -1 or count itself, returns null.
            if (position >= 0 && position < getCount()) {
                return topics.get(position);
            }
            return null;
        }

        public View newRowView(int position, ViewGroup parent) {
            View v = LayoutInflater.from(getContext()).inflate(
                    R.layout.subscribetopic_row, parent, false);
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            Topic topic = getTopic(position);

            // A row is inflated only when no recycled view is given; its child views are looked up
            // once and kept in a ViewHolder stored as the tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = newRowView(position, parent);
                holder = new ViewHolder();
                if (convertView != null) {
                    holder.title = (TextView) convertView
                            .findViewById(R.id.title);
                    holder.image = (ImageView) convertView
                            .findViewById(R.id.mainimage);
                    holder.operateIcon = (ImageView) convertView
                            .findViewById(R.id.operateIcon);
                    holder.operateIconLayout = (LinearLayout) convertView
                            .findViewById(R.id.operateIconll);
                    convertView.setTag(holder);
                }
            }

            if (convertView != null) {
                // The holder is read from the tag for new and recycled rows alike.
                holder = (ViewHolder) convertView.getTag();
                String title = topic.getTitle();
                // Uppercases the first character, so "world" becomes "World"; a title equal to
                // "us" in any case then becomes "US".
                title = new StringBuilder()
                        .append(Character.toUpperCase(title.charAt(0)))
                        .append(title.substring(1)).toString();
                if (title.equalsIgnoreCase("us")) {
                    title = "US";
                }
                if (holder.title != null)
                    holder.title.setText(title);
                if (holder.image != null) {
                    // With no logo URL the row shows a placeholder bitmap; a nonzero getDayNight()
                    // picks the night variant.
                    if (!TextUtils.isEmpty(topic.getLogo())) {
                        ImageLoader2.displayImage(holder.image, topic.getLogo());
                    } else {
                        int resId = SystemDataMan.getSystemDataMan().getDayNight() != 0 ? R.drawable.space_night
                                : R.drawable.space;
                        Bitmap bm = BitmapLoader.load(getContext(), resId);
                        holder.image.setImageBitmap(bm);
                    }
                }
                // The icon is chosen from the current favourite state each time a row is bound, so
                // notifyDataSetChanged refreshes it.
                if (!TopicDataMan.getTopicDataMan().isFavoriteTopic(
                        topic.getTitle())) {
                    holder.operateIcon.setImageResource(R.drawable.addtopic);
                } else {
                    holder.operateIcon.setImageResource(R.drawable.addedtopic);
                }
                if (holder.operateIconLayout != null) {
                    // New listeners are built on every bind because a recycled row may now show a
                    // different topic. The icon area and the icon each get one carrying this row's
                    // topic and holder.
                    holder.operateIconLayout
                            .setOnClickListener(new TopicFavoriteToggleClickListener(
                                    this, topic, holder));
                }
                if (holder.operateIcon != null) {
                    holder.operateIcon
                            .setOnClickListener(new TopicFavoriteClickListener2(
                                    this, topic, holder));
                }
                if (!editable) {
                    holder.operateIcon.setVisibility(View.GONE);
                } else {
                    holder.operateIcon.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView title;

            TextView spareLabel1;

            TextView spareLabel2;

            ImageView image;

            ImageView operateIcon;

            LinearLayout operateIconLayout;
        }
    }

    private View newHeaderView(ViewGroup parent) {
        return LayoutInflater.from(this).inflate(
                R.layout.news_query_topics_head, parent, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_query_topics_list);

		/*
         * 去除5.0及以上系统自带的阴影实现未有阴影功能
		 */
        View shadow = findViewById(R.id.title_dividerline);
        if (android.os.Build.VERSION.SDK_INT < 21) {
            shadow.setVisibility(View.VISIBLE);
        } else {
            shadow.setVisibility(View.GONE);
        }

        searchLabel = getResources().getString(
                R.string.news_query_topics_list_search);
        subscribedLabel = getResources().getString(
                R.string.news_query_topics_list_subscribed);
        subscribeLabel = getResources().getString(
                R.string.news_query_topics_list_subscribe);

        notEmptyHint = getResources().getString(
                R.string.news_query_topics_list_notempty);

        resultEmptyHint = getResources().getString(
                R.string.news_query_topics_list_result_empty);

        resultList = (XListView) findViewById(R.id.xListView);
        tipList = (XListView) findViewById(R.id.tipList);
        queryEdit = (EditText) findViewById(R.id.queryText);
        queryBtnText = (TextView) findViewById(R.id.queryBtnText);

        // The tip list never offers pull-to-refresh or load-more. The result list gets load-more
        // only after search() accepts a query.
        tipList.setPullLoadEnable(false);
        tipList.setPullRefreshEnable(false);

        // Starts empty and is cleared again at each new search.
        resultAdapter = new NewsListAdapter3(this, new ArrayList<>());
        resultList.setAdapter(resultAdapter);
        tipAdapter = new TipAdapter(this, topics);
        tipList.setAdapter(tipAdapter);
        resultList.setPullLoadEnable(false);
        resultList.setPullRefreshEnable(false);
        // Routes the list's load-more gesture to onLoadMore(), which calls loadMore().
        resultList.setXListViewListener(this);
        resultList.setOnItemClickListener(new TopicQueryNewsItemClickListener(
                this));
        tipList.setOnItemClickListener(new TopicItemClickListener2(this));

        resultList.setRefreshTime(TimeFormatter.formatNow());
        findViewById(R.id.queryBtn).setOnClickListener(
                new TopicFavoriteClickListener(this));
        queryEdit.setOnKeyListener(new TopicEnterKeyListener(this));
        TopicSearchTextWatcher watcher = new TopicSearchTextWatcher(this);
        queryEdit.addTextChangedListener(watcher);
        inputMethod = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new TopicClearInputClickListener(this));
        // With editable true the favourite icons show. The following filterTopics("") fills the
        // tip list before any text is entered.
        tipAdapter.setEditable(true);
        filterTopics("");
    }

    /**
     * Picks the subscribed or subscribe label by checking whether the lower-cased query is a
     * favourite topic. It then overrides that with the search label when searchMode is false.
     * Nothing changes while query is null or empty.
     */
    final void refreshSubscribeLabel() {
        if (TextUtils.isEmpty(query))
            return;

        if (TopicDataMan.getTopicDataMan().isFavoriteTopic(
                query.toLowerCase())) {
            queryBtnText.setText(subscribedLabel);
        } else {
            queryBtnText.setText(subscribeLabel);
        }

        if (!searchMode) {
            queryBtnText.setText(searchLabel);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Copies the current Wi-Fi state into the static SystemDataMan.isWifi flag.
     */
    private void updateWifiState() {
        if (NetworkUtil2.isWifiConnected(this)) {
            SystemDataMan.isWifi = true;
        } else {
            SystemDataMan.isWifi = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Handler handler = new Handler();
        // The keyboard-hiding task runs 100 ms later rather than inline.
        handler.postDelayed(new TopicHideKeyboardTask(this), 100);
        updateWifiState();
        // The static flag is cleared before the redraw, so one change causes one refresh of the
        // result rows.
        if (SystemDataMan.isReadChange) {
            SystemDataMan.isReadChange = false;
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the tip list and replaces the shared topics with those returned for q. The list is
     * cleared and notified first, so a null or empty lookup leaves the tip list visible but empty
     * rather than showing stale rows.
     */
    public void filterTopics(String q) {
        tipList.setVisibility(View.VISIBLE);
        topics.clear();
        tipAdapter.notifyDataSetChanged();
        List<Topic> topicList = TopicDataMan.getTopicDataMan()
                .getAllTopicsWithFavorite(q);
        if (topicList == null || topicList.size() == 0) {
            return;
        } else {
            topics.clear();
            for (Topic topic : topicList) {
                topics.add(topic);
            }
            tipAdapter.notifyDataSetChanged();
        }
    }

    public void loadMore() {
        // A null, empty or whitespace-only query stops the footer's loading state and returns
        // without touching page.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            resultList.stopLoadMore();
            return;
        }
        // Incremented before the request, so successive calls ask for pages 1, 2, 3 and so on for
        // the same query.
        page++;
        NewsDataMan.getNewsDataMan().queryNews(query, page,
                new TopicLoadMoreCallback(this));
    }

    public void search() {
        // query is replaced only after validation, so a rejected entry leaves the previous
        // search for loadMore() to use.
        String text = queryEdit.getText().toString();
        // At least two characters must remain after trimming. For example, " a " trims to "a" and
        // is rejected with the not-empty hint.
        if (TextUtils.isEmpty(text) || text.trim().length() < 2) {
            ToastUtil.show(notEmptyHint);
            return;
        }
        query = text;
        // Old results are cleared before the new request so rows from the previous query are not
        // mixed in.
        resultAdapter.clear();
        resultAdapter.notifyDataSetChanged();
        resultList.setPullLoadEnable(true);
        inputMethod.hideSoftInputFromWindow(queryEdit.getWindowToken(), 0);
        resultAdapter.keyword = query;
        tipList.setVisibility(View.GONE);
        tipList.setPullLoadEnable(false);
        resultList.setVisibility(View.VISIBLE);
        // Restarting at 0 makes later loadMore() calls continue from page 1 for the new query.
        page = 0;
        NewsDataMan.getNewsDataMan().queryNews(query, page,
                new TopicSearchCallback(this));

        // Any exception from event logging is caught and dropped, so logging cannot stop a search
        // that was already sent.
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("query_news_input", query);
            YDLogTracker.doEvent("query_news", "QueryNewsListActivity", params);
        } catch (Exception e) {

        }
    }

    public void clearResults() {
        resultAdapter.clear();
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
