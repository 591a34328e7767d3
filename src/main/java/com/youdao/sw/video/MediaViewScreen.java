/*
 * Shows a static video preview. It draws a black background, a full-size cover image stretched to
 * fit, a non-clickable centered play icon and a small spinner, with no player behind them.
 * setVideoAd stores the data and calls update, which shows the cover and icon, hides the spinner
 * and loads the cover URL into the image.
 */
package com.youdao.sw.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.youdao.news.R;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.Logger;
import com.youdao.sw.util.DensityUtils;

public class MediaViewScreen extends RelativeLayout {

	private ImageView coverImage;
	private Button playIcon;
	private ProgressBar progressBar;
	boolean isOnline = false;
	boolean isPaused = false;
	private VideoAdInfo mVideoAd;

	/**
	 * defStyleRes is dropped, and every constructor ends in init so the child views exist before
	 * setVideoAd is called.
	 */
	public MediaViewScreen(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle);
		init();
	}

	public MediaViewScreen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MediaViewScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MediaViewScreen(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化.
	 */
	public void init() {
		this.setBackgroundColor(0xFF000000);

		coverImage = new ImageView(getContext());
		RelativeLayout.LayoutParams coverParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		coverImage.setLayoutParams(coverParam);
		coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(coverImage);

		playIcon = new Button(getContext());
		int playsize = DensityUtils.dip2px(getContext(), 48);
		RelativeLayout.LayoutParams pParam = new RelativeLayout.LayoutParams(playsize, playsize);
		pParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		playIcon.setBackgroundResource(R.drawable.ic_play_video);
		playIcon.setLayoutParams(pParam);
		addView(playIcon);
		// A non-clickable button does not consume touches, so taps on the icon fall through to
		// this layout's own click handling.
		playIcon.setClickable(false);
		
		int progresssize = DensityUtils.dip2px(getContext(), 20);
		progressBar = new ProgressBar(getContext());
		// The unqualified LayoutParams resolves to RelativeLayout.LayoutParams inside this
		// subclass, the same type as the lines above.
		RelativeLayout.LayoutParams progressParam = new LayoutParams(progresssize, progresssize);
		progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(progressParam);
		// The spinner stays visible from here until the first update hides it.
		addView(progressBar);
	}

	public void setVideoAd(final VideoAdInfo data) {
		mVideoAd = data;
		update();
	}
	
	public void update() {
		// An empty cover URL is only logged, and displayImage is still called with it after the
		// visibility changes.
		if (TextUtils.isEmpty(mVideoAd.getCoverImageUrl())) {
			Logger.error("can't render cover image,cover image is null");
		}

		coverImage.setVisibility(View.VISIBLE);
		playIcon.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

		ImageLoader2.displayImage(coverImage, mVideoAd.getCoverImageUrl());
	}

}
