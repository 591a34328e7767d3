/*
 * Builds a video player entirely in code. A VideoPlayView fills the layout, with a bottom control
 * bar (play button, time labels, seek bar, full-screen button), a close button, a cover image, a
 * centered play icon and a spinner layered over it. setVideoAd must run before play, visible, stop
 * or fullScreen, since they read mVideoAd. play may ask for confirmation on a mobile network
 * before directPlay hands the video to the ad's player. stop returns to the cover state and hides
 * the video after a delay. The listener classes are built with this view and drive it, and pause
 * and stop notify the optional VideoListener.
 */
package com.youdao.sw.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.youdao.news.R;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.Logger;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.DensityUtils;

public class MediaView extends RelativeLayout {

	public interface VideoListener {
		void onStart(MediaView video, VideoAdInfo model);

		void onPause(MediaView video, VideoAdInfo model);

		void onStop(MediaView video, VideoAdInfo model);

		void onError(MediaView video, VideoAdInfo model);
	}

	/**
	 * These ids let the RelativeLayout rules in init (ALIGN_BOTTOM, LEFT_OF, RIGHT_OF) place the
	 * controller's children relative to one another, so they must differ from each other.
	 */
	public static final int VIDEO_ID = 0x01;
	public static final int START_BTN_ID = 0x02;
	public static final int FULLSCREEN_BTN_ID = 0x03;
	public static final int ENDTIME_TEXT_ID = 0x04;
	public static final int STARTTIME_TEXT_ID = 0x05;
	VideoPlayView videoPlayView;
	ImageView coverImage;
	Button playIcon;
	Button closeBtn;
	RelativeLayout controller;
	Button startBtn;
	private Button fullScreenBtn;
	TextView endTime;
	TextView startTime;
	AudioManager audiomanager;
	int maxVolume;
	int currentVolume;
	SeekBar skbProgress;
	ProgressBar progressBar;
	boolean isOnline = false;
	boolean isPaused = false;

	/**
	 * handler only posts the delayed HideVideoRunnable from stop. myHandler is the ProgressHandler
	 * that receives HIDE_CONTROLER messages from the seek bar listener.
	 */
	Handler handler = new Handler();
	VideoAdInfo mVideoAd;
	Handler myHandler;
	Activity attachActivity;

	boolean firstScroll = false;
	/**
	 * The nonzero values match GESTURE_MODIFY_PROGRESS and GESTURE_MODIFY_VOLUME, and onTouch puts
	 * it back to 0 on ACTION_UP.
	 */
	int GESTURE_FLAG = 0;// 0 不处理 , 1 快进 2 音量
	private final static float STEP_PROGRESS = 2f;// 进度滑动时的步长
	private final static float STEP_VOLUME = 2f;// 音量滑动时的步长
	GestureDetector gestureDetector;
	/**
	 * setVideoSound treats 0 as the inline case, and any other value picks volume 5. The value is
	 * also passed to reportPlayStop.
	 */
	int isFullScreen;
	/**
	 * 记录播放器当前的播放的进度长度.
	 */
	long palyerCurrentPosition = 0;
	/**
	 * 记录播放器的总时长
	 */
	long playerDuration = 0;
	/**
	 * Set to wall-clock milliseconds each time directPlay actually starts a video.
	 */
	long clickTime = 0;
	static final int PROGRESS_CHANGED = 0;// seekbar进度改变的handler
	static final int HIDE_CONTROLER = 1;// 应该隐藏控制栏
	/**
	 * Milliseconds to wait after the user releases the seek bar before HIDE_CONTROLER is
	 * delivered.
	 */
	private static final int TIME = 686;// 隐藏控制栏的延迟
	static final int GESTURE_MODIFY_PROGRESS = 1;// 快进
	static final int GESTURE_MODIFY_VOLUME = 2;// 音量

	VideoListener videoListener;

