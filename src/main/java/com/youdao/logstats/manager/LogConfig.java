/*
 * Holds the settings of the logging module. A fluent Builder fills in defaults, reads the channel
 * and app key through ClientMetadata and registers a default upload server. It accepts overrides,
 * which are ignored when below fixed minimums. build() wraps the builder, and every getter reads
 * straight from it. The config also carries the mutable user name and id, and assembles the extra
 * request parameters attached to each upload.
 */
package com.youdao.logstats.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.youdao.logstats.common.ClientMetadata;
import com.youdao.logstats.common.SharedPreferencesHelper;
import com.youdao.logstats.common.YDUrlGenerator;
import com.youdao.logstats.model.Server;
import com.youdao.logstats.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class LogConfig {

    /**
     * True until the first getExtraParams call, so only the first parameter set built by this
     * config reports appStart as true.
     */
    private boolean isAppStart = true;

    /**
     * Meta-data key the Builder reads the default channel from; setChannel replaces that value
     * only when given a non-empty one.
     */
    public static final String YDSTATS_CHANNEL = "YDSTATS_VENDOR";

    /**
     * Meta-data key for the default app key; getExtraParams also reuses it as its log tag.
     */
    public static final String YDSTATS_APP_KEY = "YDSTATS_APP_KEY";

    /**
     * The builder is kept by reference, not copied, so setter calls made on it after build() still
     * change what these getters return.
     */
    private Builder builder;

    private LogConfig(Builder builder) {
        this.builder = builder;
    }

    private LogConfig() {
    }

    public Map<String, Server> getServers() {
        return builder.servers;
    }

    public int getUploadTimeoutMillis() {
        return builder.uploadTimeoutMillis;
    }

    public int getWIFIUploadIntervalMillis() {
        return builder.uploadIntervalWIFIMillis;
    }

    public int getGPRSUploadIntervalMillis() {
        return builder.uploadIntervalGPRSMillis;
    }

    public int getUploadMinNum() {
        return builder.uploadMinNum;
    }

    public int getDailyRetryTimes() {
        return builder.dailyRetryTimes;
    }

    public String getLogDBName() {
        return builder.logDBName;
    }

    public boolean isDebugMode() {
        return builder.debugMode;
    }

    public int getPageSessionContinueMillis() {
        return builder.pageSessionContinueMillis;
    }

    public Context getContext() {
        return builder.context;
    }

    public String getAppKey() {
        return builder.appKey;
    }

    public String getChannel() {
        return builder.channel;
    }

    /**
     * Both user fields start as the literal four-character text "null", and uploads carry that
     * text until a setter is called.
     */
    private String userName = "null";

    private String userId = "null";

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Starts from the URL parameters generated for the context, then adds identity, client IP and
     * status keys, which replace any same-named generated ones. appStart is reported once and the
     * flag is then cleared: the first call yields "true" and every later call on the same config
     * yields "false". online is always "true" here; the upload path overwrites it with the real
     * connectivity state.
     */
    public Map<String, String> getExtraParams() {
        Map<String, String> params = new YDUrlGenerator(getContext()).generateUrlParams();
        params.put("appKey", getAppKey());
        params.put("vendor", getChannel());
        params.put("username", userName);
        params.put("userid", userId);
        params.put("clientIp", NetworkUtil.getIpAddress(getContext()));
        params.put("online", "true");
        params.put("appStart", String.valueOf(isAppStart));
        Log.i(YDSTATS_APP_KEY, "isAppStart======" + isAppStart);
        if (isAppStart) {
            isAppStart = false;
        }
        return params;
    }

    /**
     * Collects settings with defaults; each numeric setter keeps the current value when the
     * argument is below its minimum, and every setter returns the builder for chaining.
     */
    public static class Builder {

        private Context context;

        private String appKey;

        private String channel;

        private Map<String, Server> servers;

        private Server defaultServer;

        private int uploadTimeoutMillis;

        private int uploadIntervalWIFIMillis;

        private int uploadIntervalGPRSMillis;

        private int uploadMinNum;

        private int dailyRetryTimes;

        private String logDBName;

        private boolean debugMode;

        private int pageSessionContinueMillis;

        /**
         * Only the application context is stored, and construction fails if it is null. Besides
         * setting defaults, the constructor initializes the shared preferences helper and the
         * ClientMetadata instance, and registers defaultServer under a fixed key so the servers
         * map starts with one entry.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
            if (this.context == null) {
                throw new IllegalStateException("context can not be null");
            }

            uploadTimeoutMillis = 10 * 1000;
            uploadIntervalWIFIMillis = 30 * 1000;
            uploadIntervalGPRSMillis = 60 * 1000;
            uploadMinNum = 1;
            dailyRetryTimes = 10;
            logDBName = "com_youdao_logstats.db";
            pageSessionContinueMillis = 30 * 1000;//30s内间隔的页面事件做为同一事件
            debugMode = false;
            servers = new HashMap<String, Server>();
            SharedPreferencesHelper.initSharedPreferences(context);
            channel = ClientMetadata.getMetaValue(context, YDSTATS_CHANNEL);
            appKey = ClientMetadata.getMetaValue(context, YDSTATS_APP_KEY);
            ClientMetadata.getInstance(context);
            defaultServer = new Server("http://sdk-log.example/sdk-log");
            addServer("com.youdao.logstats.default_server", defaultServer);
        }

        /**
         * Entries are keyed by name in a HashMap; adding an existing name replaces its server,
         * including the default one.
         */
        public Builder addServer(String serverName, Server server) {
            servers.put(serverName, server);
            return this;
        }

        /**
         * Null or empty input is ignored, keeping the value read from meta-data.
         */
        public Builder setChannel(String channel) {
            if (!TextUtils.isEmpty(channel)) {
                this.channel = channel;
            }
            return this;
        }

        public Builder setAppKey(String appKey) {
            if (!TextUtils.isEmpty(appKey)) {
                this.appKey = appKey;
            }
            return this;
        }

        /**
         * Acts on the Server created in the constructor, the same instance stored in servers, so
         * the change shows through getServers.
         */
        public Builder setDefaultServerHeaders(Map<String, String> headers) {
            defaultServer.setHeaders(headers);
            return this;
        }

        public Builder setDefaultServerParams(Map<String, String> params) {
            defaultServer.setParams(params);
            return this;
        }

        /**
         * Values under 1000 ms are ignored; for example 500 keeps the 10000 ms default.
         */
        public Builder setUploadTimeoutMillis(int uploadTimeoutMillis) {
            if (uploadTimeoutMillis >= 1000) {
                this.uploadTimeoutMillis = uploadTimeoutMillis;
            }
            return this;
        }

        /**
         * The minimum equals the 30000 ms default, so only longer intervals take effect.
         */
        public Builder setUploadIntervalWIFIMillis(int uploadIntervalWIFIMillis) {
            if (uploadIntervalWIFIMillis >= 30 * 1000) {
                this.uploadIntervalWIFIMillis = uploadIntervalWIFIMillis;
            }
            return this;
        }

        public Builder setUploadIntervalGPRSMillis(int uploadIntervalGPRSMillis) {
            if (uploadIntervalGPRSMillis >= 60 * 1000) {
                this.uploadIntervalGPRSMillis = uploadIntervalGPRSMillis;
            }
            return this;
        }

        /**
         * Zero or negative counts are ignored.
         */
        public Builder setUploadMinNum(int uploadMinNum) {
            if (uploadMinNum >= 1) {
                this.uploadMinNum = uploadMinNum;
            }
            return this;
        }

        /**
         * Fewer than 3 retries are ignored; 2 leaves the default of 10.
         */
        public Builder setDailyRetryTimes(int dailyRetryTimes) {
            if (dailyRetryTimes >= 3) {
                this.dailyRetryTimes = dailyRetryTimes;
            }
            return this;
        }

        /**
         * Unlike the numeric setters, this accepts any value without a check.
         */
        public Builder setLogDBName(String logDBName) {
            this.logDBName = logDBName;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        /**
         * The minimum equals the default, so the merge window for page events can only grow.
         */
        public Builder setPageSessionContinueMillis(int pageSessionContinueMillis) {
            if (pageSessionContinueMillis >= 30 * 1000) {
                this.pageSessionContinueMillis = pageSessionContinueMillis;
            }
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
