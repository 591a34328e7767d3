/*
 * Sends HTTP requests on four daemon worker threads through one shared Apache client and reports
 * each outcome on the main thread. execute queues one job per request; each job calls task.perform
 * with the client, then posts task.complete with the request's URL to the main looper. The client
 * is built on first use under the class lock, pools connections and applies one 15-second timeout
 * to connecting, waiting for a pooled connection and reading. https runs through the nested
 * factory, which uses the platform's default TLS sockets and host name verifier.
 */
package com.youdao.sw.http.executor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.youdao.sw.http.HttpRequestTask;
import com.youdao.sw.http.HttpResponse2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * Runs HTTP requests on a small pool of worker threads with one shared client, and reports each
 * outcome on the main thread.
 */
public final class HttpExecutor {

    /**
     * 15000 ms is 15 seconds, used alike for connect, pool wait and socket read.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * At most four requests run at once; more wait in the pool's queue. Daemon threads do not keep
     * the process alive.
     */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "http-executor");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Only touched inside the synchronized client(), which builds it once and shares it with every
     * worker.
     */
    private static HttpClient client;

    private HttpExecutor() {
    }

    /**
     * Sends each request in the background; task's listener then gets onComplete(url, response)
     * on the main thread, with a null response on failure.
     */
    public static void execute(final HttpRequestTask task, HttpUriRequest... requests) {
        // One handler per call serves all its requests; outcomes reach the main thread in the
        // order the requests finish, not the order given.
        final Handler main = new Handler(Looper.getMainLooper());
        for (final HttpUriRequest request : requests) {
            WORKERS.execute(new Runnable() {
                @Override
                public void run() {
                    HttpResponse2 result = null;
                    // perform already turns transport failures and non-2xx statuses into null;
                    // this catch covers other runtime or linkage errors, so the listener still
                    // hears a null outcome instead of none.
                    try {
                        result = task.perform(client(), request);
                    } catch (RuntimeException | LinkageError e) {
                        Log.w("HttpExecutor", "request not sent", e);
                    }
                    final HttpResponse2 response = result;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The URL comes from the request, so a failed request still reports
                            // which URL it was.
                            task.complete(request.getURI().toString(), response);
                        }
                    });
                }
            });
        }
    }

    /**
     * The platform carries old copies of some org.apache.http.conn.ssl classes, which the
     * library's own TLS socket factory cannot run against; https goes through the platform's TLS
     * sockets and host name check instead.
     */
    private static synchronized HttpClient client() {
        if (client == null) {
            PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
                    RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", PlainConnectionSocketFactory.getSocketFactory())
                            .register("https", new PlatformTlsSocketFactory())
                            .build());
            // Four connections per host and eight overall; four workers can each hold one to the
            // same host.
            connections.setDefaultMaxPerRoute(4);
            connections.setMaxTotal(8);
            client = HttpClients.custom()
                    .setConnectionManager(connections)
                    .setDefaultRequestConfig(RequestConfig.custom()
                            .setConnectTimeout(TIMEOUT_MS)
                            .setConnectionRequestTimeout(TIMEOUT_MS)
                            .setSocketTimeout(TIMEOUT_MS)
                            .build())
                    .build();
        }
        return client;
    }

    private static final class PlatformTlsSocketFactory implements LayeredConnectionSocketFactory {
        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                InetSocketAddress localAddress, HttpContext context) throws IOException {
            // Uses the socket the manager passes in, or makes a plain one.
            Socket plain = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                plain.bind(localAddress);
            }
            plain.connect(remoteAddress, connectTimeout);
            // Passes the host name, not the resolved address, so the name check below compares
            // against the name the request asked for.
            return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            // The last argument true makes closing the TLS socket also close the plain one under
            // it.
            SSLSocket tls = (SSLSocket) ((javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            // Handshaking here makes certificate errors surface now rather than on the first
            // write.
            tls.startHandshake();
            // A raw TLS socket checks the certificate chain but not that it names this host, so
            // the platform's verifier does that; on mismatch the socket is closed before throwing.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, tls.getSession())) {
                tls.close();
                throw new SSLPeerUnverifiedException("certificate does not match " + target);
            }
            return tls;
        }
    }
}
