/*
 * Lists book-mall categories from BookDataMan. Loading happens on the first resume and again on
 * scrollToTop. Cached categories are shown at once if present, and then, when the network is up, a
 * fresh pull starts whose result goes to BookClassMallCallback. showCategories hands a list to
 * categoryAdapter.replaceData.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookMall;
import com.youdao.sw.data.BookMallCategory;
import com.youdao.sw.util.NetworkUtil2;

import java.util.ArrayList;
import java.util.List;

public class BookClassMallActivity extends SwActivity {

    /**
     * 当前类别列表
     */
    private ArrayList<BookMallCategory> categories = new ArrayList<BookMallCategory>();

    /**
     * 载入后显示到列表的适配器
     */
    private BookMallAdapter<BookMallCategory> categoryAdapter;

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.book_mall_class);
        View view = this.findViewById(R.id.title_dividerline);
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        this.listView = (ListView) this.findViewById(R.id.topicList);
        // Must come after listView is assigned, since disableOverScroll dereferences it.
        disableOverScroll();

        // 书籍列表
        categoryAdapter = new BookMallAdapter<BookMallCategory>(this,
                categories
        );
        com.haarman.listviewanimations.b.a.a animAdapter =
                new com.haarman.listviewanimations.b.a.a(categoryAdapter);
        animAdapter.a(listView);
        listView.setAdapter(animAdapter);
    }

    /**
     * 关闭越界滚动效果
     */
    @SuppressLint("NewApi")
    public void disableOverScroll() {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads; later resumes keep whatever list is already shown.
        if (firstLoad) {
            firstLoad = false;
            loadCategories();
        }
    }

    /**
     * 是否首次加载
     */
    private boolean firstLoad = true;

    public void scrollToTop() {
        // Does nothing before onCreate has bound listView; otherwise it jumps to the first row and
        // reloads, cache first.
        if (listView != null) {
            listView.setSelection(0);
            loadCategories();
        }
    }

    /**
     * 首先显示缓存， 再更新新的分类
     */
    private void loadCategories() {
        // 先载入缓存中
        final BookMall cache = BookDataMan.getBookDataMan().getCacheBookMallByClass();
        // With no cache the list stays as it was until the pull returns; with neither cache nor
        // network nothing changes.
        if (cache != null) {
            showCategories(cache.getDatas());
        }
        // 再启动更新
        final boolean net = NetworkUtil2.isNetworkAvailable(this);
        if (net) {
            // The callback holds this activity, and any cached categories stay on screen
            // meanwhile.
            BookDataMan.getBookDataMan().pullBookMallByClass(new BookClassMallCallback(this));
        }
    }

    /**
     * 显示类别
     */
    public void showCategories(List<BookMallCategory> datas) {
        // 重新显示即可
        categoryAdapter.replaceData(datas);
    }

}
