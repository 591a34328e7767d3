/*
 * Forwards each touch on the Tabhome activity to the title controller and always returns false,
 * leaving the event unclaimed.
 */
package com.youdao.news;

import android.view.MotionEvent;

	class TitleTouchListener implements Tabhome.TouchInterceptor {
		final TabFragment tabFragment;

		TitleTouchListener(TabFragment tabFragment) {
			this.tabFragment = tabFragment;
		}

		@Override
		public boolean onTouch(MotionEvent event) {
			tabFragment.titleController.beginOnTitleChangedListener(event);
			return false;
		}
	}
