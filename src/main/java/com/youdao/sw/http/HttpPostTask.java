package com.youdao.sw.http;

import com.youdao.sw.http.executor.HttpExecutor;

import org.apache.http.client.methods.HttpPost;

/**
 * A POST whose answer goes to a ResponseStringCallback on the main thread.
 */
public class HttpPostTask {

    public interface ResponseStringCallback {
        /** response is null when the request failed or the server answered with an error status. */
        void onResponse(String url, HttpResponse2 response);
    }

    private final ResponseStringCallback callback;
    private final HttpPost post;

    public HttpPostTask(ResponseStringCallback callback, HttpPost post) {
        this.callback = callback;
        this.post = post;
    }

    public void start() {
        HttpExecutor.execute(new HttpRequestTask(new HttpRequestTask.CompleteListener() {
            @Override
            public void onComplete(String url, HttpResponse2 response) {
                callback.onResponse(url, response);
            }
        }), post);
    }
}
