package com.youdao.sw.http.executor;

import android.os.Handler;
import android.os.Looper;

import com.youdao.sw.http.HttpRequestTask;
import com.youdao.sw.http.HttpResponse2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.HttpClients;

/**
 * Runs HTTP requests on a small pool of worker threads with one shared client, and reports each
 * outcome on the main thread.
 */
public final class HttpExecutor {

    private static final int TIMEOUT_MS = 15000;

    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "http-executor");
            t.setDaemon(true);
            return t;
        }
    });

    private static HttpClient client;

    private HttpExecutor() {
    }

    /**
     * Sends each request in the background; task's listener then gets onComplete(url, response)
     * on the main thread, with a null response on failure.
     */
    public static void execute(final HttpRequestTask task, HttpUriRequest... requests) {
        final Handler main = new Handler(Looper.getMainLooper());
        for (final HttpUriRequest request : requests) {
            WORKERS.execute(new Runnable() {
                @Override
                public void run() {
                    final HttpResponse2 response = task.perform(client(), request);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            task.complete(request.getURI().toString(), response);
                        }
                    });
                }
            });
        }
    }

    private static synchronized HttpClient client() {
        if (client == null) {
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(TIMEOUT_MS)
                    .setConnectionRequestTimeout(TIMEOUT_MS)
                    .setSocketTimeout(TIMEOUT_MS)
                    .build();
            client = HttpClients.custom()
                    .setDefaultRequestConfig(config)
                    .setMaxConnPerRoute(4)
                    .setMaxConnTotal(8)
                    .build();
        }
        return client;
    }
}
