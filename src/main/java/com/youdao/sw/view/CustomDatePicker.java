/*
 * Extends the platform date picker with setThemeColor, which walks the picker's view tree once and
 * recolours the text of the number wheels and text fields it finds.
 */
package com.youdao.sw.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * A DatePicker whose number wheels can take the app's theme colour.
 */
public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context) {
        super(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colours the text of the year, month and day wheels.
     */
    public void setThemeColor(int color) {
        tint(this, color);
    }

    private static void tint(ViewGroup group, int color) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // NumberPicker.setTextColor exists only from API 29; on older versions the wheel is
            // still reached below as a ViewGroup, and only the EditText children inside it are
            // recoloured.
            if (child instanceof NumberPicker && Build.VERSION.SDK_INT >= 29) {
                ((NumberPicker) child).setTextColor(color);
            }
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            } else if (child instanceof ViewGroup) {
                tint((ViewGroup) child, color);
            }
        }
    }
}
