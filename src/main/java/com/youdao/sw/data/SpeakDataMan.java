/*
 * Singleton for dictionary lookups and sentence translation, plus a prefs cache of WordQuery JSON
 * keyed by word. Each request builds form pairs and adds the shared parameters through
 * fullRequestParams. It then posts them on HttpExecutor, and a callback class specific to that
 * request handles the reply. queryNewWord prefers the context-aware endpoint when the word is
 * found in its line, and otherwise falls back to query.
 */
package com.youdao.sw.data;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.http.HttpRequestTask;
import com.youdao.sw.http.executor.HttpExecutor;
import com.youdao.sw.util.TextHighlighter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class SpeakDataMan extends SuperDataMan {
    private volatile static SpeakDataMan speakDataMan;

    private SpeakDataMan() {

    }

    /**
     * Fully synchronized getter, so every call takes the lock.
     */
    public static synchronized SpeakDataMan getSpeakDataMan() {
        if (speakDataMan == null) {
            speakDataMan = new SpeakDataMan();
        }
        return speakDataMan;
    }

    /**
     * Builds a WordQuery with fixed "test" values and no network call. It is passed to the
     * callback directly and again under "wordResult"; a null callback means nothing happens.
     */
    public void query1(String word, final ResultCallback callback) {
        WordQuery bean = new WordQuery();
        bean.setWord(word);
        bean.setMean("test");
        bean.setQueryTime(System.currentTimeMillis());
        bean.setSpell("test");
        if (callback != null) {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("wordResult", bean);
            callback.onComplete(bean, m);
        }
    }

    /**
     * An empty word returns without calling the callback at all, so nothing is reported.
     */
    public void queryNewWord(String word, String line, final ResultCallback callback) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        if (TextUtils.isEmpty(line)) {
            query(word, callback);
            return;
        }
        // The position of the word inside line is sent as pos, so the server can translate that
        // occurrence in context; a negative result means not found, and the plain query is used
        // instead.
        int pos = TextHighlighter.indexOf(word, line);
        if (pos < 0) {
            query(word, callback);
            return;
        }

        String url = "http://api.acme.example/trans.s";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("q", line));
        nameValuePairs.add(new BasicNameValuePair("pos", String.valueOf(pos)));
        nameValuePairs.add(new BasicNameValuePair("word", word));

        fullRequestParams(nameValuePairs);

        try {
            HttpPost post = new HttpPost(url);
            post.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            SpeakResultCallback handler = new SpeakResultCallback(this, callback, word);
            HttpRequestTask task = new HttpRequestTask(handler);
            HttpExecutor.execute(task, new HttpUriRequest[]{post});
        } catch (Exception e) {
            // Failures while building the request reach onFail with the url, so callback must not
            // be null here, unlike in query1.
            callback.onFail(url, e.getMessage());
        }
    }

    /**
     * Plain lookup without context: pos and type are fixed values, and SpeakWordCallback handles
     * the reply.
     */
    public void query(String word, final ResultCallback callback) {
        String url = "http://dict.acme.example/jsonresult";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("q", word));
        nameValuePairs.add(new BasicNameValuePair("pos", "yidu"));
        nameValuePairs.add(new BasicNameValuePair("type", "1"));

        fullRequestParams(nameValuePairs);
        try {
            HttpPost post = new HttpPost(url);
            post.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            SpeakWordCallback handler = new SpeakWordCallback(this, callback, word);
            HttpRequestTask task = new HttpRequestTask(handler);
            HttpExecutor.execute(task, new HttpUriRequest[]{post});
        } catch (Exception e) {
            callback.onFail(url, e.getMessage());
        }
    }

    /**
     * Here fullRequestParams runs before q is added, the reverse of the other requests. If
     * encoding throws, the request still goes out without q. An outer failure reports an empty
     * url.
     */
    public void queryLine(String line, final ResultCallback callback) {
        try {
            String url = "http://api.acme.example/fanyi.s";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            fullRequestParams(nameValuePairs);
            try {
                nameValuePairs.add(new BasicNameValuePair("q", URLEncoder.encode(line, "utf-8")));
            } catch (Exception e) {
            }
            HttpPost post = new HttpPost(url);
            post.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            // Unlike the other posts, no charset is passed to the entity.
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            TranslateLineCallback handler = new TranslateLineCallback(this, callback, line);
            HttpRequestTask task = new HttpRequestTask(handler);
            HttpExecutor.execute(task, new HttpUriRequest[]{post});
        } catch (Exception e) {
            callback.onFail("", e.getMessage());
        }
    }

    /**
     * Reads only entries under the "wordv1.0.6_" prefix. A missing entry and malformed JSON both
     * return null.
     */
    public WordQuery getCacheQuery(String word) {
        String json = getPref("wordv1.0.6_" + word, "");
        WordQuery result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = GsonProvider.getInstance().getGson().fromJson(json, WordQuery.class);
            } catch (JsonSyntaxException e) {

            }
        }
        return result;
    }

    /**
     * A null query or one with an empty word is ignored; saving the same word again overwrites the
     * earlier entry.
     */
    public void putCacheQuery(WordQuery query) {
        if (query == null) {
            return;
        }
        String word = query.getWord();
        if (TextUtils.isEmpty(word)) {
            return;
        }

        String json = GsonProvider.getInstance().getGson().toJson(query);
        savePref("wordv1.0.6_" + word, json);
    }

    private static Map<Long, News> newsAnotationMap = new ConcurrentHashMap<Long, News>();
}
