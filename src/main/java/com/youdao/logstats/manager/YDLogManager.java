/*
 * Runs the logging pipeline as a lazily created singleton. Event and page records are handed
 * through messages to a background HandlerThread, stored by the DB managers, merged and batched,
 * then uploaded per server on AsyncTasks. init stores the config and defers creation to the first
 * idle moment of the caller's looper; getInstance throws until init has run. Upload timing depends
 * on the record count, debug mode and a connectivity receiver that keeps the network flags
 * current. Failed batches are stored and retried on a repeating delay, and release sends a last
 * upload, stops the thread and closes the database.
 */
package com.youdao.logstats.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;

import com.youdao.logstats.common.ClientMetadata;
import com.youdao.logstats.common.EncryptUtil;
import com.youdao.logstats.common.JsonHelper;
import com.youdao.logstats.constant.Constant;
import com.youdao.logstats.db.DBFailedLogManager;
import com.youdao.logstats.db.DBHelper;
import com.youdao.logstats.db.DBLogManager;
import com.youdao.logstats.db.DBPageLogManager;
import com.youdao.logstats.internet.AsyncTask;
import com.youdao.logstats.internet.BaseRequest;
import com.youdao.logstats.internet.Network;
import com.youdao.logstats.model.FailedLog;
import com.youdao.logstats.model.PageLog;
import com.youdao.logstats.model.Server;
import com.youdao.logstats.util.DateUtil;
import com.youdao.logstats.util.Logcat;
import com.youdao.logstats.util.NetworkUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class YDLogManager {

    private final static String TAG = YDLogManager.class.getSimpleName();

    private static final String THREAD_NAME = "logThread";

    private static final String BUNDLE_LOG = "log";

    private static final String BUNDLE_SERVER = "server";

    /**
     * Only HTTP 200 counts as a successful upload; any other status takes the retry path.
     */
    private static final int UPLOAD_SUCCESS = 200;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance;
     * clear() resets it to null.
     */
    private static volatile YDLogManager mYDLogManager;

    private DBLogManager mDBLogManager;

    private DBFailedLogManager mDBFailedLogManager;

    private DBPageLogManager mDBPageLogManager;

    private Network mNetwork;

    private LogHandler mLogHandler;

    private Handler mMainThreadHandler;

    private HandlerThread mLogThread;

    /**
     * Message codes for LogHandler on the log thread, except MSG_UPLOAD_LOG_CALLBACK, which goes
     * to MainThreadHandler.
     */
    private static final int MSG_UPLOAD_LOG = 1;

    private static final int MSG_ADD_LOG = 2;

    private static final int MSG_UPLOAD_FAILED_LOG = 3;

    private static final int MSG_UPLOAD_LOG_CALLBACK = 4;

    private static final int MSG_RELEASE = 5;

    private static final int MSG_ADD_PAGE_LOG = 6;

    private static final int MSG_TRACK_PAGE_EVENT = 7;

    private ClientMetadata clientMetadata;

    /**
     * Network state written by dealNetwork and read on the log thread to decide whether to upload
     * and which interval to use.
     */
    private boolean isNetworkAvailable;

    private boolean isWiFi;

    /**
     * Network label added to records as "network", built by getSSID.
     */
    private String mSSID;

    /**
     * Set by release; once true, the tracking methods drop new records.
     */
    private boolean isRelease;

    /**
     * Records added since the last upload started; addLog compares it with the configured minimum
     * and uploadLogs resets it.
     */
    private AtomicInteger mLogCount;

    /**
     * Guards the scheduling of MSG_UPLOAD_FAILED_LOG together with failed-log storage, which are
     * touched from the log thread, upload tasks and the network receiver.
     */
    private final Object lockObject = new Object();

    /**
     * Set by init before any instance exists; package-visible so it can be read without an
     * instance.
     */
    static LogConfig mConfig;

    private static YDLogTracker.LogUploadListener mListener;

    /**
     * Order matters here. The thread is started before its looper is taken, the handler exists
     * before dealNetwork may post to it, and clientMetadata is set before dealNetwork calls
     * getSSID. Construction ends by queuing page-log processing and then an upload, so records
     * already in storage are processed.
     */
    private YDLogManager() {
        if (mConfig == null) {
            throw new IllegalStateException("YDLogTracker.init() must be called.");
        }

        isRelease = false;
        mNetwork = new Network();
        mDBLogManager = new DBLogManager(mConfig.getContext());
        mDBFailedLogManager = new DBFailedLogManager(mConfig.getContext());
        mDBPageLogManager = new DBPageLogManager(mConfig.getContext());
        mLogCount = new AtomicInteger();

        mMainThreadHandler = new MainThreadHandler();
        mLogThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mLogThread.start();
        mLogHandler = new LogHandler(mLogThread.getLooper());

        clientMetadata = ClientMetadata.getInstance(mConfig.getContext());
        dealNetwork(mConfig.getContext());
        mConfig.getContext().registerReceiver(mNetworkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mLogHandler.sendEmptyMessage(MSG_TRACK_PAGE_EVENT);
        mLogHandler.sendEmptyMessage(MSG_UPLOAD_LOG);
    }

    /**
     * Builds the instance on first use; the constructor throws IllegalStateException if init has
     * not stored a config yet.
     */
    protected synchronized static YDLogManager getInstance() {
        if (mYDLogManager == null) {
            synchronized (YDLogManager.class) {
                if (mYDLogManager == null) {
                    mYDLogManager = new YDLogManager();
                }
            }
        }
        return mYDLogManager;
    }

    /**
     * Must run on a thread with a Looper, since it registers on that thread's message queue. The
     * idle handler returns false so it runs only once.
     */
    protected static void init(LogConfig config) {
        mConfig = config;
        YDLogTracker.doEventRealTime("StatSdk", "StatSdk", new HashMap());
        //在空闲时开启log模块，不阻塞主线程
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                getInstance();
                return false;
            }
        });
    }

    protected static LogConfig getLogConfig() {
        return mConfig;
    }

    protected static void setLogUploadListener(YDLogTracker.LogUploadListener listener) {
        mListener = listener;
    }

    /**
     * Each record built from these starts with the current network label and the wall-clock time
     * in milliseconds.
     */
    private Map<String, String> getBasicParameters() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("network", mSSID);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * With isForm the caller's params are nested under "ex". Otherwise they are merged at top
     * level after the basic keys, so a param named "time" or "network" replaces them. channel and
     * page are put last and always win. The JSON string goes to the log thread with the server
     * name, which must be registered in the config.
     */
    protected void trackEvent(String serverName, String eventName, String attributeName, Map<String, String> params, boolean isForm) {
        if (!isRelease) {
            Map<String, String> basicParams = getBasicParameters();
            Map<String, Object> map = new HashMap<String, Object>();
            map.putAll(basicParams);
            if (isForm) {
                map.put("ex", params);
            } else {
                map.putAll(params);
            }

            map.put("channel", eventName);
            map.put("page", attributeName);
            String log = JsonHelper.mapToJson(map);
            Logcat.d(TAG, log);

            Message msg = Message.obtain();
            msg.what = MSG_ADD_LOG;
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_LOG, log);
            bundle.putString(BUNDLE_SERVER, serverName);
            msg.setData(bundle);
            mLogHandler.sendMessage(msg);
        }
    }

    /**
     * Skips storage and batching: the record is sent at once, from the caller's thread, as a
     * one-element JSON array with count 1. serverName is looked up directly in the config's
     * servers.
     */
    protected void trackEventRealTime(String serverName, String eventName, String attributeName, Map<String, String> params) {
        if (!isRelease) {
            Server server = getLogConfig().getServers().get(serverName);
            Map<String, String> basicParams = getBasicParameters();
            Map<String, Object> map = new HashMap<String, Object>();
            map.putAll(basicParams);
            map.put("ex", params);
            map.put("channel", eventName);
            map.put("page", attributeName);
            String log = JsonHelper.mapToJson(map);
            uploadLogs(server, "[" + log + "]", 1);
        }
    }

    /**
     * These values feed username and userid in the extras of every later upload.
     */
    protected void setLogConfigUserNameAndUserId(String userName, String userId) {
        mConfig.setUserId(userId);
        mConfig.setUserName(userName);
    }

    protected void trackPageEvent() {
        if (!isRelease) {
            mLogHandler.sendEmptyMessage(MSG_TRACK_PAGE_EVENT);
        }
    }

    /**
     * The network label is written into the page log's extras here, on the caller's thread, so it
     * reflects the connection at the time of this call. In debug mode merging is queued right
     * after the insert, so the record is processed without waiting.
     */
    protected void addPageLog(PageLog pageLog) {
        if (!isRelease) {
            if (pageLog.getExtraParams() == null) {
                pageLog.setExtraParams(new HashMap<String, String>());
            }
            pageLog.getExtraParams().put("network", mSSID);
            
            Logcat.d(TAG, "pageName:" + pageLog.getPageName() + "  startTime:" + pageLog.getStartTime() + "  endTime:" + pageLog.getEndTime());
            Message msg = Message.obtain();
            msg.what = MSG_ADD_PAGE_LOG;
            Bundle bundle = new Bundle();
            bundle.putParcelable("log", pageLog);
            msg.setData(bundle);
            mLogHandler.sendMessage(msg);

            if (mConfig.isDebugMode()) {
                mLogHandler.sendEmptyMessage(MSG_TRACK_PAGE_EVENT);
            }
        }
    }

    protected void forceUpload() {
        mLogHandler.sendEmptyMessage(MSG_UPLOAD_LOG);
    }

    /**
     * Both messages go to the same queue, so the final upload runs before MSG_RELEASE tears things
     * down.
     */
    protected void release() {
        isRelease = true;
        mLogHandler.sendEmptyMessage(MSG_UPLOAD_LOG);
        mLogHandler.sendEmptyMessage(MSG_RELEASE);
    }

    /**
     * Runs the upload listener on the main looper, whatever thread started the upload.
     */
    class MainThreadHandler extends Handler {

        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_LOG_CALLBACK:
                    dispatchListener();
                    break;

                default:
                    break;
            }
        }
    }

    private void dispatchListener() {
        if (mListener != null) {
            mListener.onUpload();
        }
    }

    /**
     * Merges consecutive page records per server into sessions, then turns each session into an
     * ordinary log. A following record joins the session when it has the same page name and starts
     * less than pageSessionContinueMillis after the session's current end. Durations are summed,
     * so the gap is excluded. Example with a 30000 ms window: A 0–10000 and A 25000–40000 have a
     * gap of 15000, so they merge into one record with onStart 0, onEnd 40000 and duration 25000.
     */
    private void trackPageLog() {
        Map<String, List<PageLog>> map = mDBPageLogManager.getPageLogs();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String serverName = iterator.next();
            List<PageLog> pageLogs = map.get(serverName);
            int size = pageLogs.size();
            // i is advanced inside the body: once for the record that opens a session, then once
            // for each merged record.
            for (int i = 0; i < size; ) {
                PageLog pageLog = pageLogs.get(i++);
                pageLog.setDuration(pageLog.getEndTime() - pageLog.getStartTime());
                while (i < size && pageLogs.get(i).getPageName().equals(pageLog.getPageName()) &&
                        pageLogs.get(i).getStartTime() - pageLog.getEndTime() < mConfig.getPageSessionContinueMillis()) {
                    pageLog.setDuration(pageLog.getDuration() +
                            pageLogs.get(i).getEndTime() - pageLogs.get(i).getStartTime());
                    pageLog.setEndTime(pageLogs.get(i).getEndTime());
                    i++;
                }
                
                Map<String, Object> log = new HashMap<String, Object>();
                log.put("activity", pageLog.getPageName());
                log.put("onStart", String.valueOf(pageLog.getStartTime()));
                log.put("onEnd", String.valueOf(pageLog.getEndTime()));
                log.put("duration", String.valueOf(pageLog.getDuration()));
                // Page extras, such as the network label, are merged last and can replace the four
                // keys above.
                log.putAll(pageLog.getExtraParams());
                addLog(JsonHelper.mapToJson(log), serverName);
            }
        }
    }

    /**
     * Every record is stored first, and debug mode uploads after each one. Otherwise the count
     * since the last upload decides. Reaching uploadMinNum while online uploads now; below it, a
     * delayed upload is scheduled only if none is pending, using the WiFi or the mobile interval.
     * Example with uploadMinNum 5 on WiFi: the first record schedules an upload in 30000 ms,
     * records two to four add nothing, and the fifth uploads at once. Outside debug mode, offline
     * records only wait in storage.
     */
    private void addLog(String log, String serverName) {
        mDBLogManager.addLog(log, serverName);
        if (mConfig.isDebugMode()) {
            mLogHandler.sendEmptyMessage(MSG_UPLOAD_LOG);
        } else {
            if (mLogCount.incrementAndGet() >= mConfig.getUploadMinNum() && isNetworkAvailable) {
                mLogHandler.sendEmptyMessage(MSG_UPLOAD_LOG);
            } else if (!mLogHandler.hasMessages(MSG_UPLOAD_LOG) && isNetworkAvailable) {
                if (isWiFi) {
                    mLogHandler.sendEmptyMessageDelayed(MSG_UPLOAD_LOG, mConfig.getWIFIUploadIntervalMillis());
                } else {
                    mLogHandler.sendEmptyMessageDelayed(MSG_UPLOAD_LOG, mConfig.getGPRSUploadIntervalMillis());
                }
            }
        }
    }

    /**
     * Offline it returns early and leaves the count and pending timers alone. Otherwise it resets
     * the counter, notifies the listener and cancels any queued upload, so a timer set by addLog
     * does not repeat this work. It then sends one batch per stored server key.
     */
    private void uploadLogs() {
        if (!isNetworkAvailable) {
            Logcat.d(TAG, "network is not available");
            return;
        }

        mLogCount.set(0);
        // The listener is told when a batch upload begins, not when it succeeds.
        mMainThreadHandler.sendEmptyMessage(MSG_UPLOAD_LOG_CALLBACK);
        mLogHandler.removeMessages(MSG_UPLOAD_LOG);

        // Keys are expected to be a server's JSON form, as MSG_ADD_LOG stores them, which is why
        // the Server is rebuilt from the key below.
        Map<String, List<String>> allLogs = mDBLogManager.getAllLogs();
        Iterator<String> iterator = allLogs.keySet().iterator();
        while (iterator.hasNext()) {
            String serverName = iterator.next();
            int logSize = allLogs.get(serverName).size();
            if (logSize > 0) {
                // Records are already JSON objects, so joining them with commas inside brackets
                // makes a JSON array: {a} and {b} become [{a},{b}] with logSize 2.
                StringBuilder logContent = new StringBuilder();
                logContent.append("[");
                for (int i = 0; i < logSize; i++) {
                    logContent.append(allLogs.get(serverName).get(i));
                    if (i != logSize - 1) {
                        logContent.append(",");
                    }
                }
                logContent.append("]");

                // A key that cannot be turned back into a Server only skips that server's batch.
                try {
                    Server server = Server.jsonToServer(serverName);
                    uploadLogs(server, logContent.toString(), logSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The batch is wrapped in a FailedLog from the start, so the same object can be stored for
     * retry if sending fails. Extras come from the config, so the first upload carries appStart
     * true, and online is replaced with the current connectivity flag.
     */
    protected void uploadLogs(Server server, String logContent, int logSize) {
        Logcat.d(TAG, "server: " + server.getUrl() + "  logContent: " + logContent + "  logSize: " + logSize);
        FailedLog failedLog = new FailedLog();
        failedLog.setLogServer(server);
        failedLog.setLogContent(logContent);
        failedLog.setLogCount(logSize);
        failedLog.setExtras(mConfig.getExtraParams());
        failedLog.getExtras().put("online", String.valueOf(isNetworkAvailable));

        new LogAsyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, failedLog);
    }

    /**
     * Takes up to five stored failures per round. With none left, the retry timer is cancelled and
     * the chain stops. Otherwise the next round is scheduled before sending, inside the lock, so a
     * failing task sees the pending message and does not queue a second one.
     */
    private void uploadFailedLogs() {
        List<FailedLog> failedLogs;
        synchronized (lockObject) {
            failedLogs = mDBFailedLogManager.getFailedLogs(5);
            if (failedLogs.size() == 0) {
                mLogHandler.removeMessages(MSG_UPLOAD_FAILED_LOG);
                return;
            }
            mLogHandler.sendEmptyMessageDelayed(MSG_UPLOAD_FAILED_LOG, Constant.FAILED_LOG_UPLOAD_INTERVAL);
        }

        for (FailedLog log : failedLogs) {
            new LogAsyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, log);
        }
    }

    class LogAsyncTask extends AsyncTask<Object, Void, Boolean> {

        private LogAsyncTask() {
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // The only argument is the FailedLog to send, whether a fresh batch or a stored retry.
            final FailedLog log = (FailedLog) params[0];

            BaseRequest request = new BaseRequest() {
                @Override
                public String getURL() {
                    return log.getLogServer().getUrl();
                }

                @Override
                public Map<String, String> getHeaders() {
                    return log.getLogServer().getHeaders();
                }

                // Server params are copied first, then the batch fields, then the extras, so later
                // keys replace earlier ones. The whole map is sent as one JSON string in "s". When
                // strToDes returns a value, that value is sent with encode 0; when it returns
                // null, Base64 text is sent with encode 1.
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.putAll(log.getLogServer().getParams());
                    map.put("method", "batchLog");
                    map.put("batchLog", log.getLogContent());
                    map.put("count", String.valueOf(log.getLogCount()));
                    map.putAll(log.getExtras());
                    String s = JsonHelper.mapToJson(map);
                    String desString = EncryptUtil.strToDes(s);
                    Map<String, String> params = new HashMap<String, String>();
                    if (desString == null) {
                        params.put("s", EncryptUtil.getBase64(s.getBytes()));
                        params.put("encode", "1");
                    } else {
                        params.put("s", desString);
                        params.put("encode", "0");
                    }
                    return params;
                }

                @Override
                public int getTimeoutMs() {
                    return mConfig.getUploadTimeoutMillis();
                }
            };

            // A non-200 status and an IOException both fall through to the retry bookkeeping
            // below; other exceptions are not caught here.
            try {
                if (mNetwork.performRequest(request).getStatusLine().getStatusCode() == UPLOAD_SUCCESS) {
                    Logcat.d(TAG, "upload success");
                    return true;
                } else {
                    Logcat.d(TAG, "upload failed");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The retry count and date are updated before storing. A retry round is queued only if
            // none is pending, under the same lock that uploadFailedLogs uses.
            log.setLogRetryTimes(log.getLogRetryTimes() + 1);
            log.setLogRetryDate(DateUtil.currentDate());
            synchronized (lockObject) {
                mDBFailedLogManager.addFailedLog(log);
                if (!mLogHandler.hasMessages(MSG_UPLOAD_FAILED_LOG)) {
                    mLogHandler.sendEmptyMessageDelayed(MSG_UPLOAD_FAILED_LOG, Constant.FAILED_LOG_UPLOAD_INTERVAL);
                }
            }
            return false;
        }
    }

    /**
     * Storage writes, merging and upload starts all run here one at a time on the log thread, in
     * the order they were queued.
     */
    class LogHandler extends Handler {
        public LogHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_LOG:
                    uploadLogs();
                    break;

                case MSG_ADD_LOG:
                    // Converts the registered server name into its JSON form, which becomes the
                    // storage key that uploadLogs reads back.
                    String serverJson = mConfig.getServers().get(msg.getData().getString(BUNDLE_SERVER)).toJson();
                    addLog(msg.getData().getString(BUNDLE_LOG), serverJson);
                    break;

                case MSG_UPLOAD_FAILED_LOG:
                    uploadFailedLogs();
                    break;

                case MSG_ADD_PAGE_LOG:
                    PageLog pageLog = msg.getData().getParcelable("log");
                    if (pageLog != null) {
                        mDBPageLogManager.addPageLog(pageLog);
                    }
                    break;

                case MSG_TRACK_PAGE_EVENT:
                    trackPageLog();
                    break;

                // Pending timers are cancelled, then clear is handed to the same executor the
                // upload tasks use instead of running here.
                case MSG_RELEASE:
                    mLogHandler.removeMessages(MSG_UPLOAD_LOG);
                    mLogHandler.removeMessages(MSG_UPLOAD_FAILED_LOG);
                    AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            clear();
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Stops the log thread, closes the database helper, unregisters the receiver and drops the
     * listener and the singleton, so the next getInstance builds a new manager with its own
     * thread.
     */
    final void clear() {
        mLogThread.quit();
        DBHelper.closeHelper();
        if (mConfig != null) {
            mConfig.getContext().unregisterReceiver(mNetworkReceiver);
        }
        mListener = null;
        mYDLogManager = null;
    }

    /**
     * Re-evaluates connectivity on each connectivity-change broadcast.
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dealNetwork(context);
        }
    };

    /**
     * Updates the availability flag, the label and the WiFi flag. When online it makes sure a
     * failed-log retry round is pending, but it does not queue a normal upload itself. When
     * offline both the upload and the retry timers are cancelled.
     */
    final void dealNetwork(Context context) {
        isNetworkAvailable = NetworkUtil.isNetworkAvailable(context);
        mSSID = getSSID(NetworkUtil.getNetworkClass(context));
        if (isNetworkAvailable) {
            synchronized (lockObject) {
                if (!mLogHandler.hasMessages(MSG_UPLOAD_FAILED_LOG)) {
                    mLogHandler.sendEmptyMessageDelayed(MSG_UPLOAD_FAILED_LOG, Constant.FAILED_LOG_UPLOAD_INTERVAL);
                }
            }

            if (NetworkUtil.isWiFi(context)) {
                isWiFi = true;
            } else {
                isWiFi = false;
            }
        } else {
            mLogHandler.removeMessages(MSG_UPLOAD_LOG);
            synchronized (lockObject) {
                mLogHandler.removeMessages(MSG_UPLOAD_FAILED_LOG);
            }
        }
    }

    /**
     * Mobile classes 2G, 3G and 4G are prefixed with the operator name; for example, 3G becomes
     * the operator name followed by " 3G". "unknown" is kept, and any other class maps to "wifi".
     */
    private String getSSID(String networkClass) {
        String ssid;
        String networkOperatorName = clientMetadata.getNetworkOperatorName();
        if (networkClass.equals("2G")) {
            ssid = networkOperatorName + " 2G";
        } else if (networkClass.equals("3G")) {
            ssid = networkOperatorName + " 3G";
        } else if (networkClass.equals("4G")) {
            ssid = networkOperatorName + " 4G";
        } else if (networkClass.equals("unknown")) {
            ssid = "unknown";
        } else {
            ssid = "wifi";
        }
        return ssid;
    }
}
