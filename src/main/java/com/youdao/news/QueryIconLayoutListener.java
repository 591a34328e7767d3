/*
 * Places the word translate bar and its arrow icon once, after layout, next to the tapped word.
 * The activity holds that word's position as fractions x and y of the web view. In the lower half
 * the bar goes above the word with a down arrow, and otherwise below it with an up arrow.
 */
package com.youdao.news;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class QueryIconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DetailNewsActivity activity;

    QueryIconLayoutListener(DetailNewsActivity detailNewsActivity) {
        activity = detailNewsActivity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // The listener removes itself on its first call, so later layout passes do not move the
        // bar again. The bar's height is read only now, after it has been measured.
        activity.wordTranslateBar.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;
        int webViewHeight = activity.mWebView.getHeight();
        float density = dm.density;

        // For x "0.5" on a 1000 px wide web view, pxX is 500; a non-numeric string throws
        // NumberFormatException.
        float pxX = Float.parseFloat(activity.x)
                * activity.mWebView.getWidth();
        float ratioY = Float.parseFloat(activity.y);
        float pxY = webViewHeight * ratioY;
        int rightMargin = (int) (screenWidth - 100);
        float bottomDistance = activity.mWebView.getHeight() - pxY
                - activity.wordTranslateBar.getHeight() - 60;

        // The bar goes above the tapped word in the lower half, below it otherwise
        float iconY;
        float barY;
        // For a height of 1600 and y of 0.75, pxY is 1200. With a 200 px bar, the bar top is 955
        // and the icon top is 1125.
        if (ratioY > 0.5) {
            float barHeight = activity.wordTranslateBar.getHeight();
            iconY = pxY - 75;
            barY = pxY - barHeight - 45;
            activity.queryUpIcon
                    .setImageResource(R.drawable.quick_query_down_arrow);
        } else {
            // For y of 0.25 on a 1600 px view, pxY is 400, the bar top is 450 and the icon top is
            // 420.
            barY = pxY + 50;
            activity.queryUpIcon.setImageResource(R.drawable.quick_query_up_arrow);
            iconY = barY - 30;
        }
        // The icon's left edge is clamped between 40 px and the screen width minus 100, for
        // example at most 980 on a 1080 px screen.
        if (pxX < 40) {
            pxX = 40;
        }
        if (pxX > rightMargin) {
            pxX = rightMargin;
        }
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)
                activity.wordTranslateBar.getLayoutParams();
        margin.setMargins(30, (int) (barY), 30, 0);
        activity.wordTranslateBar.setLayoutParams(margin);

        ViewGroup.MarginLayoutParams imageMargin = (ViewGroup.MarginLayoutParams)
                activity.queryUpIcon.getLayoutParams();
        imageMargin.setMargins((int) (pxX), (int) (iconY), 0, 0);
        activity.queryUpIcon.setLayoutParams(imageMargin);
    }
}
