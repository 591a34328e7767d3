/*
 * Applies settings to an HttpClient that the caller builds itself. setTimeout gives the same limit
 * to connecting and to waiting for data. configure sets the user agent, turns on redirects and,
 * when the JVM property http.proxyHost is non-empty, routes requests through that proxy. Both
 * methods write into client.getParams().
 */
package com.youdao.sw.net;

import android.content.Context;
import android.os.Build;

import com.youdao.sw.common.DeviceInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Settings for a hand-made HttpClient (the app downloader's).
 */
public final class HttpClientUtil {

    private HttpClientUtil() {
    }

    /** Connect and read timeouts, in ms. */
    public static void setTimeout(HttpClient client, int timeoutMs) {
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, timeoutMs);
        // The socket timeout limits each wait for incoming data, not the whole transfer.
        HttpConnectionParams.setSoTimeout(params, timeoutMs);
    }

    /**
     * The app's user agent ("package/version (Android release; model)"), redirects followed,
     * and the system's HTTP proxy when one is set.
     */
    public static void configure(HttpClient client, Context context) {
        HttpParams params = client.getParams();
        HttpProtocolParams.setUserAgent(params, context.getPackageName() + "/"
                + DeviceInfo.from(context).getAppVersion() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
        HttpClientParams.setRedirecting(params, true);
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && proxyHost.length() > 0) {
            // Port 80 is used when http.proxyPort is missing or not a number; "80a", for example,
            // gives 80.
            int port = 80;
            try {
                port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
            } catch (NumberFormatException e) {
            }
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, port));
        }
    }
}
