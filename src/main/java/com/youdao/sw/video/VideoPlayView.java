/*
 * Plays one video at a time on this surface through a MediaPlayer that setVideoSource creates and
 * prepares asynchronously. The prepared flag gates every call into the player, and the pending
 * start and seek fields hold requests made too early until onPrepared applies them. release clears
 * all of this state. It runs from setVideoSource, stopVideo, surfaceDestroyed and detachment, so
 * any of these leaves no player behind. VideoAdPlayer marks the view active before its strategy
 * starts playback.
 */
package com.youdao.sw.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * A VideoView-like surface over one MediaPlayer. setVideoSource prepares the source at once;
 * start, pause and seekTo given before it is prepared are kept and applied when it is. The
 * player is released, and the view made inactive, when the surface goes away (the view is
 * hidden) or by stopVideo.
 */
public class VideoPlayView extends SurfaceView implements SurfaceHolder.Callback {
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * True only between onPrepared and the next release; before that, the player may be missing or
     * not ready for start, seek or size queries.
     */
    private boolean prepared;
    private boolean startWhenPrepared;
    /**
     * -1 means no seek is waiting.
     */
    private int seekWhenPrepared = -1;
    private int bufferPercentage;
    private boolean active;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public VideoPlayView(Context context) {
        super(context);
        getHolder().addCallback(this);
        setFocusable(true);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Whether this view has been given a video to play and not been stopped since.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Drops any current video and prepares the one at path (a file path or a URL).
     */
    public void setVideoSource(String path) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before the outer listener runs, so a start or seekTo made inside that
                // listener goes straight to the player.
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // The seek is applied before start, so a stored resume position takes effect
                // before playback begins. For example, seekTo(5000) before preparing followed by
                // start() seeks to 5000 and then plays.
                if (seekWhenPrepared >= 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = -1;
                }
                if (startWhenPrepared && !mp.isPlaying()) {
                    mp.start();
                }
                startWhenPrepared = false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cleared so that a start requested earlier cannot replay a finished video.
                startWhenPrepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                startWhenPrepared = false;
                // Returning false when no listener is set lets MediaPlayer go on to call the
                // completion listener.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        // Reset so that a new source does not show the previous video's buffering.
        bufferPercentage = 0;
        try {
            player.setDataSource(path);
            // The surface may not exist yet; surfaceCreated attaches it once it does.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (Exception e) {
            // Kept before release nulls the field, so the listener still receives the (already
            // released) player.
            MediaPlayer failed = player;
            release();
            if (onErrorListener != null) {
                onErrorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        // A pause also cancels a start that was waiting for preparation.
        startWhenPrepared = false;
    }

    public void seekTo(int msec) {
        if (prepared) {
            player.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /**
     * @return the length in milliseconds, or 0 before the video is prepared
     */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /**
     * This can be nonzero before preparation completes, since buffering updates may arrive
     * earlier.
     */
    public int getBufferPercentage() {
        return player != null ? bufferPercentage : 0;
    }

    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }

    /**
     * Sizes the view to width x height pixels.
     */
    public void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view not yet laid out has no params, so new ones are made.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * Stops and releases the video; the view is inactive afterwards.
     */
    public void stopVideo() {
        // stop is only valid once prepared; release handles every other state.
        if (player != null && prepared) {
            player.stop();
        }
        release();
        active = false;
    }

    private void release() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
        seekWhenPrepared = -1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Playback does not survive hiding the view. Showing the video again needs a new
        // setVideoSource, and the position is not kept here.
        surfaceHolder = null;
        release();
        active = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases here as well as in surfaceDestroyed, so the player is let go whichever of the
        // two happens.
        release();
        super.onDetachedFromWindow();
    }
}
