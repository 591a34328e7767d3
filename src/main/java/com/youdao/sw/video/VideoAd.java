/*
 * Wraps a News item as a video ad. The constructor copies its video URL and main image into a
 * string map under the keys VideoAdInfo reads, and the getters forward id, title, description and
 * formatted duration to the item. Thumbnail, cover and image loading all display the item's main
 * image.
 */
package com.youdao.sw.video;

import android.view.View;
import android.widget.ImageView;

import com.youdao.sw.data.News;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.Logger;
import com.youdao.sw.util.TimeFormatter;

import java.util.HashMap;
import java.util.Map;

public class VideoAd {
    /**
     * Holds the keys renderName, videourl and coverimage; no videoflags entry is put here, so
     * getParam returns null for that key.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private News mNews;
    private String renderName;

    public VideoAd(News adItem) {
        mNews = adItem;
        // The render name is fixed at video-image and copied into the map during construction; a
        // later setRenderName does not change that map entry.
        setRenderName("video-image");
        params.put("renderName", getRenderName());
        params.put("videourl", adItem.getVideoUrl());
        params.put("coverimage", adItem.getMainImage());
    }

    public String getRenderName() {
        return renderName;
    }

    public void setRenderName(String renderName) {
        this.renderName = renderName;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void loadThumbnail(ImageView iv) {
        if (null != iv) {
            ImageLoader2.displayImage(iv, mNews.getMainImage());
        }
    }

    public void loadCoverImage(ImageView iv) {
        if (null != iv) {
            ImageLoader2.displayImage(iv, mNews.getMainImage());
        }
    }

    public Long getId() {
        return mNews.getId();
    }

    public String getTitle() {
        return mNews.getTitle();
    }

    public String getDesc() {
        return mNews.getDesc();
    }

    public String getActionType() {
        return "download";
    }

    public String getDurationText() {
        return TimeFormatter.formatDuration(mNews.getDuration());
    }

    /**
     * Builds a new VideoAdInfo on each call, so a player or state set on one info is not seen
     * through another.
     */
    public VideoAdInfo getAdInfo() {
        return new VideoAdInfo(this);
    }

    public void loadImage(String url, ImageView iv) {
        ImageLoader2.displayImage(iv, mNews.getMainImage());
    }

    public void bindView(View v) {
    }

    public void bindMediaView(MediaView mediaView) {
    }

    public void unbindMediaView(MediaView mediaView) {
    }

    /**
     * Impression and play-request hooks of the ad-tracking stand-in: logged, nothing is sent.
     */
    public void onShown(MediaView mediaView) {
        Logger.log("video shown id=" + getId());
    }

    public void onPlayRequested(MediaView mediaView) {
        Logger.log("video play requested id=" + getId());
    }

}
