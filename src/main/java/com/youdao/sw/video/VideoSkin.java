package com.youdao.sw.video;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The player's own drawables, drawn in code: a round play button, a round close button, a square
 * full-screen frame and a translucent bar behind the controls.
 */
public enum VideoSkin {
    VIDEO_PLAY, VIDEO_CLOSE, VIDEO_FULLSCREEN, VIDEO_BOTTOM_BG;

    public Drawable getDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        switch (this) {
            case VIDEO_PLAY:
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(0x99000000);
                drawable.setStroke(Math.round(2 * density), 0xFFFFFFFF);
                return drawable;
            case VIDEO_CLOSE:
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(0x66000000);
                return drawable;
            case VIDEO_FULLSCREEN:
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setColor(0x00000000);
                drawable.setStroke(Math.round(2 * density), 0xFFFFFFFF);
                return drawable;
            default:
                return new ColorDrawable(0x99000000);
        }
    }
}
