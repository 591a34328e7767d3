/*
 * Static facade that records analytics events and page visits and hands them to YDLogManager. init
 * clears page state, queues a one-time install of a crash handler, and configures the manager, so
 * it must run before the other calls. onResume and onPageStart store a PageLog in mPagePair under
 * page name plus actionType. onPause and onPageEnd stamp the end time, merge extras, send the
 * visit as a system event through doPageEvent and drop the entry. On an uncaught exception the
 * crash handler reports every open page as a crash_channel event, then passes the crash to the
 * previously installed default handler.
 */
package com.youdao.logstats.manager;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;

import com.youdao.logstats.common.JsonHelper;
import com.youdao.logstats.model.PageLog;
import com.youdao.logstats.util.DateUtil;
import com.youdao.logstats.util.Logcat;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * LogStats对外提供的接口类
 */
public class YDLogTracker {
    private static final String TAG = YDLogTracker.class.getSimpleName();
    /**
     * Open page visits, keyed by pageName + actionType; e.g. page "com.app.MainActivity" with
     * actionType "srv" is stored under "com.app.MainActivitysrv". The synchronized methods and the
     * crash handler guard it with the class lock.
     */
    static Map<String, PageLog> mPagePair = new HashMap<String, PageLog>();
    private static String mPrePageKey;
    /**
     * Default handler found when the crash handler is installed; the crash handler forwards to it,
     * and once it is non-null the install is not repeated.
     */
    static UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;
    public interface LogUploadListener {
        public void onUpload();
    }

