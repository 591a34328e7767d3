/*
 * Switches the browser's top bar into URL editing: the edit box and result container appear and
 * the title hides.
 */
package com.youdao.news;

import android.text.TextUtils;
import android.view.View;

class UrlEditClickListener implements View.OnClickListener {
    final LocalNewsBrowserActivity activity;

    UrlEditClickListener(LocalNewsBrowserActivity localbrowseractivity) {
        this.activity = localbrowseractivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.urlEditText.setVisibility(View.VISIBLE);
        this.activity.titleText.setVisibility(View.GONE);
        this.activity.resultContainer.setVisibility(View.VISIBLE);
        // With a known current URL, the box is filled with it, the cursor is placed at its end and
        // focus is requested. With none, the box keeps whatever text it had.
        if (!TextUtils.isEmpty(this.activity.currentUrl)) {
            this.activity.urlEditText.setText(this.activity.currentUrl);
            this.activity.urlEditText.setSelection(this.activity.currentUrl.length());
            this.activity.urlEditText.requestFocus();
        }
    }
}
