package com.youdao.sw.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds a VideoAd into a row made from VideoRowOptions: its MediaView gets the ad's play state,
 * the main image its thumbnail and the time text its duration. It draws the "video-image" render
 * name.
 */
public class NativeAdViewBinder {
    static final String RENDER_NAME = "video-image";
    final VideoRowOptions options;

    public NativeAdViewBinder(VideoRowOptions options) {
        this.options = options;
        RenderRegistry.getInstance().register(RENDER_NAME, this);
    }

    /**
     * A MediaView already bound to the same video keeps its state, so a list refresh does not
     * stop a playing row; one bound to another video is stopped first.
     */
    public void bind(View view, VideoAd videoAd) {
        View media = find(view, options.mediaViewId);
        if (media instanceof MediaView) {
            MediaView mediaView = (MediaView) media;
            VideoAdInfo info = videoAd.getAdInfo();
            if (!info.equals(mediaView.mVideoAd)) {
                if (mediaView.mVideoAd != null) {
                    mediaView.stop();
                    if (mediaView.mVideoAd.getVideoAd() != null) {
                        mediaView.mVideoAd.getVideoAd().unbindMediaView(mediaView);
                    }
                }
                info.setView(mediaView);
                mediaView.setVideoAd(info);
                videoAd.bindMediaView(mediaView);
            }
        }
        View image = find(view, options.mainImageId);
        if (image instanceof ImageView) {
            videoAd.loadThumbnail((ImageView) image);
        }
        View time = find(view, options.videoTimeId);
        if (time instanceof TextView) {
            ((TextView) time).setText(videoAd.getDurationText());
        }
        videoAd.bindView(view);
    }

    private static View find(View view, int id) {
        return id == 0 ? null : view.findViewById(id);
    }
}
