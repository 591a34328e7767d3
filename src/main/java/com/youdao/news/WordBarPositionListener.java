/*
 * Places the word translation bar and its pointer arrow next to the selected word once layout has
 * finished. activity.x and activity.y are parsed as fractions of the WebView width and height. The
 * bar goes above the word in the lower half of the view and below it otherwise, and the arrow's x
 * position is clamped to the screen.
 */
package com.youdao.news;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class WordBarPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LocalNewsBrowserActivity activity;

    WordBarPositionListener(LocalNewsBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the positioning runs once per registration rather
        // than on every later layout pass.
        activity.wordTranslateBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenWidth = (float)dm.widthPixels;
        float screenHeight = (float)dm.heightPixels;
        int webHeight = activity.mWebView.getHeight();
        float density = dm.density;
        // x and y must be numeric strings; Float.parseFloat throws on anything else. For example,
        // x "0.5" on a 720-pixel-wide WebView gives 360.
        float wordLocX = Float.parseFloat(activity.x) * (float)activity.mWebView.getWidth();
        float wordLocY = Float.parseFloat(activity.y) * (float)webHeight;
        int wordMaxX = (int)(screenWidth - 100.0F);
        float webScrollViewHeight = (float)activity.mWebView.getHeight() - wordLocY - (float)activity.wordTranslateBar.getHeight() - 60.0F;
        float iconLocY;
        float barLocY;
        // A word in the lower half gets the bar above it. With y "0.8", webHeight 1000 and a bar
        // 200 high, wordLocY is 800, barLocY is 800-200-45=555 and iconLocY is 725, with a down
        // arrow.
        if (Float.parseFloat(activity.y) > 0.5D) {
            barLocY = wordLocY - (float)activity.wordTranslateBar.getHeight() - 45.0F;
            iconLocY = wordLocY - 75.0F;
            activity.queryUpIcon.setImageResource(R.drawable.quick_query_down_arrow);
        } else {
            // A word in the upper half gets the bar below it. With y "0.3" and webHeight 1000,
            // wordLocY is 300, barLocY is 350 and the arrow sits at 320.
            barLocY = wordLocY + 50.0F;
            iconLocY = barLocY - 30.0F;
            activity.queryUpIcon.setImageResource(R.drawable.quick_query_up_arrow);
        }

        // Keeps the arrow between 40 and screenWidth-100 pixels; on a 1080-pixel screen, 20
        // becomes 40 and 1050 becomes 980.
        if (wordLocX < 40.0F) {
            wordLocX = 40.0F;
        }

        if (wordLocX > (float)wordMaxX) {
            wordLocX = (float)wordMaxX;
        }

        ViewGroup.MarginLayoutParams barLp = (ViewGroup.MarginLayoutParams)activity.wordTranslateBar.getLayoutParams();
        // The bar always keeps 30-pixel side margins; only its top margin follows the word. All
        // values are raw pixels, not density-scaled.
        barLp.setMargins(30, (int)barLocY, 30, 0);
        activity.wordTranslateBar.setLayoutParams(barLp);
        ViewGroup.MarginLayoutParams iconLp = (ViewGroup.MarginLayoutParams)activity.queryUpIcon.getLayoutParams();
        iconLp.setMargins((int)wordLocX, (int)iconLocY, 0, 0);
        activity.queryUpIcon.setLayoutParams(iconLp);
    }
}
