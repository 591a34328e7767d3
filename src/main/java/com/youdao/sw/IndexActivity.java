/*
 * Shows the main news feed: a pull-to-refresh XListView that is filled page by page from
 * NewsDatabase and topped up from the network through NewsDataMan, whose Handler callbacks merge
 * fresh items into the same adapter. The fields offset, hasMore and category are shared paging
 * state. loadMoreNews, switchCategory, refreshTopics and showRefreshedNews each rewrite some of
 * them, so the next local query starts after whatever the adapter already holds. A side drawer
 * lists the favourite topics, and tapping one opens TopicActivity after a short delay. On the
 * first resume the screen asks for an app update and offers to download the new APK.
 */
package com.youdao.sw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.haarman.listviewanimations.b.a.b;
import com.umeng.analytics.MobclickAgent;
import com.youdao.download.DownloadTask;
import com.youdao.download.Downloader;
import com.youdao.sw.data.AppUpdate;
import com.youdao.sw.data.AppUpdateDataMan;
import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsDataMan;
import com.youdao.sw.data.NewsImprTracker;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.db.NewsDatabase;
import com.youdao.sw.util.AppUtil;
import com.youdao.sw.util.TimeFormatter;
import com.youdao.sw.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class IndexActivity extends AppCompatActivity implements XListView.IXListViewListener {
    DrawerLayout drawerLayout;
    XListView listView;
    private DrawerLayout drawerLayoutUnused;
    private Toolbar toolbar;
    NewsListAdapter<News> newsAdapter;
    ArrayList<News> newsList = new ArrayList<News>();
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always exceed the one-second window.
     */
    private Long lastBackPressTime = 0L;
    /**
     * Cleared when a local query returns nothing; only switchCategory and refreshTopics set it
     * back to true.
     */
    private boolean hasMore = true;
    /**
     * Row index for the next NewsDatabase query, always re-read from the adapter count after items
     * are added, so refreshed items are counted too.
     */
    private int offset = 0;
    private int pageSize = 10;
    /**
     * Makes onResume run checkAppUpdate once per activity instance.
     */
    private boolean firstResume = true;
    private DownloadTask apkDownloader;
    AppUpdate appUpdate;
    private ActionBarDrawerToggle drawerToggle;
    private XListView navigationList;
    List<Topic> topics = new ArrayList<Topic>();
    TopicListAdapter topicAdapter;
    ImageView topButton;
    /**
     * Current feed filter; "all" selects pullIndexDatas in refreshNews, while any other value is
     * passed as the category to both the database and the network call.
     */
    String category = "all";
    private Handler handler = new Handler();
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);
        // listView and newsAdapter must exist before initNavigation, loadMoreNews and refreshNews
        // below, which all use them; topButton must be found before initToolbar wires its click
        // and scroll handling.
        listView = (XListView) (this.findViewById(R.id.xListView));
        newsAdapter = new NewsListAdapter<News>(this, newsList);
        newsAdapter.setOptionEnabled(true);
        com.haarman.listviewanimations.b.a_2 animAdapter = new b(newsAdapter);
        animAdapter.a(listView);
        listView.setAdapter(animAdapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        this.topButton = (ImageView) this.findViewById(R.id.topBtn);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the list's header row, so adapter position i maps to
                // newsList[i-1]; tapping position 3 opens newsList.get(2) and sends fromPos 3.
                int index = i - 1;
                if (index >= 0 && index < newsList.size()) {
                    Intent intent = new Intent(IndexActivity.this, DetailActivity.class);
                    Bundle bundle = new Bundle();
                    News selNews = newsList.get(index);
                    bundle.putBoolean("mine", selNews.isLocal());
                    bundle.putString("id", selNews.getId());
                    bundle.putString("title", selNews.getTitle());
                    bundle.putString("brief", selNews.getBrief());
                    bundle.putString("tags", selNews.getTags());
                    bundle.putInt("readcount", selNews.getReadCount());
                    bundle.putInt("fromPos", index + 1);
                    bundle.putString("fromTopic", category);
                    bundle.putInt("confidence", selNews.getConfidence());
                    intent.putExtras(bundle);
                    IndexActivity.this.startActivity(intent);
                }
            }
        });

        this.findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addNews = new Intent(IndexActivity.this, DraftActivity.class);
                IndexActivity.this.startActivity(addNews);
            }
        });

        this.findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndexActivity.this.startActivity(new Intent(IndexActivity.this, SearchActivity.class));
            }
        });

        this.findViewById(R.id.pageBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTopicDelayed(null, view);
            }
        });

        // A saved time of 0 means no refresh was ever stored, so the header keeps its default
        // label.
        long refreshTime = SystemDataMan.getSystemDataMan().getRefreshTime();
        if (refreshTime != 0) {
            listView.setRefreshTime(TimeFormatter.format(refreshTime));
        }
        initNavigation();
        // The cached page is shown first from the local database; refreshNews then fetches from
        // the network and merges on top.
        loadMoreNews();
        initToolbar();
        refreshNews();
        hideRemindButton();
    }

    private void hideRemindButton() {
        // Only hides the button and never makes it visible again; it is re-checked on every
        // resume.
        if (!SystemDataMan.getSystemDataMan().isFirtLevelSet()) {
            View remindBtn = this.findViewById(R.id.remindBtn);
            if (remindBtn != null)
                remindBtn.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.WHITE);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Items are matched by their visible title text; every other item is still
                // reported as handled by returning true.
                String title = menuItem.getTitle().toString();
                if ("开关".equals(title)) {
                    startActivity(new Intent(IndexActivity.this, SettingActivity.class));
                }
                return true;
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);

        // Topics are initialised here, before the first onResume calls refreshTopics, which reads
        // the favourite topics.
        TopicDataMan.getTopicDataMan().initalTopics();
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndexActivity.this.listView.setSelection(0);
            }
        });
        NewsImprTracker.getNewsImprMgr().setHoverView(topButton);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // show the back-to-top button once the list rests far enough down
                if (i == 0) {
                    // State 0 is SCROLL_STATE_IDLE; resting with row 20 first shows the button,
                    // and resting with row 14 first hides it.
                    int headposition = listView.getFirstVisiblePosition();
                    if (headposition >= 15) {
                        topButton.setVisibility(View.VISIBLE);
                    } else {
                        topButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
            checkAppUpdate();
        }
        hideRemindButton();
        refreshTopics();
        // Analytics failures are swallowed so they cannot interrupt resuming the screen.
        try {
            MobclickAgent.onPageStart("index");
            MobclickAgent.onResume(this);
        } catch (Exception e) {

        }
        // Re-attaches topButton to the shared tracker on every resume, not only once in
        // initToolbar.
        NewsImprTracker.getNewsImprMgr().setHoverView(topButton);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd("index");
            MobclickAgent.onPause(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared impression tracker together with this screen.
        NewsImprTracker.getNewsImprMgr().destroy();
    }

    private void initNavigation() {
        navigationList = (XListView) findViewById(R.id.navigationList);
        topicAdapter = new TopicListAdapter<Topic>(this, topics);
        navigationList.setAdapter(topicAdapter);
        navigationList.setPullLoadEnable(false);
        navigationList.setPullRefreshEnable(false);
        navigationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The navigation list also has a header row, so drawer position i is topics[i-1].
                openTopicDelayed(topics.get(i - 1), view);
            }
        });
    }

    /**
     * Posts the launch 100 ms later on a new Handler. With a topic it opens TopicActivity on that
     * topic for a result (request 10010) with loadFirstTime false, then clears the tapped row's
     * selection. With null, from the page button, it opens TopicActivity with loadFirstTime true
     * and expects no result.
     */
    final void openTopicDelayed(final Topic topic, final View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent addNews = new Intent(IndexActivity.this, TopicActivity.class);
                if (topic != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("startTopic", topic.getTitle());
                    bundle.putBoolean("loadFirstTime", false);
                    addNews.putExtras(bundle);
                    startActivityForResult(addNews, 10010);
                    view.setSelected(false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("loadFirstTime", true);
                    addNews.putExtras(bundle);
                    startActivity(addNews);
                }
            }
        }, 100);
    }

    public void switchCategory(String topic) {
        // Picking the current category again (case-insensitive) only scrolls to the top.
        if (this.category.equalsIgnoreCase(topic)) {
            this.listView.setSelection(0);
        } else {
            // Resets paging and replaces the feed with the first cached page of the new category.
            // If the database returns 7 rows, offset becomes 7, so the next loadMoreNews asks for
            // rows from 7. It then starts a network refresh for the same category.
            listView.setPullLoadEnable(true);
            listView.stopLoadMore();
            offset = 0;
            hasMore = true;
            category = topic;
            List<News> datas = NewsDatabase.getInstance().queryNews(offset, pageSize, topic);
            newsAdapter.clear();
            newsAdapter.appendItems(datas);
            offset = newsAdapter.getCount();
            listView.setSelection(0);
            refreshNews();
        }
    }

    /**
     * Rebuilds the drawer from the favourite topics, lowercased, passing true for the one equal to
     * the current category. With an empty favourites list it only redraws the drawer, because
     * topics.size() is 0.
     */
    public void refreshTopics() {
        topics.clear();
        boolean hasSelected = false;
        for (String topic : TopicDataMan.getTopicDataMan().getFavorTopics()) {
            String tlTopic = topic.toLowerCase();
            if (category.equalsIgnoreCase(tlTopic)) {
                topics.add(new Topic(tlTopic, true));
                hasSelected = true;
            } else {
                topics.add(new Topic(tlTopic, false));
            }
        }
        // The current category is not among the favourites: the first topic is flagged, the feed
        // is emptied and paging restarts from offset 0 under "all", then the first cached page is
        // loaded.
        if (!hasSelected && topics.size() > 0) {
            Topic topic = topics.get(0);
            topic.setFavorite(true);
            newsAdapter.clear();
            offset = 0;
            hasMore = true;
            category = "all";
            ToastUtil.show("话题切换到\"" + topic.getTitle() + "\"");
            loadMoreNews();
        } else {
            // The change flag is cleared after redrawing the feed, so the redraw happens once per
            // change.
            if (TopicDataMan.getTopicDataMan().isFavoriteChanged()) {
                newsAdapter.notifyDataSetChanged();
                TopicDataMan.getTopicDataMan().setFavoriteChanged(false);
            }
        }
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        this.refreshNews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // a second back press within one second exits
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // Presses at 0 ms and 700 ms: the first shows the toast and returns false without
            // calling super, and the second falls through to the default back handling.
            if (now - lastBackPressTime > 1000) {
                Toast.makeText(this, "再按一次退出程序", 500).show();
                lastBackPressTime = now;
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Without a network it only stops the spinner. Otherwise it picks the endpoint by category,
     * and the Handlers, created on the UI thread, deliver a List<News> in m.obj to
     * showRefreshedNews there.
     */
    private void refreshNews() {
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastUtil.show("网络连接失败");
            listView.stopRefresh();
            return;
        }

        listView.showRefresh();
        listView.setPullRefreshEnable(true);
        if ("all".equalsIgnoreCase(category)) {
            NewsDataMan.getNewsDataMan().pullIndexDatas(new Handler() {
                @Override
                public void handleMessage(Message m) {
                    showRefreshedNews((List<News>) m.obj);
                }
            });
        } else {
            NewsDataMan.getNewsDataMan().pullIndexDatasByCategory(category, false, new Handler() {
                @Override
                public void handleMessage(Message m) {
                    showRefreshedNews((List<News>) m.obj);
                }
            });
        }
    }

    /**
     * Merges rather than replaces the items, then moves offset to the new adapter count so local
     * paging continues after them. The refresh time is stored through SystemDataMan, which
     * onCreate reads back for the header label.
     */
    public void showRefreshedNews(List<News> data) {
        newsAdapter.mergeItems(data);
        offset = newsAdapter.getCount();
        listView.setRefreshTime(TimeFormatter.formatNow());
        listView.stopRefresh();
        SystemDataMan.getSystemDataMan().saveRefreshTime(System.currentTimeMillis());
    }

    /**
     * Does nothing once hasMore is false. A null or empty page ends paging and disables
     * pull-to-load. With offset 10 and a page of 4 rows, the count becomes 14 and the next query
     * starts at 14.
     */
    public void loadMoreNews() {
        if (hasMore) {
            listView.setPullLoadEnable(true);
            List<News> datas = NewsDatabase.getInstance().queryNews(offset, pageSize, category);
            if (datas != null && datas.size() != 0) {
                newsAdapter.appendItems(datas);
                offset = newsAdapter.getCount();
                listView.stopLoadMore();
            } else {
                hasMore = false;
                listView.stopLoadMore();
                listView.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadMoreNews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Refuses to start while the previous task is still running. Otherwise it builds a new task
     * and hands it to a Downloader holding the application context rather than the activity.
     */
    public void downloadApk(String url) {
        if (apkDownloader != null && apkDownloader.isRunning()) {
            ToastUtil.show("已在下载了，请稍后!");
            return;
        }

        apkDownloader = new DownloadTask(url, "阅读助手");
        Downloader downloader = new Downloader(this.getApplicationContext(), apkDownloader);
        downloader.start();
    }

    /**
     * Called only from the first onResume; the result arrives through the Handler as an AppUpdate
     * in m.obj.
     */
    public void checkAppUpdate() {
        AppUpdateDataMan.getAppUpdateDataMan().listAppUpdate(new Handler() {
            @Override
            public void handleMessage(Message m) {
                onAppUpdateReceived((AppUpdate) m.obj);
            }
        });
    }

    public void onAppUpdateReceived(AppUpdate au) {
        // A null answer, or a version code that AppUtil does not consider newer, shows nothing.
        if (au != null && AppUtil.isNewerVersion(au.getVerCode(), this)) {
            showUpdateDialog(au);
        }
    }

    private void showUpdateDialog(final AppUpdate au) {
        String title = "发现新版本：" + au.getTitle();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(au.getRemark());
        // The positive button starts the APK download from the update's URL.
        builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                downloadApk(au.getUrl());
            }

        });
        // The negative button does nothing beyond the dialog's default dismissal.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
            }

        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
