/*
 * Image span that draws its drawable centered on the middle of the text line rather than resting
 * on the baseline.
 */
package com.youdao.sw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // The descent line plus the ascent line is twice the text's middle. For example, baseline
        // 100, ascent -40 and descent 10 give 170, so the middle is 85, and a drawable with bottom
        // 30 is translated to 70.
        int center = y + metricsInt.descent + y + metricsInt.ascent;
        int transY = center / 2 - drawable.getBounds().bottom / 2;
        canvas.save(); //every draw() call must call together restore(), otherwise onDraw will issue error.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
