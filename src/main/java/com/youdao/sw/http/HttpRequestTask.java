package com.youdao.sw.http;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * One HTTP exchange, run by HttpExecutor: the request is sent on a worker thread and the listener
 * hears the answer on the main thread.
 */
public class HttpRequestTask {

    public interface CompleteListener {
        /** response is null when the request failed or the server answered with an error status. */
        void onComplete(String url, HttpResponse2 response);
    }

    private final CompleteListener listener;

    public HttpRequestTask(CompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Sends request and reads the body (UTF-8 unless the answer names a charset). Returns null on
     * a transport failure or a status outside 200-299. Runs on the worker thread.
     */
    public HttpResponse2 perform(HttpClient client, HttpUriRequest request) {
        String url = request.getURI().toString();
        HttpResponse response = null;
        try {
            response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
            if (status < 200 || status >= 300) {
                Log.w("HttpRequestTask", url + " answered " + status);
                return null;
            }
            return new HttpResponse2(url, body);
        } catch (IOException | RuntimeException e) {
            Log.w("HttpRequestTask", url + " failed", e);
            request.abort();
            return null;
        } finally {
            if (response instanceof Closeable) {
                try {
                    ((Closeable) response).close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Hands the outcome to the listener; runs on the main thread. */
    public void complete(String url, HttpResponse2 response) {
        if (listener != null) {
            listener.onComplete(url, response);
        }
    }
}
