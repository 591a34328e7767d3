/*
 * Lists saved and recommended web addresses under a header bar whose query button opens the
 * browser; a click opens an address and a long click offers to delete it. refreshList rebuilds the
 * shared webAddrs list from stored favorites and cached recommendations, with each group led by a
 * title-only entry, and the adapter draws from that same list object. loadRecommendations starts a
 * new recommendation query with the swipe spinner showing. It runs on pull-to-refresh, on first
 * visibility while the list is empty, and on resume when WebAddrDataMan.webFavoriteChange is set.
 */
package com.youdao.news;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.data.WebAddr;
import com.youdao.sw.data.WebAddrDataMan;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class WebAddrFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
    private ListView lv;

    UrlHistoryAdapter<WebAddr> webAddrAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter is given this exact list, so it must be changed in place, never reassigned.
     */
    private List<WebAddr> webAddrs = new ArrayList();

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public WebAddrFragment() {
    }

    private View createHeaderView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.local_news_query_headbar, parent, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_news_fragment, parent, false);
        this.lv = (ListView)view.findViewById(R.id.xListView);
        // Image loading continues during normal scrolling and pauses only while the list is
        // flinging.
        this.lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        View headerView = this.createHeaderView(this.lv);
        // The header takes list position 0, so the item listeners subtract one to get the adapter
        // index.
        this.lv.addHeaderView(headerView);
        this.webAddrAdapter = new UrlHistoryAdapter(this.getActivity(), this.webAddrs);
        this.lv.setAdapter(this.webAddrAdapter);
        this.lv.setOnItemClickListener(new WebAddrItemClickListener(this));
        headerView.findViewById(R.id.queryBtn).setOnClickListener(new QueryButtonClickListener2(this));
        this.lv.setOnItemLongClickListener(new WebAddrLongClickListener(this));
        this.swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        // All four refresh colors are the same resource, so the spinner shows a single color.
        this.swipeRefreshLayout.setColorSchemeResources(new int[]{R.color.bar_main_focus, R.color.bar_main_focus, R.color.bar_main_focus, R.color.bar_main_focus});
        return view;
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Returns true when either list is empty, when the sizes differ, or when every URL matches
     * case-insensitively at the same index. It returns false at the first old entry with a null
     * URL or a differing URL. For example, [a] vs [b] gives false, [a] vs [A] gives true, and []
     * vs [x] gives true.
     */
    private boolean isSameList(List<WebAddr> oldList, List<WebAddr> newList) {
        boolean diff = false;
        if (oldList.size() != 0 && newList.size() != 0) {
            if (oldList.size() != newList.size()) {
                diff = true;
            } else {
                for(int i = 0; i < oldList.size(); ++i) {
                    WebAddr oldAdd = oldList.get(i);
                    WebAddr newAdd = newList.get(i);
                    if (oldAdd.getUrl() == null || !oldAdd.getUrl().equalsIgnoreCase(newAdd.getUrl())) {
                        diff = false;
                        return diff;
                    }
                }

                diff = true;
            }
        } else {
            diff = true;
        }

        return diff;
    }

    /**
     * The order is fixed: the "收藏网址" title entry and the favorites come first, then the "推荐网址"
     * title entry and the recommendations. A group with no entries gets no title row.
     */
    final void refreshList() {
        List<WebAddr> recommentList = WebAddrDataMan.getDataMan().getCacheRecommendWebAddr();
        List<WebAddr> favoriteList = AppDataStore.getInstance().getWebAddrs();
        List<WebAddr> arr = new ArrayList();
        WebAddr add;
        if (favoriteList.size() > 0) {
            add = new WebAddr();
            add.setTitle("收藏网址");
            arr.add(add);
            arr.addAll(favoriteList);
        }

        if (recommentList.size() > 0) {
            add = new WebAddr();
            add.setTitle("推荐网址");
            arr.add(add);
            arr.addAll(recommentList);
        }

        // The result is built in a separate list, then copied into webAddrs, so the adapter's list
        // object is kept and only its contents change.
        this.webAddrs.clear();
        this.webAddrs.addAll(arr);
        this.webAddrAdapter.notifyDataSetChanged();
    }

    private void loadRecommendations() {
        // The change flag is cleared before the query starts, so onResume will not trigger another
        // load until something sets it again.
        WebAddrDataMan.webFavoriteChange = false;
        this.swipeRefreshLayout.setRefreshing(true);
        WebAddrDataMan.getDataMan().queryRecommentWebAddrs(new FragmentResultCallback(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lv is null until onCreateView has run, so a visibility hint that arrives earlier is
        // ignored. The list is refilled only when it is empty.
        if (isVisibleToUser && this.lv != null && this.webAddrs.size() < 1) {
            this.refreshList();
            this.loadRecommendations();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list is filled from local data straight away, before any network load finishes.
        if (this.webAddrs.size() < 1) {
            this.refreshList();
        }

        if (WebAddrDataMan.webFavoriteChange) {
            this.loadRecommendations();
        }

    }

    @Override
    public void onRefresh() {
        this.loadRecommendations();
    }
}
