package com.youdao.sw.video;

import android.content.Context;

/**
 * Where a video is played from: puts the source into the view and starts it.
 */
public interface PlayStrategy {
    void play(VideoAdInfo videoInfo, VideoPlayView view, Context context);
}
