package com.youdao.news;

import android.view.MotionEvent;
import android.view.View;

/**
 * Detects a leftward swipe on the what's-new pages by comparing raw X positions.
 */
class WhatsnewTouchListener implements View.OnTouchListener {

	final Whatsnew whatsnew;
	
	WhatsnewTouchListener(Whatsnew whatsnew)
	{
		this.whatsnew = whatsnew;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				whatsnew.touchStartX = event.getRawX();
			}
			break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MOVE:
			{
				// A swipe to the left moves on
				whatsnew.touchStartY = event.getRawX();
				// The first event left of the down point, even by one pixel, calls startbutton(); once
				// it has finished the screen, later events do nothing.
				if (whatsnew.touchStartY < whatsnew.touchStartX && !whatsnew.isFinishing())
				{
					whatsnew.startbutton();
				}
			}
		}
		
		// Returning false does not consume the event, so the view still receives it.
		return false;
	}

}
