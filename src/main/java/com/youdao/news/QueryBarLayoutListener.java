/*
 * Runs after layout to place the word lookup bar and its pointer arrow next to the tapped word. It
 * uses the activity's x and y strings as fractions of the web view's width and height.
 */
package com.youdao.news;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class QueryBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LocalBookBrowserActivity activity;

    QueryBarLayoutListener(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {

        // Removing itself first makes this a one-shot placement for each registration.
        activity.wordTranslateBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float wm = dm.widthPixels;
        float hm = dm.heightPixels;
        int webWidth = activity.mWebView.getHeight();
        float scale = dm.density;

        // x and y must parse as floats; Float.parseFloat throws on anything else.
        float xf = Float.parseFloat(activity.x) * activity.mWebView.getWidth();
        float yf = Float.parseFloat(activity.y);
        // webWidth holds the web view's height, so yp is the tap's vertical position in pixels.
        float yp = webWidth * Float.parseFloat(activity.y);
        int maxLeft = (int) (wm - 100);
        float upfloat = activity.mWebView.getHeight() - yp - activity.wordTranslateBar.getHeight() - 80;
        float ah;
        float xi;

        // Place the bar above the tap point in the lower half, below it otherwise
        if (yf > 0.5) {
            int hei = activity.wordTranslateBar.getHeight();

            // With a view height of 1000 and y "0.7", yp is 700. A 200 px bar then gets top margin
            // 490, and the down arrow sits at 625.
            xi = yp - 75;

            ah = yp - hei - 10;
            activity.queryUpIcon.setImageResource(R.drawable.quick_query_down_arrow);
        } else {
            // With a view height of 1000 and y "0.3", yp is 300. The bar's top margin is then 390,
            // and the up arrow sits at 360.
            ah = yp + 90;
            activity.queryUpIcon.setImageResource(R.drawable.quick_query_up_arrow);
            xi = ah - 30;
        }

        // The arrow's left margin is clamped between 40 and the screen width minus 100. On a 1080
        // px screen, x "0.95" of a 1080 px view gives 1026, which is clamped to 980.
        if (xf < 40) {
            xf = 40;
        }

        if (xf > maxLeft) {
            xf = maxLeft;
        }

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) activity.wordTranslateBar.getLayoutParams();
        // Only the top margin follows the tap; the bar keeps 30 px side margins.
        mlp.setMargins(30, (int) ah, 30, 0);
        activity.wordTranslateBar.setLayoutParams(mlp);

        ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) activity.queryUpIcon.getLayoutParams();
        mlp1.setMargins((int) xf, (int) xi, 0, 0);
        activity.queryUpIcon.setLayoutParams(mlp1);
    }

}
