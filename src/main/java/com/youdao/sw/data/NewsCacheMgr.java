/*
 * Delivers an article body, reading the file cache first and the network second. The cache key is
 * the MD5 of url together with newsId. On a hit the listener is called at once, on the caller's
 * thread, and the pref flag "cache_news_<id>" is set to "1". On a miss a GET to newsUrl is queued
 * on HttpExecutor, and NewsContentCallback gets the listener, key and id.
 */
package com.youdao.sw.data;

import android.text.TextUtils;

import com.youdao.sw.http.HttpRequestTask;
import com.youdao.sw.http.executor.HttpExecutor;
import com.youdao.sw.util.BookIdUtil;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class NewsCacheMgr extends SuperDataMan {


    /**
     * True only when the stored value is exactly "1"; a missing key defaults to "0", and
     * NewsDataMan.deleteCache writes "0" back.
     */
    public static boolean isNewsCache(Long newsId) {
        return "1".equals(getPref("cache_news_" + newsId, "0"));
    }

    public static interface SuccessListener {
        public void fail(String url);

        public void success(String md5, String resultText);
    }

    /**
     * The cache key comes from url, while the request goes to newsUrl; the two can differ. An
     * empty or null cached text counts as a miss.
     */
    public static void getNewsContent(final String newsUrl, final String url, final Long newsId, final SuccessListener listener) {
        final String md5_1 = BookIdUtil.toMd5(url);
        String resultText = NewsDataMan.getNewsDataMan().getCacheNewsContentByMd5(md5_1, newsId);
        if (!TextUtils.isEmpty(resultText)) {
            listener.success(md5_1, resultText);
            savePref("cache_news_" + newsId, "1");
            return;
        }
        final HttpGet get = new HttpGet(newsUrl);
        get.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        NewsContentCallback callback = new NewsContentCallback(listener, md5_1, newsId);
        HttpRequestTask task = new HttpRequestTask(callback);
        HttpExecutor.execute(task, new HttpUriRequest[]{get});
    }
}
