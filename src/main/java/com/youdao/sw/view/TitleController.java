/*
 * Hides or shows a title bar in response to vertical swipes. The owner passes each touch event to
 * beginOnTitleChangedListener, and a GestureDetector reports scrolls. A long enough upward drag
 * slides the title and content views up by the title height, and a downward drag slides them back.
 * Gestures take effect only once both views are set and setAvaible(true) is called. isTitleShowing
 * keeps repeated drags in the same direction from restarting the animation.
 */
package com.youdao.sw.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 控制标题是否可见
 * 
 */
public class TitleController  {

	private static final String TAG = TitleController.class.getName();

	/**
	 * Minimum vertical drag, in pixels, before a scroll toggles the title.
	 */
	private static final int MIN_DISTANCE_DEFAULT = 50;

	private GestureDetector gestureDetector = null;
	private View titleContainer = null;
	private View contentView = null;
	private Animator mAnimatorTitle;
	private Animator mAnimatorContent;

	private boolean isAvaible = false;
	private int touchSlop;
	private int minDistance;
	private boolean isTitleShowing;

	public TitleController(Context context) {
		this.gestureDetector = new GestureDetector(context,
				new SwipeGestureListener());
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.minDistance = MIN_DISTANCE_DEFAULT;
		// Starts in the shown state, so the first gesture that counts is an upward drag.
		this.isTitleShowing = true;
	}
	
	/**
	 * start listen for titles action
	 * 
	 * @param ev
	 */
	public void beginOnTitleChangedListener(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
	}

	public void setTitleContainer(View view) {
		titleContainer = view;
	}

	public void setContentView(View view) {
		contentView = view;
	}

	public void setAvaible(boolean isAv) {
		isAvaible = isAv;
	}

	public boolean isTitleShowing() {
		return isTitleShowing;
	}

	public int getTitleHeight() {
		return titleContainer != null ? titleContainer.getHeight() : 0;
	}

	private void flushView(boolean show) {
		if (isAvaible && titleContainer != null && contentView != null) {
			showHideTitleBar(show);
		}
	}

	/**
	 * show or hide titles
	 * 
	 * @param show
	 */
	@SuppressLint("NewApi")
	public void showHideTitleBar(boolean show) {
		// The state changes before animating, so a later call made mid-animation sees the new
		// state.
		isTitleShowing = show;
		// Running animators are cancelled first so two animations never drive the same
		// translationY.
		if(mAnimatorTitle!=null&&mAnimatorTitle.isRunning()){
			mAnimatorTitle.cancel();
		}
		if(mAnimatorContent!=null&&mAnimatorContent.isRunning()){
			mAnimatorContent.cancel();
		}
		if(show){
			// Each animation starts from the current translation, so an interrupted hide turns
			// back from where it stopped.
			mAnimatorTitle = ObjectAnimator.ofFloat(titleContainer, "translationY", titleContainer.getTranslationY(), 0);
			mAnimatorContent = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getTranslationY(), 0);
		}else{
			mAnimatorTitle = ObjectAnimator.ofFloat(titleContainer, "translationY", titleContainer.getTranslationY(), -titleContainer.getHeight());
			// The content moves by the title's height as well, staying flush under it; a
			// zero-height title gives no movement.
			mAnimatorContent = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getTranslationY(), -titleContainer.getHeight());
		}
		mAnimatorTitle.start();
		mAnimatorContent.start();
	}

	/**
	 * @ClassName SwipeGestureListener
	 * @Description listener to listen for finger scrolls up and down
	 */
	protected class SwipeGestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent arg0) {

			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {

			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float arg2,
				float arg3) {
			final float upOrDown = e1.getY();
			final float upOrDown2 = e2.getY();
			// Compares the y of the down event with the current y, not the per-step distance. For
			// example, a drag from y 300 to 240 gives -60, which beats 50 and any smaller slop, so
			// a showing title hides.
			if (Math.abs(upOrDown2 - upOrDown) > touchSlop
					&& Math.abs(upOrDown2 - upOrDown) > minDistance) {
				if (upOrDown2 - upOrDown < 0) {
					if (isTitleShowing) {
						flushView(false);
					}
				} else if (upOrDown2 - upOrDown > 0) {
					if (!isTitleShowing) {
						flushView(true);
					}
				}
			}

			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {

		}

		@SuppressLint("NewApi")
		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {

			return false;
		}
	}
}
