package com.youdao.sdk.ydcropper;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop frame over the image. cropRect is in bitmap pixels, drawRect is the same frame on
 * screen through drawMatrix (the image view's matrix). Dragging inside moves the frame, dragging
 * near an edge resizes it; it always stays inside the image.
 */
class HighlightView {
    /** Hit modes of getHitMode: 1 outside, edge bits for a resize, 32 inside (move). */
    static final int GROW_NONE = 1;
    static final int GROW_LEFT_EDGE = 2;
    static final int GROW_RIGHT_EDGE = 4;
    static final int GROW_TOP_EDGE = 8;
    static final int GROW_BOTTOM_EDGE = 16;
    static final int MOVE = 32;

    /** The smallest frame side, in bitmap pixels. */
    private static final float MIN_SIZE = 25f;

    enum ModifyMode {
        None, Move, Grow
    }

    RectF cropRect;
    Rect drawRect;
    Matrix drawMatrix;
    boolean zoomOnLayout;

    final View view;
    private RectF imageRect;
    private boolean circle;
    private boolean maintainAspect;
    private float aspectRatio;
    private boolean focused;
    private boolean focusEnabled = true;
    ModifyMode mode = ModifyMode.None;
    private final float hysteresis;
    private final Paint dimPaint = new Paint();
    final Paint outlinePaint = new Paint();

    HighlightView(View view) {
        this.view = view;
        hysteresis = 16f * view.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x88000000);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(2f * view.getResources().getDisplayMetrics().density);
    }

    /**
     * @param matrix the image view's matrix when the frame is placed
     * @param imageRect the bitmap's bounds, which the frame may not leave
     * @param cropRect the starting frame, in bitmap pixels
     * @param circle draw the frame as a circle
     * @param maintainAspect keep the starting width:height ratio while resizing
     */
    void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspect) {
        drawMatrix = new Matrix(matrix);
        this.imageRect = new RectF(imageRect);
        this.cropRect = cropRect;
        this.circle = circle;
        this.maintainAspect = circle || maintainAspect;
        aspectRatio = cropRect.width() / cropRect.height();
        drawRect = computeLayout();
        mode = ModifyMode.None;
    }

    /**
     * With focus disabled the one frame on screen is always the focused one.
     */
    boolean isFocus() {
        return focused || !focusEnabled;
    }

    void setFocus(boolean focused) {
        this.focused = focused;
    }

    void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    void setMode(ModifyMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    /**
     * @return the frame in bitmap pixels, rounded to whole pixels
     */
    Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    /**
     * Which part of the frame a touch at screen point (x, y) takes.
     */
    int getHitMode(float x, float y) {
        Rect r = computeLayout();
        int hit = 0;
        if (circle) {
            float dx = x - r.centerX();
            float dy = y - r.centerY();
            double distance = Math.sqrt(dx * dx + dy * dy);
            double radius = r.width() / 2d;
            if (Math.abs(distance - radius) <= hysteresis) {
                if (Math.abs(dy) > Math.abs(dx)) {
                    hit = dy < 0 ? GROW_TOP_EDGE : GROW_BOTTOM_EDGE;
                } else {
                    hit = dx < 0 ? GROW_LEFT_EDGE : GROW_RIGHT_EDGE;
                }
            } else if (distance < radius) {
                hit = MOVE;
            }
        } else {
            boolean vertical = y >= r.top - hysteresis && y < r.bottom + hysteresis;
            boolean horizontal = x >= r.left - hysteresis && x < r.right + hysteresis;
            if (Math.abs(r.left - x) < hysteresis && vertical) {
                hit |= GROW_LEFT_EDGE;
            }
            if (Math.abs(r.right - x) < hysteresis && vertical) {
                hit |= GROW_RIGHT_EDGE;
            }
            if (Math.abs(r.top - y) < hysteresis && horizontal) {
                hit |= GROW_TOP_EDGE;
            }
            if (Math.abs(r.bottom - y) < hysteresis && horizontal) {
                hit |= GROW_BOTTOM_EDGE;
            }
            if (hit == 0 && r.contains((int) x, (int) y)) {
                hit = MOVE;
            }
        }
        return hit == 0 ? GROW_NONE : hit;
    }

    /**
     * Applies a drag of (dx, dy) screen pixels to the part hit. A resize grows or shrinks both
     * sides of the dragged edge's axis, so the frame keeps its centre.
     */
    void handleMotion(int edge, float dx, float dy) {
        Rect r = computeLayout();
        float xScale = cropRect.width() / r.width();
        float yScale = cropRect.height() / r.height();
        if (edge == MOVE) {
            moveBy(dx * xScale, dy * yScale);
            return;
        }
        if ((edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0) {
            dx = 0;
        }
        if ((edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0) {
            dy = 0;
        }
        float xDelta = dx * xScale * ((edge & GROW_LEFT_EDGE) != 0 ? -1 : 1);
        float yDelta = dy * yScale * ((edge & GROW_TOP_EDGE) != 0 ? -1 : 1);
        growBy(xDelta, yDelta);
    }

    void moveBy(float dx, float dy) {
        cropRect.offset(dx, dy);
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right),
                Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
        view.invalidate();
    }

    /**
     * Grows each side by (dx, dy) bitmap pixels (negative shrinks), within the image and not
     * below the smallest size.
     */
    void growBy(float dx, float dy) {
        if (maintainAspect) {
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2f;
            if (maintainAspect) {
                dy = dx / aspectRatio;
            }
        }
        if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2f;
            if (maintainAspect) {
                dx = dy * aspectRatio;
            }
        }
        r.inset(-dx, -dy);
        float minWidth = maintainAspect ? Math.max(MIN_SIZE, MIN_SIZE * aspectRatio) : MIN_SIZE;
        float minHeight = maintainAspect ? minWidth / aspectRatio : MIN_SIZE;
        if (r.width() < minWidth || r.height() < minHeight) {
            r.inset(-Math.max(0, (minWidth - r.width()) / 2f), -Math.max(0, (minHeight - r.height()) / 2f));
        }
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0);
        } else if (r.right > imageRect.right) {
            r.offset(imageRect.right - r.right, 0);
        }
        if (r.top < imageRect.top) {
            r.offset(0, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0, imageRect.bottom - r.bottom);
        }
        cropRect.set(r);
        drawRect = computeLayout();
        view.invalidate();
    }

    void updateLayout() {
        drawRect = computeLayout();
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect);
        drawMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /**
     * A focused frame dims the image around it; an unfocused one is only outlined in grey.
     */
    void draw(Canvas canvas) {
        Path frame = new Path();
        if (circle) {
            frame.addCircle(drawRect.exactCenterX(), drawRect.exactCenterY(), drawRect.width() / 2f, Path.Direction.CW);
        } else {
            frame.addRect(new RectF(drawRect), Path.Direction.CW);
        }
        if (!isFocus()) {
            outlinePaint.setColor(0xFF808080);
            canvas.drawPath(frame, outlinePaint);
            return;
        }
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, view.getWidth(), view.getHeight(), Path.Direction.CW);
        outside.addPath(frame);
        canvas.drawPath(outside, dimPaint);
        outlinePaint.setColor(0xFFFF8A00);
        canvas.drawPath(frame, outlinePaint);
    }
}
