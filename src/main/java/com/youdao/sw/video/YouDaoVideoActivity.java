package com.youdao.sw.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.youdao.sw.data.News;

import java.lang.ref.WeakReference;

/**
 * The full-screen player of the "videourl" extra. It plays the play state cached for that URL
 * (VideoAdCache), or a bare one, in its own MediaView, resuming where the URL was left. Leaving
 * records the position, so the row it came from resumes there.
 */
public class YouDaoVideoActivity extends Activity {
    private static WeakReference<MediaView> currentView;
    private MediaView mediaView;
    private String videoUrl;

    /**
     * The inline view that opened the player, stopped by stopCurrentView when the player is
     * closed.
     */
    public static void setCurrentView(MediaView view) {
        currentView = new WeakReference<MediaView>(view);
    }

    public static void stopCurrentView() {
        MediaView view = currentView == null ? null : currentView.get();
        currentView = null;
        if (view != null) {
            view.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        videoUrl = getIntent().getStringExtra(VideoAdInfo.KEY_VIDEO_URL);
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        VideoAdInfo info = VideoAdCache.getInstance().get(videoUrl);
        if (info == null) {
            News news = new News();
            news.setVideoUrl(videoUrl);
            info = new VideoAd(news).getAdInfo();
        }
        mediaView = new MediaView(this);
        mediaView.attachActivity = this;
        mediaView.isFullScreen = 1;
        setContentView(mediaView);
        mediaView.initVolume();
        info.setView(mediaView);
        mediaView.setVideoAd(info);
        mediaView.play();
    }

    @Override
    public void onBackPressed() {
        if (mediaView != null && mediaView.videoPlayView.isPlaying()) {
            AdTracker.recordPosition(this, videoUrl, mediaView.getCurrentPosition());
        }
        super.onBackPressed();
    }

    /**
     * When the player is finishing, the close and full-screen buttons and back have already
     * recorded what they mean to; otherwise the position is kept for coming back.
     */
    @Override
    protected void onPause() {
        if (mediaView != null && !isFinishing() && mediaView.videoPlayView.isPlaying()) {
            AdTracker.recordPosition(this, videoUrl, mediaView.getCurrentPosition());
            mediaView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mediaView != null) {
            mediaView.videoPlayView.stopVideo();
            mediaView.myHandler.removeMessages(0);
        }
        super.onDestroy();
    }
}
