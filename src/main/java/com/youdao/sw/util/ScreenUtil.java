package com.youdao.sw.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen, window and page sizes in px for the paged book readers. The readers run full screen,
 * so a page is the content area of the activity.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /** Width of the laid-out content area; the window width before layout. */
    public static int getWebViewWidth(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        return content != null && content.getWidth() > 0 ? content.getWidth() : getWindowWidth(activity);
    }

    public static int getPageWidth(Activity activity) {
        return getWebViewWidth(activity);
    }

    /** Height of the laid-out content area; the screen height before layout. */
    public static int getPageHeight(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        return content != null && content.getHeight() > 0 ? content.getHeight() : getScreenHeight(activity);
    }
}
