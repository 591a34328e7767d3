/*
 * Passes adapter changes on to the horizontal list view. A change sets the view's dataChanged flag
 * under the view's lock, an invalidation resets the view, and both then request a redraw and a
 * layout.
 */
package com.youdao.news;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
	final HorizontalListView view;

	HorizontalDataObserver(final HorizontalListView view) {
		this.view = view;
	}

	public void onChanged() {
		synchronized (view) {
			view.dataChanged = true;
		}
		view.invalidate();
		view.requestLayout();
	}

	public void onInvalidated() {
		view.reset();
		view.invalidate();
		view.requestLayout();
	}
}
