/*
 * Wraps a layout request on the horizontal list view in a Runnable so that it can run at a later
 * point.
 */
package com.youdao.news;

class LayoutRequestRunnable implements Runnable {
	final HorizontalListView view;

	LayoutRequestRunnable(final HorizontalListView view) {
		this.view = view;
	}

	public void run() {
		view.requestLayout();
	}
}
