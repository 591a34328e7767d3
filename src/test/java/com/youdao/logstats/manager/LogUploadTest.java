/*
 * Runs the logging library under Robolectric against a local test backend: each test initialises
 * YDLogTracker, feeds it page visits or events, then polls until matching uploads arrive and
 * decodes them into log objects for assertions. One test puts its own HTTP server in place that
 * fails the first upload, to check that a failed batch is stored with a retry count and later sent
 * again unchanged. Tests share the backend, the package meta-data set in setUp and the manager
 * singleton that tearDown waits to see cleared.
 */
package com.youdao.logstats.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.youdao.logstats.common.ClientMetadata;
import com.youdao.logstats.common.EncryptUtil;
import com.youdao.logstats.common.JsonHelper;
import com.youdao.logstats.db.DBHelper;
import com.youdao.logstats.model.PageLog;
import com.youdao.logstats.model.Server;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import server.Backend;

/**
 * Usage logs written through YDLogTracker, uploaded by YDLogManager as batches.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The backend is started and reset before every test; receivedLogs reads what it has
        // recorded for /sdk-log.
        Backend.start();
        Backend.reset();
        // YDLogTracker's crash handler passes crashes on to the default handler, and ends the
        // process when there is none (as on a plain JVM).
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
        app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString(LogConfig.YDSTATS_CHANNEL, "test");
        meta.putString(LogConfig.YDSTATS_APP_KEY, "test-key");
        // Writes the channel and app key into the package's meta-data under LogConfig's key names,
        // where the library's configuration can read them.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    @After
    public void tearDown() throws Exception {
        YDLogTracker.release();
        // After release, the test polls until the static mYDLogManager field is null, so the next
        // test's init does not meet the previous manager.
        waitFor(() -> ReflectionHelpers.getStaticField(YDLogManager.class, "mYDLogManager") == null);
        ClientMetadata.clearForTesting();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round runs the paused main looper's pending tasks and sleeps 10 ms, giving about
        // ten seconds before the final check fails with "timed out".
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** The logs of one upload: its "s" parameter is a DES (encode 0) or Base64 (encode 1) JSON object. */
    private static JSONArray batch(String s, String encode) throws Exception {
        // The parameter is Base64 in both cases; encode "0" means the decoded bytes still go
        // through EncryptUtil.decrypt, any other value is read as UTF-8 text.
        byte[] raw = Base64.decode(s, Base64.DEFAULT);
        String json = "0".equals(encode) ? EncryptUtil.decrypt(raw) : new String(raw, "UTF-8");
        return new JSONArray(new JSONObject(json).getString("batchLog"));
    }

    private static List<JSONObject> receivedLogs() throws Exception {
        List<JSONObject> logs = new ArrayList<JSONObject>();
        // Flattens every batch posted to /sdk-log so far into one list, in the order Backend
        // returns them.
        for (Backend.Received r : Backend.received("/sdk-log")) {
            JSONArray batch = batch(r.get("s"), r.get("encode"));
            for (int i = 0; i < batch.length(); i++) {
                logs.add(batch.getJSONObject(i));
            }
        }
        return logs;
    }

    private static JSONObject find(List<JSONObject> logs, String key, String value) {
        for (JSONObject log : logs) {
            // optString gives an empty string for a missing key, so logs without the key never
            // match a non-empty value.
            if (value.equals(log.optString(key))) {
                return log;
            }
        }
        return null;
    }

    @Test
    public void aPageVisitAndAnEventReachTheLogPath() throws Exception {
        YDLogTracker.init(new LogConfig.Builder(app).setDebugMode(true).build());
        Activity page = Robolectric.buildActivity(Activity.class).get();
        YDLogTracker.onResume(page);
        YDLogTracker.onPause(page);
        Map<String, String> params = new HashMap<String, String>();
        params.put("q", "apple");
        YDLogTracker.doEvent("query_news", "QueryNewsListActivity", params);

        // The event and the visit may travel in different uploads, so the wait covers both before
        // anything is asserted.
        waitFor(() -> find(receivedLogs(), "channel", "query_news") != null
                && find(receivedLogs(), "activity", Activity.class.getName()) != null);
        List<JSONObject> logs = receivedLogs();
        JSONObject event = find(logs, "channel", "query_news");
        assertEquals("QueryNewsListActivity", event.getString("page"));
        assertEquals("apple", event.getJSONObject("ex").getString("q"));
        JSONObject visit = find(logs, "activity", Activity.class.getName());
        assertEquals(Activity.class.getName(), visit.getString("page"));
        assertTrue(visit.getLong("duration") >= 0);
        // The start-up event goes out at once, apart from the batches.
        assertTrue(find(logs, "channel", "StatSdk") != null);
    }

    @Test
    public void aStoredPageLogKeepsItsExtraParameters() throws Exception {
        YDLogTracker.init(new LogConfig.Builder(app).setDebugMode(true).build());
        PageLog page = new PageLog();
        page.setPageName("ShelfPage");
        page.setStartTime(1000);
        page.setEndTime(4500);
        // The log is stored with the default server's configuration serialised as JSON.
        page.setLogServer(JsonHelper.objectToJson(YDLogTracker.getLogConfig().getServers().get("com.youdao.logstats.default_server")));
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("ex_from", "shelf");
        page.setExtraParams(extras);
        YDLogManager.getInstance().addPageLog(page);

        waitFor(() -> find(receivedLogs(), "activity", "ShelfPage") != null);
        JSONObject visit = find(receivedLogs(), "activity", "ShelfPage");
        assertEquals("shelf", visit.getString("ex_from"));
        // The expected duration is end minus start, 4500 - 1000 = 3500, compared as a string.
        assertEquals("3500", visit.getString("duration"));
    }

    @Test
    public void aFailedUploadIsKeptAndSentAgain() throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        final List<String> batches = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system choose a free port, read back below for the URL and the database
        // pattern.
        HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        flaky.createContext("/sdk-log", exchange -> {
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : new String(readAll(exchange.getRequestBody()), "UTF-8").split("&")) {
                String[] nameValue = pair.split("=", 2);
                form.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
            }
            try {
                // A decoding failure is recorded as text in place of a batch, so it shows up in
                // the assertions on batches.
                batches.add(batch(form.get("s"), form.get("encode")).toString());
            } catch (Exception e) {
                batches.add(String.valueOf(e));
            }
            // The first request gets 503 and every later one 200, so only the first upload fails.
            exchange.sendResponseHeaders(calls.getAndIncrement() == 0 ? 503 : 200, -1);
            exchange.close();
        });
        flaky.start();
        try {
            String url = "http://127.0.0.1:" + flaky.getAddress().getPort() + "/sdk-log";
            YDLogTracker.init(new LogConfig.Builder(app).addServer("flaky", new Server(url)).build());
            YDLogTracker.doEventRealTime("flaky", "retry_channel", "page", new HashMap<String, String>());

            // A LIKE pattern matching any stored logServer value that contains the port; the array
            // is passed as the query's selection arguments.
            final String[] server = {"%" + flaky.getAddress().getPort() + "%"};
            // After the failed upload, one row is expected for this server with retry count 1.
            waitFor(() -> retryTimes(server) == 1);
            assertEquals(1, calls.get());

            // Failed logs are retried 30 s later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            // Success on the retry is expected to remove the stored row, which retryTimes reports
            // as -1.
            waitFor(() -> calls.get() == 2 && retryTimes(server) == -1);
            assertTrue(batches.get(0).contains("retry_channel"));
            // The same decoded batch both times shows that the retried upload resends the stored
            // logs unchanged.
            assertEquals(batches.get(0), batches.get(1));
        } finally {
            flaky.stop(0);
        }
    }

    /** The retry count of the failed log kept for the server, -1 when none is kept. */
    private int retryTimes(String[] serverPattern) {
        Cursor c = DBHelper.getInstance(app).getReadableDatabase().rawQuery(
                "select logRetryTimes from failedLog where logServer like ?", serverPattern);
        try {
            // Only the first matching row is read.
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
