package com.youdao.sw.video;

import android.content.Context;

/**
 * How a video ad plays: the policy MediaView asks before and during playback, and the call that
 * starts it in a VideoPlayView.
 */
public interface AdPlayer {
    boolean autoPlayOnVisible();

    boolean hasNextAd();

    boolean isFullScreenEnabled();

    boolean isSoundEnabled();

    /**
     * Starts info's video in view. callback hears whether the video could be loaded.
     */
    void playAd(VideoAdInfo info, VideoPlayView view, Context context, VideoCache.LoadCallback callback);

    /** Ask before playing over a mobile network. */
    boolean requiresDataConfirm();

    boolean shouldPreload();

    boolean shouldStopOnExit();
}
