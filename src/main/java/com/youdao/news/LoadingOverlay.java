/*
 * A translucent black layer with an indeterminate spinner in its centre. attach adds it onto the
 * root view of any view, and detach or dismiss takes it off again. It starts hidden as GONE, is
 * made visible while attached, and, being clickable, swallows taps so the views it covers do not
 * react.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.youdao.sw.util.DensityUtils;
import com.youdao.sw.common.util.ViewUtil;

class LoadingOverlay extends ViewGroup {
	
	private final ProgressBar progressBar;
	/**
	 * Half the side of the square box the spinner is laid out in, in pixels.
	 */
	private int indicatorSize;

	LoadingOverlay(final Context context) {
		super(context);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT 
				);
		params.gravity = Gravity.CENTER;
		setLayoutParams(params);
		setVisibility(View.GONE);
		// With alpha 180 of 255 applied to this black background, the content behind stays partly
		// visible.
		setBackgroundColor(Color.BLACK);
		// set alpha
		getBackground().setAlpha(180);
		
		progressBar = new ProgressBar(context);
		indicatorSize = DensityUtils.dip2px(getContext(), 25.0F);
		progressBar.setIndeterminate(true);
		addView(progressBar);
		
		// A clickable view consumes touch events, which keeps them from reaching the views under
		// the overlay.
		setClickable(true);
	}
	
	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		// Lays the spinner out only when the bounds change, in a box of centre plus or minus
		// indicatorSize on both axes; e.g. l=0, r=1080, t=0, b=1920 with indicatorSize 50 gives
		// 490, 910, 590, 1010.
		if (changed) {
			final int left = (l + r) / 2 - indicatorSize;
			final int top = (t + b) / 2 - indicatorSize;
			final int right = (l + r) / 2 + indicatorSize;
			final int bottom = (t + b) / 2 + indicatorSize;
			
			progressBar.layout(left, top, right, bottom);
		}
	}

	/**
	 * Attaches this overlay to the root view of the given view.
	 *
	 * @return <code>true</code> if overlay has been successfully attached to the root view
	 */
	boolean attach(final View view) {
		// Returns false with no side effects when view is null or its root is not a ViewGroup.
		// Calling attach again without detach would add a view that already has a parent, which
		// ViewGroup.addView rejects with an exception.
		if (view == null) {
			return false;
		}

		final View decorView = view.getRootView();
		if (decorView == null || !(decorView instanceof ViewGroup)) {
			return false;
		}

		final ViewGroup rootView = (ViewGroup) decorView;
		this.setVisibility(View.VISIBLE);
		this.setMeasuredDimension(rootView.getWidth(), rootView.getHeight());
		rootView.addView(this);
		this.forceLayout();
		return true;
	}


	/**
	 * Always returns true, and hides the overlay after removing it from its parent.
	 */
	boolean detach() {
		ViewUtil.removeFromParent(this);
		setVisibility(View.GONE);
		return true;
	}

	/**
	 * Takes the overlay off the screen, like detach.
	 */
	void dismiss() {
		detach();
	}
}
