/*
 * Rebuilds the history rows from AppDataStore on every resume. The rows are sorted with
 * NewsTimeComparator, and a made-up HistoryNews header is inserted wherever the calendar day
 * changes, so the adapter gets one flat list of headers and entries. The static instance lets
 * other code reach the live screen. startVideo opens YouDaoVideoActivity with the url under
 * "videourl".
 */
package com.youdao.news;

import android.content.Intent;
import android.os.Bundle;

import com.youdao.sw.data.HistoryNews;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.video.YouDaoVideoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.maxwin.view.XListView;

/**
 * The reading history, newest first, with a header row before each day's entries.
 */
public class HistoryNewsActivity extends SwActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points here, so an older screen
     * being destroyed never clears a newer one.
     */
    private static HistoryNewsActivity instance = null;

    /**
     * The adapter is built over this list, and refresh adds the rows to it directly before
     * notifying.
     */
    private final List<HistoryNews> entries = new ArrayList<HistoryNews>();
    /**
     * The adapter of the list; item clicks read their entry from it.
     */
    HistoryNewsAdapter<HistoryNews> listView;

    public static HistoryNewsActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_news);
        instance = this;
        XListView xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        listView = new HistoryNewsAdapter<HistoryNews>(this, entries);
        xListView.setAdapter(listView);
        xListView.setEmptyView(findViewById(R.id.emptyll));
        xListView.setOnItemClickListener(new HistoryItemClickListener(this));
        findViewById(R.id.clearHistoryBtn).setOnClickListener(new ClearHistoryClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Reloads the stored history; a day header (an entry without news) opens each new day.
     */
    public void refresh() {
        listView.clear();
        List<HistoryNews> history = AppDataStore.getInstance().getHistoryNews();
        Collections.sort(history, new NewsTimeComparator(this));
        // Uses the default locale and time zone, so entries are grouped by the device's calendar
        // day.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Starts as null so the first entry always gets a header.
        String lastDay = null;
        for (HistoryNews news : history) {
            String day = dayFormat.format(new Date(news.getTime()));
            // For example, two entries on one day and one on the next give five rows: header,
            // entry, entry, header, entry.
            if (!day.equals(lastDay)) {
                HistoryNews header = new HistoryNews();
                header.setTitle(day);
                // The header takes the time of the first entry of its day.
                header.setTime(news.getTime());
                entries.add(header);
                lastDay = day;
            }
            entries.add(news);
        }
        listView.notifyDataSetChanged();
    }

    public void refreshList() {
        refresh();
    }

    void startVideo(String videoUrl) {
        Intent intent = new Intent(this, YouDaoVideoActivity.class);
        intent.putExtra("videourl", videoUrl);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
