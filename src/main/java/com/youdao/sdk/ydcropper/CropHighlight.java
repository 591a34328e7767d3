package com.youdao.sdk.ydcropper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The cropper's frame: a HighlightView that also shows a handle in the middle of each side while
 * it is focused, where a drag resizes it.
 */
class CropHighlight extends HighlightView {
    private final Paint handlePaint = new Paint();
    private final float handleRadius;

    CropHighlight(View view) {
        super(view);
        handlePaint.setColor(0xFFFF8A00);
        handlePaint.setAntiAlias(true);
        handleRadius = 5f * view.getResources().getDisplayMetrics().density;
    }

    @Override
    void draw(Canvas canvas) {
        super.draw(canvas);
        if (isFocus()) {
            canvas.drawCircle(drawRect.left, drawRect.exactCenterY(), handleRadius, handlePaint);
            canvas.drawCircle(drawRect.right, drawRect.exactCenterY(), handleRadius, handlePaint);
            canvas.drawCircle(drawRect.exactCenterX(), drawRect.top, handleRadius, handlePaint);
            canvas.drawCircle(drawRect.exactCenterX(), drawRect.bottom, handleRadius, handlePaint);
        }
    }
}
