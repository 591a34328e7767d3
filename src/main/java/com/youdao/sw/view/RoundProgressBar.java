/*
 * Draws a fixed grey ring, a green arc over it whose sweep is the stored percentage, and the
 * percentage as text in the centre; updateProgress stores a clamped value and requests a redraw,
 * and onDraw reads it.
 */
package com.youdao.sw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the download progress, the percentage in its
 * middle.
 */
public class RoundProgressBar extends View {
    private static final int RING_COLOR = 0xFFDDDDDD;
    private static final int PROGRESS_COLOR = 0xFF14BD8D;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float ringWidth;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    /**
     * Shows percent, kept within 0 to 100. May be called from any thread.
     */
    public void updateProgress(int percent) {
        // Out-of-range values are clamped, so 120 shows 100% and -5 shows 0%; an unchanged value
        // skips the redraw.
        int value = Math.max(0, Math.min(100, percent));
        if (value != progress) {
            progress = value;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is taken off so the ring stays inside the view: a 48 px square with a 4
        // px ring gives radius 22. A view too small for the ring draws nothing.
        float radius = Math.min(cx, cy) - ringWidth / 2f;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(RING_COLOR);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(PROGRESS_COLOR);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; 25% sweeps 90 degrees,
        // ending at the right-hand side.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(radius * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text's middle sits on cy.
        canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2f, paint);
    }
}
