package com.youdao.sw.video;

import android.content.Context;

/**
 * The AdPlayer of one video, its policy given by the ad's flag bits. An ad without flags gets
 * 17: confirm on mobile data and tap for full screen, with sound, no autoplay or preload.
 */
public class VideoAdPlayer implements AdPlayer {
    public static final int FLAG_DATA_CONFIRM = 0x01;
    public static final int FLAG_AUTO_PLAY = 0x02;
    public static final int FLAG_PRELOAD = 0x04;
    public static final int FLAG_MUTE = 0x08;
    public static final int FLAG_FULL_SCREEN = 0x10;
    public static final int FLAG_STOP_ON_EXIT = 0x20;

    private final int flags;
    private final PlayStrategy strategy = new DefaultPlayStrategy();

    public VideoAdPlayer(int flags) {
        this.flags = flags;
    }

    private boolean has(int flag) {
        return (flags & flag) != 0;
    }

    @Override
    public boolean autoPlayOnVisible() {
        return has(FLAG_AUTO_PLAY);
    }

    /**
     * One player plays one ad, so there is never a next one.
     */
    @Override
    public boolean hasNextAd() {
        return false;
    }

    @Override
    public boolean isFullScreenEnabled() {
        return has(FLAG_FULL_SCREEN);
    }

    @Override
    public boolean isSoundEnabled() {
        return !has(FLAG_MUTE);
    }

    /**
     * Marks the view active and lets the strategy start it. The callback hears success with the
     * milliseconds that took, or the failure's message.
     */
    @Override
    public void playAd(VideoAdInfo info, VideoPlayView view, Context context, VideoCache.LoadCallback callback) {
        long start = System.currentTimeMillis();
        view.setActive(true);
        try {
            strategy.play(info, view, context);
        } catch (RuntimeException e) {
            view.setActive(false);
            callback.onLoadFailure(String.valueOf(e.getMessage()), info.getVideoUrl());
            return;
        }
        callback.onLoadSuccess(String.valueOf(System.currentTimeMillis() - start), info.getVideoUrl());
    }

    @Override
    public boolean requiresDataConfirm() {
        return has(FLAG_DATA_CONFIRM);
    }

    @Override
    public boolean shouldPreload() {
        return has(FLAG_PRELOAD);
    }

    @Override
    public boolean shouldStopOnExit() {
        return has(FLAG_STOP_ON_EXIT);
    }
}
