/*
 * Global layout listener on the word translation bar that positions the bar and its arrow once the
 * bar has been measured. The tapped point arrives as fractions of the web view's size in
 * activity.x and activity.y, which are parsed as floats.
 */
package com.youdao.news;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class WordBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final BookBrowserActivity activity;

	WordBarLayoutListener(BookBrowserActivity activity) {
		this.activity = activity;
	}

	// Places the translation bar and its arrow icon above or below the tapped word.
	public void onGlobalLayout() {
		// Removed first so it runs only once; setting the layout params below starts another
		// layout pass that would otherwise call it again.
		this.activity.wordTranslateBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		DisplayMetrics screen = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(screen);
		float sWidth = (float) screen.widthPixels;
		float sHeight = (float) screen.heightPixels;
		float wHeight = (float) this.activity.mWebView.getHeight();
		float dScale = screen.density;
		float x = Float.parseFloat(this.activity.x) * ((float) this.activity.mWebView.getWidth());
		float y = Float.parseFloat(this.activity.y) * wHeight;
		int maxX = (int) (sWidth - 100.0f);
		float workheight = (((float) this.activity.mWebView.getHeight()) - y) - ((float) this.activity.wordTranslateBar.getHeight());
		float maxY = workheight - 80.0f;
		float barY;
		float iconY;
		// Taps in the lower half put the bar above the word with a down arrow, and all others put
		// it below with an up arrow. With a 1000 px view and a 200 px bar, y 0.7 gives a bar top
		// of 490 and an arrow at 625, while y 0.3 gives a bar top of 390 and an arrow at 360.
		if (Float.parseFloat(this.activity.y) > 0.5d) {
			barY = (float) this.activity.wordTranslateBar.getHeight();
			iconY = y - 75.0f;
			y = y - barY - 10.0f;
			this.activity.queryUpIcon.setImageResource(R.drawable.quick_query_down_arrow);
		} else {
			y += 90.0f;
			this.activity.queryUpIcon.setImageResource(R.drawable.quick_query_up_arrow);
			iconY = y - 30.0f;
		}
		// Together with the next check, this sets the arrow's left margin to x held between 40 and
		// the screen width minus 100. On a 1080 px screen, x 20 gives 40 and x 1050 gives 980.
		if (!(x < 40.0f)) {
		} else {
			x = 40.0f;
		}
		if (!(x > ((float) maxX))) {
			maxX = (int) x;
		}
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.activity.wordTranslateBar.getLayoutParams();
		// The bar keeps fixed 30 px side margins; only its top follows the word.
		params.setMargins(30, (int) y, 30, 0);
		this.activity.wordTranslateBar.setLayoutParams(params);
		ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) this.activity.queryUpIcon.getLayoutParams();
		params2.setMargins(maxX, (int) iconY, 0, 0);
		this.activity.queryUpIcon.setLayoutParams(params2);
	}
}
