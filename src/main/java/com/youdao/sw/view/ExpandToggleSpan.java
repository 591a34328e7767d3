/*
 * Clickable span that flips the owning FolderTextView's expanded flag, clears its textFormatted
 * flag and invalidates it, so the next draw runs with the changed flags.
 */
package com.youdao.sw.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ExpandToggleSpan extends ClickableSpan {
    @Override
    public void onClick(View arg0) {
        view.expanded = !view.expanded;
        view.textFormatted = false;
        view.invalidate();
    }

    final FolderTextView view;

    ExpandToggleSpan(FolderTextView folderTextView) {
        this.view = folderTextView;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces ClickableSpan's default styling without calling super, so the span gets this
        // fixed color and no link underline.
        ds.setColor(-13421773); // folder text
    }
}
