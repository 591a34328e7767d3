/*
 * Builds the large video row of the news list and plays its video under Robolectric. setUp starts
 * the local Backend for images, reports a connected Wi-Fi, gives ShadowMediaPlayer a 60-second
 * clip for the video URL, and creates a bare activity and a News to show. boundRow inflates the
 * row through NativeScreenAdBinder and binds a VideoAd around that News. Image loads and playback
 * results arrive on the main looper, so waitFor idles it between checks. The second test follows a
 * play from the row into the full-screen player through AdTracker's saved position and back out.
 */
package com.youdao.sw.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.news.R;
import com.youdao.sw.data.News;
import com.youdao.sw.util.TimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.Backend;

/**
 * A large video row of the news list, as NewsFeedFragment builds its binder, and playing it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoRowTest {
    private static final String VIDEO_URL = "http://api.example/video.s?id=1007";
    private Activity activity;
    private News news;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The clip gets a duration of 60000 ms and no preparation delay; the duration later shows
        // as the seek bar's maximum.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        news = new News();
        news.setId(1007L);
        news.setTitle("A video");
        news.setMainImage("http://images.example/news/1007.png");
        news.setVideoUrl(VIDEO_URL);
        // 95 seconds, which the row's time label shows through formatDuration.
        news.setDuration(95);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds, since
        // background work posts its results to the main thread; the final assert reports a
        // timeout.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private View boundRow() {
        // The options map the layout's view ids onto the parts the binder fills: media view, main
        // image and video time.
        NativeScreenAdBinder binder = new NativeScreenAdBinder(new VideoRowOptions.Builder(R.layout.news_video_screen)
                .mediaViewId(R.id.mediaView).mainImageId(R.id.mainimage).videoTimeId(R.id.textView_video_time).build());
        FrameLayout list = new FrameLayout(activity);
        // Set as content so the row is attached to the activity's window when it binds.
        activity.setContentView(list);
        View row = binder.createView(activity, list);
        list.addView(row);
        binder.bind(row, new VideoAd(news));
        return row;
    }

    @Test
    public void rowShowsCoverAndDurationAndPlaysInline() throws Exception {
        View row = boundRow();
        final ImageView mainImage = (ImageView) row.findViewById(R.id.mainimage);
        final MediaView mediaView = (MediaView) row.findViewById(R.id.mediaView);
        assertEquals(TimeFormatter.formatDuration(95), ((TextView) row.findViewById(R.id.textView_video_time)).getText());
        // The cover in the media view is the news item's main image.
        assertEquals(news.getMainImage(), mediaView.mVideoAd.getCoverImageUrl());
        assertEquals(View.VISIBLE, mediaView.coverImage.getVisibility());
        // Both pictures come from the image host.
        waitFor(() -> mainImage.getDrawable() != null && mediaView.coverImage.getDrawable() != null);
        // The renderer registered by the binder makes the row's MediaView playable.
        assertTrue(mediaView.mVideoAd.isRenderable(mediaView));

        // Clicking the play icon starts inline playback and hides the icon.
        mediaView.playIcon.performClick();
        waitFor(() -> mediaView.videoPlayView.isPlaying());
        assertEquals(View.GONE, mediaView.playIcon.getVisibility());
        assertEquals(60000, mediaView.skbProgress.getMax());
    }

    @Test
    public void fullScreenResumesWhereTheRowLeftOffAndClosingStartsOver() throws Exception {
        final MediaView inline = (MediaView) boundRow().findViewById(R.id.mediaView);
        inline.play();
        waitFor(() -> inline.videoPlayView.isPlaying());
        // Advances the main looper's clock by four seconds so the player reports a position of at
        // least 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        final int leftAt = inline.getCurrentPosition();
        assertTrue(leftAt >= 4000);
        // Going full screen records the current position for this URL in AdTracker and starts the
        // player activity with an intent.
        inline.fullScreen();
        assertEquals(leftAt, AdTracker.getResumePosition(activity, VIDEO_URL));
        // An ad's player that does not stop on exit leaves the row paused, not stopped on its cover.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, inline.coverImage.getVisibility());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouDaoVideoActivity.class.getName(), intent.getComponent().getClassName());
        YouDaoVideoActivity player = Robolectric.buildActivity(YouDaoVideoActivity.class, intent).setup().get();
        // The player activity puts its MediaView as the first child of its content view.
        final MediaView full = (MediaView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> full.videoPlayView.isPlaying());
        // Resumed there, not from 0 (the player has run for a frame or two since).
        assertTrue(full.getCurrentPosition() >= leftAt && full.getCurrentPosition() < leftAt + 500);

        // Closing the player forgets the position, so the next play starts at the beginning.
        full.closeBtn.performClick();
        // The click finishes the player activity.
        assertTrue(player.isFinishing());
        assertEquals(0, AdTracker.getResumePosition(activity, VIDEO_URL));
    }
}
