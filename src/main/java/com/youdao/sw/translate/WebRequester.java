/*
 * Sends the app's two kinds of HTTP request through HttpExecutor: fetchContent issues a GET whose
 * result goes to a ContentCallback through FetchContentHandler, and translate posts the
 * PageSplitter's JSON pages as form data and reports through TranslateResponseHandler. Exceptions
 * thrown while building or submitting either request are reported to the same callback with the
 * error message.
 */
package com.youdao.sw.translate;

import android.util.Log;

import com.youdao.sw.http.HttpRequestTask;
import com.youdao.sw.http.executor.HttpExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class WebRequester {


    public void fetchContent(String url, final ContentCallback callback) {
        try {
            // An invalid URL makes HttpGet throw IllegalArgumentException, which the catch below
            // reports as "get content:" plus the message.
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            HttpExecutor.execute(new HttpRequestTask(new FetchContentHandler(this, callback)),
                    new HttpUriRequest[]{httpGet});
        } catch (Exception e) {
            callback.onError("get content:" + e.getMessage());
        }
    }

    public void translate(PageSplitter splitter, TranslateListener listener) {
        String url = "http://fanyi.youdao.com/web2/index.do";
        Log.d("fanyi", "request url:" + url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The form field carries the page map, e.g. {"0":{"tag":"body","src":"..."}}.
        String data = splitter.toJson2();
        params.add(new BasicNameValuePair("data", data));
        params.add(new BasicNameValuePair("keyfrom", "YOUR_KEYFROM"));
        params.add(new BasicNameValuePair("ue", "utf-8"));
        params.add(new BasicNameValuePair("type", "X"));
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            // Percent-encodes all parameters, the JSON included, as UTF-8; the
            // UnsupportedEncodingException this constructor declares is caught below.
            HttpEntity formEntity = new UrlEncodedFormEntity(params, "UTF-8");
            httpPost.setEntity(formEntity);
            HttpExecutor.execute(new HttpRequestTask(new TranslateResponseHandler(this, listener, splitter)), new HttpUriRequest[]{httpPost});
        } catch (Exception e) {
            // Reports the failure with the request URL; the message may be null for exceptions
            // that carry none.
            listener.onTranslateError(url, e.getMessage());
        }
    }
}
