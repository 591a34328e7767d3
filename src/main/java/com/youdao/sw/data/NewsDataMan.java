/*
 * Singleton that manages news data in two places. Article bodies live as files named
 * news_<id>_<md5>.txt under a fixed directory, and category lists live as JSON in prefs. Each pull
 * or query method builds a News as the parameter holder, picks an endpoint, and passes both to the
 * inherited handle together with a converter for that response. The pref flag "cache_news_<id>"
 * mirrors whether a body file was written.
 */
package com.youdao.sw.data;

import android.text.TextUtils;

import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.util.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewsDataMan extends SuperDataMan {

    /**
     * volatile lets the double-checked lock below publish a fully built instance to other threads.
     */
    private volatile static NewsDataMan newsDataMan;

    public static final String NEWS_CACHE_PATH = "/sdcard/acme/sw/news";

    private NewsDataMan() {
    }

    /**
     * The first check avoids locking once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each building one.
     */
    public static NewsDataMan getNewsDataMan() {
        if (newsDataMan == null) {
            synchronized (NewsDataMan.class) {
                if (newsDataMan == null) {
                    newsDataMan = new NewsDataMan();
                }
            }
        }
        return newsDataMan;
    }

    public static String getFile(String name) {
        return NEWS_CACHE_PATH + "/" + name;
    }

    /**
     * Each file name is split on "_" and part 1 is taken as the id, so "news_42_ab.txt" resets
     * "cache_news_42" to "0". A name with no underscore throws inside the try; that file is still
     * deleted, but no flag is reset.
     */
    public void deleteCache() {
        File file = new File(NEWS_CACHE_PATH);
        if (file.exists() && file.isDirectory()) {
            for (File f : file.listFiles()) {
                String name = f.getName();
                f.delete();
                try {
                    savePref("cache_news_" + name.split("_")[1], "0");
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The directory is ensured before the write. Empty or null content is neither written nor
     * flagged, so isNewsCache stays false for it.
     */
    public void putCacheNewsContentByMd5(String url, Long newsid, String content) {
        checkCacheBase();
        if (!TextUtils.isEmpty(content)) {
            FileUtil.writeFile(content, getFile("news_" + newsid + "_" + url + ".txt"));
            savePref("cache_news_" + newsid, "1");
        }
    }


    /**
     * The url parameter is the MD5 key, not a URL; it must match the one used by
     * putCacheNewsContentByMd5.
     */
    public String getCacheNewsContentByMd5(String url, Long newsid) {
        return FileUtil.readFile(getFile("news_" + newsid + "_" + url + ".txt"));
    }


    private void checkCacheBase() {
        File file = new File(NEWS_CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * A category never cached yields "{}", which parses to an empty NewsList rather than null; a
     * parse failure leaves null.
     */
    public NewsList loadCacheCategoryNews(String category) {
        NewsList newsModel = null;
        try {
            String resultText = getPref("cache_category_" + category, "{}");
            newsModel = GsonProvider.getInstance().getGson().fromJson(resultText, NewsList.class);
        } catch (Exception e) {
        }
        return newsModel;
    }

    /**
     * Overwrites any earlier JSON for the same category.
     */
    public void cacheCategoryNews(String category, NewsList newsList) {
        String json = GsonProvider.getInstance().getGson().toJson(newsList);
        savePref("cache_category_" + category, json);
    }

    public void pullIndexDatasByCategory(String category, boolean isLabel, final ResultCallback callback) {
        News news = new News();
        news.setIsLabel(isLabel);
        if (news.getIsLabel()) {
            news.setLabel(category);
        } else {
            news.setCategory(category);
        }
        // level comes from SystemDataMan, not from any argument.
        news.setLevel(String.valueOf(SystemDataMan.getSystemDataMan().getLevel()));
        String url = "http://api.acme.example/sc.s";
        handle(url, news, callback, new NewsListConverter(this));
    }

    /**
     * The level argument goes into grade, while level holds the system level. refreshType 1 sets
     * this apart from pullIndexDatas, which sends 0 to the same ic.s endpoint.
     */
    public void pullIndexDatasByLevel(int level, final ResultCallback callback) {
        News news = new News();
        news.setLevel(String.valueOf(SystemDataMan.getSystemDataMan().getLevel()));
        news.setRefreshType(1);
        news.setGrade(level);

        String url = "http://api.acme.example/ic.s";
        handle(url, news, callback, new NewsListLenientConverter(this));
    }

    /**
     * 拉取收藏的文章
     */
    public void pullFavoriteNews(final ResultCallback callback) {
        News news = new News();
        String url = "http://api.acme.example/userprofile.s?method=news";
        handle(url, news, callback, new NewsListSyntaxConverter(this));
    }

    /**
     * The caller's News is sent as given, with no fields added.
     */
    public void pullRelativeVideo(News news, final ResultCallback callback) {
        String url =   "http://api.acme.example/s/sv.s";
        handle(url, news, callback, new NewsListJsonConverter(this));
    }


    public void pullIndexDatas(final ResultCallback callback) {
        News news = new News();
        news.setLevel(String.valueOf(SystemDataMan.getSystemDataMan().getLevel()));
        news.setRefreshType(0);
        String url = "http://api.acme.example/ic.s";
        handle(url, news, callback, new NewsListGsonConverter(this));
    }

    /**
     * The query is URL-encoded into the URL, so "a b" becomes "a+b"; page is passed through
     * unchecked. An encoding failure calls onFail(null, null) and sends nothing.
     */
    public void queryNews(String q, int page, final ResultCallback callback) {
        News news = new News();
        String url;
        try {
            url = "http://api.acme.example/search.s" + "?page=" + page + "&query=" + URLEncoder.encode(q, "utf-8");
        } catch (UnsupportedEncodingException e) {
            callback.onFail(null, null);
            return;
        }

        handle(url, news, callback, new NewsListParseConverter(this));
    }

    public void queryNewsById(Long id, final ResultCallback callback) {
        News news = new News();
        news.setId(id);

        String url = "http://api.acme.example/currdoc.s";
        handle(url, news, callback, new NewsListFetchConverter(this));
    }

    public void queryNewsHotword(final ResultCallback callback) {
        News news = new News();
        String url = "http://api.acme.example/hotword.s";
        handle(url, news, callback, new HotwordListSyntaxConverter(this));
    }

    /**
     * Differs from queryNewsSuggest only in type=website and in the converter used.
     */
    public void queryWebAddrSuggest(String q, final ResultCallback callback) {
        News news = new News();
        news.setQ(q);
        String url = "http://api.acme.example/suggest.s?num=10&type=website";
        handle(url, news, callback, new HotwordListParseConverter(this));
    }

    public void queryNewsSuggest(String q, final ResultCallback callback) {
        News news = new News();
        news.setQ(q);
        String url = "http://api.acme.example/suggest.s?num=10";
        handle(url, news, callback, new HotwordListConverter(this));
    }

    public void listAllCategories(final ResultCallback callback) {
        News news = new News();
        String url = "http://api.acme.example/tc.s";
        handle(url, news, callback, new StringListConverter(this));
    }
}
