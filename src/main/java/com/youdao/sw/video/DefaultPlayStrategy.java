/*
 * Plays a video by pointing the view at VideoCache's file when the URL is cached, otherwise at the
 * path the image loader returns for it, then starts playback at once.
 */
package com.youdao.sw.video;

import android.content.Context;

public class DefaultPlayStrategy implements PlayStrategy {

    @Override
    public void play(VideoAdInfo videoInfo, VideoPlayView view,Context context) {
        // play video
        if (!VideoCache.isCached(videoInfo.getVideoUrl())) {
            view.setVideoSource(ImageLoaderHolder.getImageLoader(context).getVideoPath(videoInfo.getVideoUrl()));
        } else {
            view.setVideoSource(VideoCache.getCachePath(videoInfo.getVideoUrl()));
        }
        view.start();
        AdPlayer player = videoInfo.getPlayer();
        if (player != null) {
            // Preloading starts only after playback has begun, and its result is just logged
            // through VideoLoadLogger.
            if (player.shouldPreload()) {
                VideoCache.load(videoInfo.getVideoUrl(), new VideoLoadLogger(this));
            }
        }
    }

}
