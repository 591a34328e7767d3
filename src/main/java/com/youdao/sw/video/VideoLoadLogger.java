/*
 * Load callback that only logs the cache load result with its URL; DefaultPlayStrategy passes it
 * when preloading, so the outcome never changes playback.
 */
package com.youdao.sw.video;

import com.youdao.sw.util.Logger;

class VideoLoadLogger implements VideoCache.LoadCallback {
    final DefaultPlayStrategy strategy;

    VideoLoadLogger(DefaultPlayStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onLoadSuccess(String path, String url) {
        Logger.log("video load successfully ,path:" + path + ",url:" + url);
    }

    @Override
    public void onLoadFailure(String errorMsg, String url) {
        Logger.log("video load fail ,error:" + errorMsg + ",url:" + url);
    }
}
