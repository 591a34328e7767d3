/*
 * Turns gestures into actions for the horizontal list view. Down and fling events are passed
 * straight to the view. A scroll adds its distance to the view's scrollX under the view's lock and
 * requests a layout. Taps and long presses find the child under the touch by screen coordinates
 * and report it to the matching listeners.
 */
package com.youdao.news;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final HorizontalListView view;

	HorizontalGestureListener(final HorizontalListView view) {
		this.view = view;
	}

	public boolean onDown(final MotionEvent e) {
		return view.onDownTouch(e);
	}

	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		return view.onFlingTouch(e1, e2, velocityX, velocityY);
	}

	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		synchronized (view) {
			// The int cast drops the fraction of each step, so a 2.7-pixel scroll moves scrollX by
			// 2.
			view.scrollX += (int) distanceX;
		}
		view.requestLayout();
		return true;
	}

	public boolean onSingleTapConfirmed(final MotionEvent e) {
		// The reported position is 1 + child index + firstPosition. With firstPosition 4, a tap on
		// the child at index 2 reports 7 and takes the adapter's id at 7.
		int i = 0;
		while (i < view.getChildCount()) {
			final View child = view.getChildAt(i);
			if (isTouchInside(e, child)) {
				if (view.onItemClickListener != null)
					view.onItemClickListener
							.onItemClick(view, child, 1 + i + view.firstPosition,
									view.adapter.getItemId(i + view.firstPosition + 1));
				if (view.onItemSelectedListener != null)
					view.onItemSelectedListener
							.onItemSelected(view, child, 1 + i + view.firstPosition,
									view.adapter.getItemId(i + view.firstPosition + 1));
				break;
			}
			++i;
		}
		return true;
	}

	/**
	 * Long presses use the same position rule as taps, and only the first child containing the
	 * press is reported.
	 */
	public void onLongPress(final MotionEvent e) {
		final int count = view.getChildCount();
		int i = 0;
		while (i < count) {
			final View child = view.getChildAt(i);
			if (isTouchInside(e, child)) {
				if (view.onItemLongClickListener != null)
					view.onItemLongClickListener
							.onItemLongClick(view, child, 1 + i + view.firstPosition,
									view.adapter.getItemId(i + (view.firstPosition + 1)));
				break;
			} else {
				++i;
			}
		}
	}

	/**
	 * Compares the event's raw screen coordinates with the child's on-screen bounds, so the test
	 * holds wherever the list itself sits on screen.
	 */
	private boolean isTouchInside(final MotionEvent e, final View view) {
		final Rect viewRect = new Rect();
		final int[] l = new int[2];
		view.getLocationOnScreen(l);
		final int x = l[0];
		final int y = l[1];
		final int w = view.getWidth();
		final int h = view.getHeight();
		viewRect.set(x, y, x + w, y + h);
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());

	}
}
