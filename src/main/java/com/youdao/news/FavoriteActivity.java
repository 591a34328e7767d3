package com.youdao.news;

import android.os.Bundle;

import com.youdao.sw.data.News;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login.UserDataMan;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * The saved news, last saved first: the favourite ids with the articles stored for them. For a
 * signed-in user the server's favourites are merged in when the screen opens.
 */
public class FavoriteActivity extends SwActivity {
    private static FavoriteActivity instance = null;

    private final List<News> favorites = new ArrayList<News>();
    FavoriteNewsAdapter<News> adapter;

    public static FavoriteActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_news);
        instance = this;
        XListView listView = (XListView) findViewById(R.id.xListView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new FavoriteNewsAdapter<News>(this, favorites);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.emptyll));
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
        findViewById(R.id.favoriteFooterBtn).setOnClickListener(new FavoriteFooterClickListener(this));
        if (UserDataMan.getUserDataMan().getUser() != null) {
            TopicDataMan.getTopicDataMan().syncMergeFavoriteNews(new FavoriteSyncCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A favourite removed in the detail screen is gone when the list shows again.
        reloadFavorites();
    }

    /**
     * Rebuilds the rows from the favourite ids; an id with no stored article is left out.
     */
    void reloadFavorites() {
        adapter.clear();
        List<String> ids = TopicDataMan.getTopicDataMan().getFavoriteNews();
        for (int i = ids.size() - 1; i >= 0; i--) {
            try {
                News news = AppDataStore.getInstance().findNews(Long.parseLong(ids.get(i)));
                if (news != null) {
                    favorites.add(news);
                }
            } catch (NumberFormatException e) {
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshList() {
        reloadFavorites();
    }

    public void refresh() {
        reloadFavorites();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
