/*
 * Holds the playback data of one VideoAd: video and cover URLs parsed from the ad's params, a
 * lazily built player made from the parsed flags, and a state value that PreparedListener sets to
 * the duration. It can start the video activity for the URL, or play through a MediaView when the
 * ad's render name maps to a NativeAdViewBinder. Equality and hash depend on the video URL alone.
 */
package com.youdao.sw.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.youdao.sw.util.Logger;

import java.lang.ref.WeakReference;

public class VideoAdInfo {
    public static final String KEY_VIDEO_URL = "videourl";
    public static final String KEY_COVER_IMAGE = "coverimage";
    public static final String KEY_VIDEO_FLAGS = "videoflags";

    /**
     * Weak, so holding this info does not keep the view from being garbage collected; once the
     * view is cleared, playVideo does nothing.
     */
    private WeakReference<View> viewRef;
    private String videoUrl;
    private String coverImageUrl;
    AdPlayer player;
    /**
     * The default of 17 is kept when the flags param is missing or is not a number.
     */
    private int flags = 17;
    private VideoAd videoAd;
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public VideoAdInfo(VideoAd videoAd) {
        this.videoAd = videoAd;
        parseData();
    }

    private void parseData() {
        try {
            videoUrl = videoAd.getParam(KEY_VIDEO_URL);
            coverImageUrl = videoAd.getParam(KEY_COVER_IMAGE);
            // A missing param becomes the text "null" through String.valueOf, which parseInt
            // rejects; the catch then skips the empty checks below, and flags keeps 17.
            flags = Integer.parseInt(String.valueOf(videoAd.getParam(KEY_VIDEO_FLAGS)));
            if (TextUtils.isEmpty(videoUrl)) {
                Logger.error("init video ad url check error videoUrl empty");
            }
            if (TextUtils.isEmpty(coverImageUrl)) {
                Logger.error("init video ad data check error coverimageurl empty");
            }
        } catch (NumberFormatException ne) {
            Logger.error("init video ad data check error" + ne.getMessage());
        }
    }

    public boolean isRenderable(View adView) {
        String renderName = videoAd.getRenderName();
        // Needs both a NativeAdViewBinder registered for the render name and a MediaView as the
        // target.
        return RenderRegistry.getInstance().getRenderer(renderName) instanceof NativeAdViewBinder
                && adView instanceof MediaView;
    }

    public void playVideo(Context context, VideoAd videoAd, View adView) {
        // Plays only when setView was called and its view is still reachable; the play call goes
        // to adView, not to the stored view.
        if (null != viewRef) {
            View v = viewRef.get();
            if (null != v) {
                String renderName = videoAd.getRenderName();
                if (RenderRegistry.getInstance().getRenderer(
                        renderName) instanceof NativeAdViewBinder) {
                    if (adView instanceof MediaView) {
                        ((MediaView) adView).play();
                    }
                } else {
                    Logger.error("video not found render,renderName=" + renderName);
                }
            }
        }
    }

    public VideoAd getVideoAd() {
        return videoAd;
    }

    public void startVideoActivity(Context context) {
        Intent i = new Intent(context, YouDaoVideoActivity.class);
        // Lets the activity be started from a Context that is not an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("videourl", videoUrl);
        context.startActivity(i);
    }

    public void setView(View videoView) {
        viewRef = new WeakReference<View>(videoView);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only videoUrl, matching equals, so infos with the same URL act as the same key.
        result = prime * result + ((videoUrl == null) ? 0 : videoUrl.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VideoAdInfo other = (VideoAdInfo) obj;
        if (videoUrl == null) {
            if (other.videoUrl != null)
                return false;
        } else if (!videoUrl.equals(other.videoUrl))
            return false;
        return true;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public AdPlayer getPlayer() {
        // The player is built on first use from the flags at that time; setPlayer replaces it.
        if (player == null) {
            player = new VideoAdPlayer(this.flags);
        }
        return player;
    }

    public void setPlayer(AdPlayer player) {
        this.player = player;
    }
}
