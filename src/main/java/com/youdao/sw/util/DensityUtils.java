package com.youdao.sw.util;

import android.content.Context;

/**
 * dp to px conversions with the display's density.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** Whole pixels, rounded: 25 dp at density 3 gives 75. */
    public static int dip2px(Context context, float dp) {
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
