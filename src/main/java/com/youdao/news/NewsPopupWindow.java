package com.youdao.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow subclass whose constructors and dismiss all forward unchanged to PopupWindow.
 */
public class NewsPopupWindow extends PopupWindow {

    public NewsPopupWindow() {}

    public NewsPopupWindow(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public NewsPopupWindow(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public NewsPopupWindow(Context paramContext) {
        super(paramContext);
    }

    public NewsPopupWindow(int paramInt1, int paramInt2) {
        super(paramInt1, paramInt2);
    }

    public NewsPopupWindow(View paramView, int paramInt1, int paramInt2, boolean paramBoolean) {
        super(paramView, paramInt1, paramInt2, paramBoolean);
    }

    public NewsPopupWindow(View paramView) {
        super(paramView);
    }

    @Override
    public void dismiss() {
            super.dismiss();
    }
}
