package com.youdao.sw.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The binder of the news list's large video rows, which also makes the rows.
 */
public class NativeScreenAdBinder extends NativeAdViewBinder {

    public NativeScreenAdBinder(VideoRowOptions options) {
        super(options);
    }

    /**
     * @return a new row of the options' layout, not yet attached to parent
     */
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(options.layoutId, parent, false);
    }
}
