/*
 * Swipe-to-refresh container that decides whether its content can still scroll up. It uses the
 * list view set via setTargetView and falls back to the base check when the target is unset or not
 * an AbsListView.
 */
package com.youdao.sw.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {

    private View targetView;

    public SimpleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (targetView == null || !(targetView instanceof AbsListView))
            return super.canChildScrollUp();

        final AbsListView absListView = (AbsListView) targetView;
        // The list can scroll up if it has rows and either the first visible row is past position
        // 0 or row 0's top lies above the top padding. For example, row 0 at top 10 with padding
        // 10 gives false, so a pull starts a refresh.
        return absListView.getChildCount() > 0
                && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView
                        .getPaddingTop());
    }
}
