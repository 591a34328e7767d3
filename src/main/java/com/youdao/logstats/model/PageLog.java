/*
 * Carries one page visit as a Parcelable. writeToParcel and the private Parcel constructor must
 * use the same fields in the same order: id, page name, start, end, duration, server JSON, then a
 * size-prefixed run of key/value pairs. CREATOR is the entry Android uses to rebuild it, for
 * example when it is read out of a Bundle.
 */
package com.youdao.logstats.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * One visit of a page: its name, start and end times in milliseconds, the server (as JSON) that
 * receives it and extra params. It travels to the log thread inside a Bundle.
 */
public class PageLog implements Parcelable {

    private int id;

    private String pageName;

    private long startTime;

    private long endTime;

    /**
     * Kept as setDuration gives it; nothing here derives it from startTime and endTime.
     */
    private long duration;

    /**
     * The server as JSON text rather than a Server object, so it parcels as one string;
     * Server.jsonToServer reads it back.
     */
    private String logServer;

    private Map<String, String> extraParams;

    public PageLog() {
    }

    /**
     * Private, so a parcel is read only through CREATOR.
     */
    private PageLog(Parcel in) {
        id = in.readInt();
        pageName = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        duration = in.readLong();
        logServer = in.readString();
        // A size of -1 from writeToParcel skips the map and leaves extraParams null; a size of 0
        // gives an empty map.
        int size = in.readInt();
        if (size >= 0) {
            extraParams = new HashMap<String, String>();
            for (int i = 0; i < size; i++) {
                // Key before value, in the same order the writer used. Pairs go into a HashMap, so
                // the order in which entries were written does not matter.
                extraParams.put(in.readString(), in.readString());
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(pageName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(duration);
        dest.writeString(logServer);
        // -1 marks a null map, so it comes back null rather than empty.
        if (extraParams == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(extraParams.size());
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<PageLog> CREATOR = new Creator<PageLog>() {
        @Override
        public PageLog createFromParcel(Parcel source) {
            return new PageLog(source);
        }

        @Override
        public PageLog[] newArray(int size) {
            return new PageLog[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getLogServer() {
        return logServer;
    }

    public void setLogServer(String logServer) {
        this.logServer = logServer;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }
}
