package com.youdao.sw.data;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays the pronunciation of a word or the reading of a sentence from its address, on the
 * player that SystemDataMan shares, so the screens' stopPlay stops it too. The listener hears
 * success() once playing starts and playover() when the audio ends, fails, or is cut off by the
 * next call.
 */
public final class AudioMgr {

    static class PlayHolder {
        SuccessListener listener;
    }

    public interface SuccessListener {
        void success();

        void playover();
    }

    private static final PlayHolder holder = new PlayHolder();

    private AudioMgr() {
    }

    public static synchronized void startPlayVoice(String url, final SuccessListener listener) {
        SuccessListener previous = holder.listener;
        holder.listener = listener;
        if (previous != null && previous != listener) {
            previous.playover();
        }
        MediaPlayer player = SystemDataMan.getSystemDataMan().getMediaPlayer();
        try {
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(new AudioCompletionListener(holder) {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    super.onCompletion(mp);
                    // It has heard the end; the next call must not tell it again.
                    holder.listener = null;
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    finish(listener);
                    return true;
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (holder.listener != listener) {
                        return;
                    }
                    mp.start();
                    if (listener != null) {
                        listener.success();
                    }
                }
            });
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            finish(listener);
        }
    }

    /**
     * Tells the listener that its audio is over, unless a later call has taken the player.
     */
    static synchronized void finish(SuccessListener listener) {
        if (holder.listener == listener) {
            holder.listener = null;
            if (listener != null) {
                listener.playover();
            }
        }
    }
}
