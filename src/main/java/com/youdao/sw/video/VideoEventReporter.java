/*
 * Writes each play event of a video ad (start, stop, end or error) as one Logger line made of the
 * event name, the ad's id and the event's numbers.
 */
package com.youdao.sw.video;

import android.content.Context;

import com.youdao.sw.util.Logger;

/**
 * Play events of video ads. A stand-in for the ad-tracking service: each event is logged, nothing
 * is sent.
 */
public final class VideoEventReporter {

    private VideoEventReporter() {
    }

    /**
     * A null ad logs "id=null". For example, reportPlayError(ad, context, 100, 1) logs "video
     * error id=" plus the ad's id, then "code=100 fullScreen=1".
     */
    private static void report(String event, VideoAd ad, String details) {
        Logger.log("video " + event + " id=" + (ad == null ? null : ad.getId()) + " " + details);
    }

    public static void reportPlayStart(VideoAd ad, Context context, int duration, long startupDelay, int fullScreen) {
        report("start", ad, "duration=" + duration + " delay=" + startupDelay + " fullScreen=" + fullScreen);
    }

    public static void reportPlayStop(VideoAd ad, Context context, int state, int position, int fullScreen) {
        report("stop", ad, "state=" + state + " position=" + position + " fullScreen=" + fullScreen);
    }

    public static void reportPlayEnd(VideoAd ad, Context context, int state, int fullScreen) {
        report("end", ad, "state=" + state + " fullScreen=" + fullScreen);
    }

    public static void reportPlayError(VideoAd ad, Context context, int code, int fullScreen) {
        report("error", ad, "code=" + code + " fullScreen=" + fullScreen);
    }
}
