/*
 * A plain mutable record of one stored failed batch, with no logic beyond keeping extras non-null.
 * It holds its server as a Server object, while PageLog holds the server as JSON text.
 */
package com.youdao.logstats.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A batch of logs whose upload failed. It is kept in the failedLog table and sent again later.
 */
public class FailedLog {

    private int id;

    private String logContent;

    private Server logServer;

    private int logCount;

    /**
     * A plain int that starts at 0 for a new object; only setLogRetryTimes changes it.
     */
    private int logRetryTimes;

    private String logRetryDate;

    /**
     * Starts empty, and setExtras swaps null for a new empty map, so getExtras never returns null.
     */
    private Map<String, String> extras = new HashMap<String, String>();

    public void setId(int id) {
        this.id = id;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public Server getLogServer() {
        return logServer;
    }

    public void setLogServer(Server logServer) {
        this.logServer = logServer;
    }

    public int getLogCount() {
        return logCount;
    }

    public void setLogCount(int logCount) {
        this.logCount = logCount;
    }

    public int getLogRetryTimes() {
        return logRetryTimes;
    }

    public void setLogRetryTimes(int logRetryTimes) {
        this.logRetryTimes = logRetryTimes;
    }

    public String getLogRetryDate() {
        return logRetryDate;
    }

    public void setLogRetryDate(String logRetryDate) {
        this.logRetryDate = logRetryDate;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras == null ? new HashMap<String, String>() : extras;
    }
}