    /**
     * Resets page tracking, so pages started before a repeated init are forgotten without being
     * reported.
     */
    public static void init(LogConfig logConfig) {
        mPrePageKey = "";
        mPagePair.clear();

        /**
         * crash_channel事件中包含着onPause事件
         */
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                // Runs the first time the calling thread's message queue goes idle; returning
                // false removes this idle handler after that single run.
                if (mDefaultUncaughtExceptionHandler == null) {
                    mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(mCrashHandler);
                }
                return false;
            }
        });

        YDLogManager.init(logConfig);
    }

    public static void doEvent(String channel, String actionType, Map<String, String> params) {
        doEvent("com.youdao.logstats.default_server", channel, actionType, params);
    }

    /**
     * Ignores the call when params is null or serverName is empty. Otherwise it queues the event
     * with trackEvent's final flag set to true, which is the only difference from doSystemEvent.
     */
    public synchronized static void doEvent(String serverName, String channel, String actionType,
            Map<String, String> params) {
        if (params == null || TextUtils.isEmpty(serverName)) {
            Logcat.d(TAG, "unexpected null parameter in doEvent");

            return;
        }
        YDLogManager.getInstance().trackEvent(serverName, channel, actionType, params, true);
    }

    /**
     * Used by doPageEvent for page visits; it makes the same checks as doEvent but passes false as
     * the final trackEvent flag.
     */
    protected synchronized static void doSystemEvent(String serverName, String channel, String actionType,
            Map<String, String> params) {
        if (params == null || TextUtils.isEmpty(serverName)) {
            Logcat.d(TAG, "unexpected null parameter in doEvent");

            return;
        }

        YDLogManager.getInstance().trackEvent(serverName, channel, actionType, params, false);
    }

    public static void doEventRealTime(String channel, String actionType, Map<String, String> params) {
        doEventRealTime("com.youdao.logstats.default_server", channel, actionType, params);
    }

    /**
     * Same checks as doEvent, but routes through trackEventRealTime instead of trackEvent.
     */
    public synchronized static void doEventRealTime(String serverName, String channel, String actionType,
            Map<String, String> params) {
        if (params == null || TextUtils.isEmpty(serverName)) {
            Logcat.d(TAG, "unexpected null parameter in doEventRealTime");
            return;
        }

        YDLogManager.getInstance().trackEventRealTime(serverName, channel, actionType, params);
    }

    /**
     * Builds a fresh map holding only the "activity" entry, so the page start records the
     * activity's class name.
     */
    public static void onResume(Context context) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("activity", context.getClass().getName());
        onResume(context, "com.youdao.logstats.default_server", p);
    }

    /**
     * With a null map the "activity" entry is not added here; the call still starts a page under
     * the default server key.
     */
    public static void onResume(Context context, Map<String, String> p) {
        if (p != null) {
            p.put("activity", context.getClass().getName());
        }

        onResume(context, "com.youdao.logstats.default_server", p);
    }

    public static void onResume(Context context, String actionType) {
        onResume(context, actionType, null);
    }

    /**
     * The page is keyed by the context's class name, so two instances of one Activity class with
     * the same actionType share a single entry.
     */
    public static void onResume(Context context, String actionType, Map<String, String> p) {
        if (context == null || TextUtils.isEmpty(actionType)) {
            Logcat.d(TAG, "unexpected null parameter in onResume");
            return;
        }

        if (p != null) {
            p.put("activity", context.getClass().getName());
        }

        onPageStart(context.getClass().getName(), actionType, p);
    }

    public static void onPause(Context context) {
        onPause(context, "com.youdao.logstats.default_server", null);
    }

    public static void onPause(Context context, Map<String, String> p) {
        onPause(context, "com.youdao.logstats.default_server", p);
    }

    public static void onPause(Context context, String actionType) {
        onPause(context, actionType, null);
    }

    /**
     * Ends the page started with the same context class and actionType; with no matching start
     * nothing is sent.
     */
    public static void onPause(Context context, String actionType, Map<String, String> p) {
        if (context == null || TextUtils.isEmpty(actionType)) {
            Logcat.d(TAG, "unexpected null parameter in onPause");
            return;
        }

        if (p != null) {
            p.put("activity", context.getClass().getName());
        }

        onPageEnd(context.getClass().getName(), actionType, "com.youdao.logstats.default_server", p);
    }

    public static void onPageStart(String pageName) {
        onPageStart(pageName, "com.youdao.logstats.default_server", null);
    }

    public static void onPageStart(String pageName, Map<String, String> p) {
        onPageStart(pageName, "com.youdao.logstats.default_server", p);
    }

    public static void onPageStart(String pageName, String actionType) {
        onPageStart(pageName, actionType, null);
    }

    /**
     * A second start for the same page and actionType replaces the earlier PageLog and discards
     * its start time. The log server is that actionType's server config from LogConfig, serialized
     * to JSON.
     */
    public synchronized static void onPageStart(String pageName, String actionType, Map<String, String> p) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(actionType)) {
            Logcat.d(TAG, "unexpected null parameter in onPageStart");
            return;
        }

        String mapK = pageName + actionType;
        PageLog pageLog = new PageLog();
        pageLog.setPageName(pageName);
        pageLog.setStartTime(DateUtil.currentTimeMillis());
        pageLog.setLogServer(JsonHelper.objectToJson(getLogConfig().getServers().get(actionType)));
        // Every key except "activity" gets an "ex_" prefix. For example, {activity=A, tab=2}
        // becomes {activity=A, ex_tab=2}, which keeps caller extras apart from the fixed fields
        // added in doPageEvent.
        Map<String, String> extraParams = new HashMap<String, String>();
        if (p != null) {
            Iterator<?> entries = p.entrySet().iterator();
            while (entries.hasNext()) {
                Entry<String, String> entry = (Entry<String, String>)entries.next();
                if (entry.getKey().equals("activity")) {
                    extraParams.put(entry.getKey(), entry.getValue());
                } else {
                    extraParams.put("ex_" + entry.getKey(), entry.getValue());
                }
            }
        }
        pageLog.setExtraParams(extraParams);
        mPagePair.put(mapK, pageLog);
    }

    public static void onPageEnd(String pageName, String actionType) {
        onPageEnd(pageName, actionType, "com.youdao.logstats.default_server", null);
    }

    public static void onPageEnd(String pageName, String actionType, Map<String, String> p) {
        onPageEnd(pageName, "com.youdao.logstats.default_server", actionType, p);
    }

    public static void onPageEnd(String pageName, String actionType, String eventName) {
        onPageEnd(pageName, actionType, eventName, null);
    }

    /**
     * Only one end per start is reported: the event is sent while the end time is still 0, and the
     * entry is removed either way.
     */
    public synchronized static void onPageEnd(String pageName, String actionType, String eventName,
            Map<String, String> p) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(actionType)) {
            Logcat.d(TAG, "unexpected null parameter in onPageEnd");
            return;
        }

        String mapK = pageName + actionType;
        if (mPagePair.containsKey(mapK)) {
            if (mPagePair.get(mapK).getEndTime()==0) {
                mPagePair.get(mapK).setEndTime(DateUtil.currentTimeMillis());

                if (p != null) {
                    Map<String, String> extraParams = new HashMap<String, String>();
                    Iterator<?> entries = p.entrySet().iterator();
                    while (entries.hasNext()) {
                        Entry<String, String> entry = (Entry<String, String>)entries.next();
                        if (entry.getKey().equals("activity")) {
                            extraParams.put(entry.getKey(), entry.getValue());
                        } else {
                            extraParams.put("ex_" + entry.getKey(), entry.getValue());
                        }
                    }
                    // End-time extras are added to the start-time ones; on a key clash the value
                    // from the end call wins because putAll overwrites.
                    if (mPagePair.get(mapK).getExtraParams() != null) {
                        mPagePair.get(mapK).getExtraParams().putAll(extraParams);
                    } else {
                        mPagePair.get(mapK).setExtraParams(extraParams);
                    }
                }
                doPageEvent(actionType, eventName, pageName, mPagePair.get(mapK));
            }

            // Removing the entry makes a later end without a fresh start a no-op.
            mPagePair.remove(mapK);
        }
    }

    /**
     * Flattens a PageLog into event params; e.g. start 1000 and end 4500 give onStart "1000",
     * onEnd "4500" and duration "3500". Extras are added last, so an "activity" extra overrides
     * the page name. The arguments are passed on shifted: actionType becomes the server name,
     * eventName the channel and pageName the action type.
     */
    static void doPageEvent(String actionType, String eventName, String pageName, PageLog pageLog) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("activity", pageLog.getPageName());
        params.put("onStart", String.valueOf(pageLog.getStartTime()));
        params.put("onEnd", String.valueOf(pageLog.getEndTime()));
        params.put("duration", String.valueOf(pageLog.getEndTime() - pageLog.getStartTime()));
        params.put("channel", eventName);
        if (pageLog.getExtraParams() != null) {
            params.putAll(pageLog.getExtraParams());
        }

        doSystemEvent(actionType, eventName, pageName, params);
    }

    /**
     * Installed by init as the process-wide default handler.
     */
    static UncaughtExceptionHandler mCrashHandler = new UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {

            // Takes the same class lock as onPageStart and onPageEnd, so the map is not changed
            // while it is walked.
            synchronized (YDLogTracker.class) {
                for (String key : mPagePair.keySet()) {
                    mPagePair.get(key).setEndTime(DateUtil.currentTimeMillis());
                    // The actionType is recovered by cutting the page name off the front of the
                    // key, e.g. "com.app.MainActivitysrv" minus "com.app.MainActivity" leaves
                    // "srv".
                    doPageEvent(key.substring(mPagePair.get(key).getPageName().length()), "crash_channel", "crash_channel",
                            mPagePair.get(key));
                }
                mPagePair.clear();
            }

            // Without a previous handler the process exits with status 2; otherwise the crash goes
            // on to that handler so normal crash handling still happens.
            if (mDefaultUncaughtExceptionHandler == null) {
                System.exit(2);
            } else {
                mDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
            }

        }
    };

    public static void forceUpload() {
        YDLogManager.getInstance().forceUpload();
    }

    public static void release() {
        Log.i("YDLogTracker===", "release");
        YDLogManager.getInstance().release();
    }

    public static LogConfig getLogConfig() {
        return YDLogManager.getLogConfig();
    }

    public static void setLogUploadListener(LogUploadListener logUploadListener) {
        YDLogManager.setLogUploadListener(logUploadListener);
    }
    
    public static void setUserNameAndUserId(String userName,String userId){
        YDLogManager.getInstance().setLogConfigUserNameAndUserId(userName,userId);
    }
}
