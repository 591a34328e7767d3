/*
 * Load callback that ignores both success and failure; CompletionListener passes it when playing
 * the next ad, so that load's outcome has no effect.
 */
package com.youdao.sw.video;

class EmptyLoadCallback implements VideoCache.LoadCallback {

    final CompletionListener completionListener;

    EmptyLoadCallback(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void onLoadSuccess(String timeCost, String url) {
    }

    @Override
    public void onLoadFailure(String errorMsg, String url) {
    }

}
