/*
 * Switches QueryBookActivity between its result list and its hot word panel as the search text
 * changes. Any edit hides the results; an empty box shows the hot words and history, hides the
 * clear button and hides the keyboard after a delay, while a non-empty box shows the clear button
 * and hides the hot words.
 */
package com.youdao.news;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final QueryBookActivity activity;

    SearchTextWatcher(QueryBookActivity queryBookActivity) {
        this.activity = queryBookActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Results belong to the text before the edit, so they are hidden on every change.
        activity.listView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(s)) {
            activity.closeBtn.setVisibility(View.GONE);
            activity.hotwordPanel.setVisibility(View.VISIBLE);
            activity.refreshHistory();
            // 延迟一下隐藏输入法
            final Handler handler = new Handler();
            final Runnable runnable = new HideKeyboardDelayedRunnable(this);
            handler.postDelayed(runnable, 100);
        } else {
            activity.hotwordPanel.setVisibility(View.GONE);
            activity.closeBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
