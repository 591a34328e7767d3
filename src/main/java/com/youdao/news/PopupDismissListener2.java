/*
 * Dismisses the adapter's current share popup; showShareDialog sets it on that popup's root view.
 */
package com.youdao.news;

import android.view.View;

class PopupDismissListener2 implements View.OnClickListener{
	final NewsAdapter adapter;

	PopupDismissListener2(NewsAdapter adapter) {
		this.adapter = adapter;
	}

    @Override
    public void onClick(View v) {
        adapter.popupWindow.dismiss();
    }
}