	/**
	 * defStyleRes is dropped and the three-argument superclass constructor is used. Every
	 * constructor ends in init, so the child views always exist once construction returns.
	 */
	public MediaView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle);
		init();
	}

	public MediaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MediaView(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化.
	 */
	public void init() {
		// Children are added in the order video, close button, controller, cover, play icon,
		// spinner. Later views draw on top, so a visible full-size cover hides the video, close
		// button and controller beneath it.
		audiomanager = (AudioManager) this.getContext().getSystemService(
				Context.AUDIO_SERVICE);
		this.setBackgroundColor(0xFF000000);
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		param.addRule(CENTER_IN_PARENT);
		videoPlayView = new VideoPlayView(getContext());
		videoPlayView.setId(VIDEO_ID);
		videoPlayView.setLayoutParams(param);
		addView(videoPlayView);

		closeBtn = new Button(getContext());
		// dip2px converts dp to pixels for the screen density, so the sizes stay the same physical
		// size across devices. The setMargins values below are raw pixels.
		int btnsize = DensityUtils.dip2px(getContext(), 36);
		LayoutParams closeParam = new LayoutParams(btnsize, btnsize);
		closeParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeBtn.setBackgroundDrawable(VideoSkin.VIDEO_CLOSE.getDrawable(getContext()));
		closeBtn.setLayoutParams(closeParam);
		addView(closeBtn);
		
		int controllerHeight = DensityUtils.dip2px(getContext(), 40);
		controller = new RelativeLayout(getContext());
		LayoutParams cParam = new LayoutParams(LayoutParams.FILL_PARENT,
				controllerHeight);
		cParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// ALIGN_BOTTOM to VIDEO_ID keeps the 40dp bar along the bottom edge of the video surface.
		cParam.addRule(RelativeLayout.ALIGN_BOTTOM, videoPlayView.getId());
		controller.setLayoutParams(cParam);
		controller.setBackgroundDrawable(VideoSkin.VIDEO_BOTTOM_BG.getDrawable(getContext()));
		addView(controller);

		startBtn = new Button(getContext());
		startBtn.setId(START_BTN_ID);
		int padding = DensityUtils.dip2px(getContext(), 25);
		LayoutParams paramBtn = new LayoutParams(padding, padding);
		paramBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramBtn.addRule(RelativeLayout.CENTER_VERTICAL);
		paramBtn.setMargins(15, 0, 5, 0);
		startBtn.setBackgroundResource(R.drawable.btn_play);
		startBtn.setLayoutParams(paramBtn);
		controller.addView(startBtn);

		fullScreenBtn = new Button(getContext());
		fullScreenBtn.setId(FULLSCREEN_BTN_ID);
		int padd = DensityUtils.dip2px(getContext(), 25);
		LayoutParams fullParam = new LayoutParams(padd, padd);
		fullParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		fullParam.addRule(RelativeLayout.CENTER_VERTICAL);
		fullParam.setMargins(5, 0, 15, 0);
		fullScreenBtn.setBackgroundDrawable(VideoSkin.VIDEO_FULLSCREEN.getDrawable(getContext()));
		// The resource background set here replaces the skin drawable set on the line above.
		fullScreenBtn.setBackgroundResource(R.drawable.btn_fullscreen);
		fullScreenBtn.setLayoutParams(fullParam);
		controller.addView(fullScreenBtn);

		endTime = new TextView(getContext());
		endTime.setId(ENDTIME_TEXT_ID);
		LayoutParams endParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		endParam.addRule(RelativeLayout.CENTER_VERTICAL);
		endParam.addRule(RelativeLayout.LEFT_OF, FULLSCREEN_BTN_ID);
		endParam.setMargins(8, 0, 22, 0);
		endTime.setText("00:00");
		endTime.setTextColor(0xFFFFFFFF);
		endTime.setTextSize(14);
		endTime.setLayoutParams(endParam);
		controller.addView(endTime);

		startTime = new TextView(getContext());
		startTime.setId(STARTTIME_TEXT_ID);
		LayoutParams starParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		starParam.addRule(RelativeLayout.CENTER_VERTICAL);
		starParam.addRule(RelativeLayout.RIGHT_OF, START_BTN_ID);
		starParam.setMargins(15, 0,8, 0);
		startTime.setText("00:00");
		startTime.setTextColor(0xFFFFFFFF);
		startTime.setTextSize(14);
		startTime.setLayoutParams(starParam);
		controller.addView(startTime);

		skbProgress = new SeekBar(getContext());
		skbProgress.setProgressDrawable(getResources().getDrawable(R.drawable.blue_line_progressbar));
		int progresstHeight = DensityUtils.dip2px(getContext(), 20);
		// With both RIGHT_OF startTime and LEFT_OF endTime set, RelativeLayout stretches the seek
		// bar between the two labels despite WRAP_CONTENT.
		LayoutParams prParam = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, progresstHeight);
		prParam.addRule(RelativeLayout.RIGHT_OF, STARTTIME_TEXT_ID);
		prParam.addRule(RelativeLayout.LEFT_OF, ENDTIME_TEXT_ID);
		prParam.addRule(RelativeLayout.CENTER_VERTICAL);
		prParam.setMargins(0, 10, 0, 10);
		skbProgress.setIndeterminate(false);
		skbProgress.setThumbOffset(30);
		skbProgress.setOnSeekBarChangeListener(new SeekBarListener());
		skbProgress.setLayoutParams(prParam);
		skbProgress.setThumb(getResources().getDrawable(R.drawable.btn_progress));
		controller.addView(skbProgress);

		coverImage = new ImageView(getContext());
		LayoutParams coverParam = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		coverImage.setLayoutParams(coverParam);
		coverImage.setScaleType(ImageView.ScaleType.FIT_XY);

		addView(coverImage);

		playIcon = new Button(getContext());
		int playsize = DensityUtils.dip2px(getContext(), 45);
		LayoutParams pParam = new LayoutParams(playsize, playsize);
		pParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		playIcon.setBackgroundDrawable(VideoSkin.VIDEO_PLAY.getDrawable(getContext()));
		playIcon.setLayoutParams(pParam);
		addView(playIcon);

		int progresssize = DensityUtils.dip2px(getContext(), 20);
		progressBar = new ProgressBar(getContext());
		LayoutParams progressParam = new LayoutParams(progresssize, progresssize);
		progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(progressParam);
		addView(progressBar);

		// The play icon and the cover each get their own PlayClickListener2, so a tap on either
		// reaches the same handling.
		playIcon.setOnClickListener(new PlayClickListener2(this));
		coverImage.setOnClickListener(new PlayClickListener2(this));
		myHandler = new ProgressHandler(this);
		fullScreenBtn.setOnClickListener(new FullScreenClickListener(this));
		closeBtn.setOnClickListener(new CloseClickListener(this));
		// One ControllerClickListener instance is shared by the start button, the video surface
		// and this layout itself.
		ControllerClickListener clickListener2 = new ControllerClickListener(this);
		startBtn.setOnClickListener(clickListener2);
		videoPlayView.setOnClickListener(clickListener2);
		setOnClickListener(clickListener2);

		videoPlayView.setOnErrorListener(new ErrorListener(this));
		// Initial state: the cover is gone and the controller and close button are invisible,
		// while the video, play icon and spinner stay visible until setVideoAd calls update.
		coverImage.setVisibility(View.GONE);
		videoPlayView.setOnPreparedListener(new PreparedListener(this));
		videoPlayView.setOnCompletionListener(new CompletionListener(this));
		controller.setVisibility(View.INVISIBLE);
		closeBtn.setVisibility(INVISIBLE);
	}

	final void fullScreen() {
		// The position is recorded and mVideoAd is cached under the video URL, which is the same
		// key openVideo sends as the "videourl" extra. Both happen before pausing.
		int position = videoPlayView.getCurrentPosition();
		AdTracker.recordPosition(getContext(), mVideoAd.getVideoUrl(), position);
		VideoAdCache.getInstance().put(mVideoAd.getVideoUrl(), mVideoAd);
		videoPlayView.pause();
		if (mVideoAd.getPlayer().shouldStopOnExit()) {
			stop();
		}
		if (videoListener != null) {
			videoListener.onPause(this, mVideoAd);
		}
		// With an attachActivity set, the call finishes that activity; otherwise it launches
		// YouDaoVideoActivity for the same URL.
		if (attachActivity != null) {
			attachActivity.finish();
		} else {
			openVideo(getContext(), mVideoAd.getVideoUrl());
		}
	}

	public void setVideoSound() {
		// This changes the device-wide STREAM_MUSIC volume, not just this player's. It goes to 0
		// inline and 5 otherwise, and the volume is left untouched when the player allows sound.
		if (!mVideoAd.getPlayer().isSoundEnabled()) {
			if (isFullScreen == 0) {
				audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			} else {
				audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,5, 0);
			}
		}
	}

	/**
	 * 初始化音量.
	 */
	public void initVolume() {
		// onTouch needs this method to have run first, because gestureDetector is created only
		// here.
		gestureDetector = new GestureDetector(getContext(),
				new MediaGestureListener(this));
		gestureDetector.setIsLongpressEnabled(true);
		setOnTouchListener(new MediaTouchListener(this));
	}

	public boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GESTURE_FLAG = 0;// 手指离开屏幕后，重置调节音量或进度的标志
		}
		// The detector's return value decides whether the touch is treated as consumed.
		return gestureDetector.onTouchEvent(event);
	}

	public void setVideoAd(final VideoAdInfo data) {
		mVideoAd = data;
		update();
	}

	public void pause() {
		startBtn.setBackgroundResource(R.drawable.btn_pause);
		videoPlayView.pause();
		if (videoListener != null) {
			videoListener.onPause(this, mVideoAd);
		}
	}

	public void update() {
		// An empty cover URL is only logged, and displayImage is still called with it.
		if (TextUtils.isEmpty(mVideoAd.getCoverImageUrl())) {
			Logger.error("can't render cover image,cover image is null");
		}

		// Clearing the active flag lets directPlay start again, since it returns early while the
		// view is active.
		videoPlayView.setActive(false);
		coverImage.setVisibility(View.VISIBLE);
		playIcon.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		videoPlayView.setVisibility(View.GONE);

		ImageLoader2.displayImage(coverImage, mVideoAd.getCoverImageUrl());
	}

	public void visible() {
		// The player decides whether becoming visible starts playback, and the ad is told it was
		// shown on every call.
		if (mVideoAd.getPlayer().autoPlayOnVisible()) {
			play();
		}
		if (mVideoAd.getVideoAd() != null) {
			mVideoAd.getVideoAd().onShown(this);
		}
	}

	public void invisible() {
		stop();
	}

	public void play() {
		// The isPlaying check runs before the null check on mVideoAd, so a view already playing
		// returns without looking at the data.
		if (videoPlayView.isPlaying()) {
			return;
		}
		if (mVideoAd == null) {
			Logger.error("play exception!media view can't found video data");
			return;
		}
		if (mVideoAd.getVideoAd() != null) {
			mVideoAd.getVideoAd().onPlayRequested(this);
		}
		// The dialog appears only when the player requires confirmation and the device is on
		// mobile data without Wi-Fi. "继续播放" goes through DirectPlayClickListener, and "取消" does
		// nothing further here.
		if (mVideoAd.getPlayer().requiresDataConfirm()) {
			if (NetworkUtil2.isMobileNetwork(getContext())
					&& !NetworkUtil2.isWifiConnected(getContext())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("播放提示");
				builder.setMessage("当前为非wifi联网，你是否要继续播放？");
				builder.setPositiveButton("继续播放", new DirectPlayClickListener(this));
				builder.setNegativeButton("取消", new NoOpClickListener(this));
				builder.create().show();
			} else {
				directPlay();
			}
		} else {
			directPlay();
		}

	}

	public void directPlay() {
		// Also refusing while the view is active stops a second playAd call while a video is still
		// being prepared.
		if (videoPlayView.isPlaying() || videoPlayView.isActive()) {
			return;
		}

		clickTime = System.currentTimeMillis();
		// The cover stays visible here. The CoverHideListener given to the player is what this
		// view passes on for later, while the spinner shows until then.
		mVideoAd.getPlayer().playAd(mVideoAd, videoPlayView, getContext(),
				new CoverHideListener(this));
		videoPlayView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		playIcon.setVisibility(View.GONE);
	}

	public void stop() {
		videoPlayView.setActive(false);
		coverImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		playIcon.setVisibility(View.VISIBLE);
		controller.setVisibility(View.GONE);
		closeBtn.setVisibility(View.GONE);
		// The stop position is reported only if the video was actually playing, and it is read
		// before the video is hidden 200 ms later by HideVideoRunnable.
		if (videoPlayView.isPlaying()) {
			int position = videoPlayView.getCurrentPosition();
			VideoEventReporter.reportPlayStop(mVideoAd.getVideoAd(), getContext(), mVideoAd.getState(), position, isFullScreen);
		}
		handler.postDelayed(new HideVideoRunnable(this), 200);
		if (videoListener != null) {
			videoListener.onStop(this, mVideoAd);
		}

	}

	public void openVideo(Context context, String url) {
		// The static current view is set before the activity starts. FLAG_ACTIVITY_NEW_TASK is
		// required because getContext() may not be an Activity.
		YouDaoVideoActivity.setCurrentView(this);
		Intent intent = new Intent(getContext(), YouDaoVideoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("videourl", url);
		getContext().startActivity(intent);
	}

	public void setVideoListener(VideoListener listener) {
		this.videoListener = listener;
	}

	public int getCurrentPosition() {
		return videoPlayView.getCurrentPosition();
	}

	public SeekBar getSeekBar() {
		return skbProgress;
	}

	class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(final SeekBar seekBar,
				final int progress, final boolean fromUser) {
			// progress is passed straight to seekTo, so the seek bar's range must use the same
			// units as the player positions. Only drags by the user seek, and not when isOnline is
			// set.
			if (fromUser && !isOnline) {
				videoPlayView.seekTo(progress);
				palyerCurrentPosition = progress;
			}
		}

		@Override
		public void onStartTrackingTouch(final SeekBar seekBar) {
			// Removing the pending HIDE_CONTROLER keeps the controls on screen while the user
			// drags.
			myHandler.removeMessages(HIDE_CONTROLER);
		}

		@Override
		public void onStopTrackingTouch(final SeekBar seekBar) {
			// The hide is scheduled again once the user lets go, so the controls disappear TIME ms
			// after the last drag.
			myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
		}

	}
}
