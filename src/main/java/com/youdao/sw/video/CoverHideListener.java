/*
 * Load callback that hides the media view's cover image once a load succeeds; a failure leaves the
 * cover shown.
 */
package com.youdao.sw.video;

import android.view.View;

class CoverHideListener implements VideoCache.LoadCallback {
    final MediaView mediaView;

    CoverHideListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onLoadSuccess(String timeCost, String url) {
        mediaView.coverImage.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailure(String errorMsg, String url) {
    }

}
