/*
 * Image view that overlays crop highlights on a zoomable image and lets the user drag or resize
 * them. Each HighlightView keeps a drawMatrix copy of the image matrix, so every layout, zoom and
 * pan override refreshes it and calls updateLayout before onDraw paints the highlights. On touch
 * down it picks a highlight; on move it moves or grows it while panning the image to keep it on
 * screen; on up it zooms toward it and recenters. The context is cast to YDCropperActivity in
 * onTouchEvent, and touches are ignored while its isBusy flag is set.
 */
package com.youdao.sdk.ydcropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

class CropImageView extends ImageViewTouchBase {
    /**
     * Drawn in list order; on touch the first highlight hit wins.
     */
    ArrayList<HighlightView> highlightViews = new ArrayList<HighlightView>();
    /**
     * The highlight being dragged between a down and an up event; null when no gesture is in
     * progress.
     */
    HighlightView activeHighlight = null;
    /**
     * Hit mode returned by getHitMode at touch down; it is passed to handleMotion on each move.
     */
    int touchMode;
    /**
     * Last touch position, so each move applies only the change since the previous event.
     */
    float lastTouchX;
    float lastTouchY;
    private boolean focusEnabled;
    private Context context;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without a bitmap there is no image to map highlights onto, so they are left untouched.
        if (displayBitmap.getBitmap() != null) {
            for (HighlightView hv : highlightViews) {
                hv.drawMatrix.set(getImageMatrix());
                hv.updateLayout();
                // Highlights flagged zoomOnLayout are brought into view as soon as their layout is
                // known.
                if (hv.zoomOnLayout) {
                    zoomToHighlight(hv);
                }
            }
        }
    }

    @Override
    protected void zoomTo(float scale, float centerX, float centerY) {
        super.zoomTo(scale, centerX, centerY);
        for (HighlightView highlightView : highlightViews) {
            highlightView.drawMatrix.set(getImageMatrix());
            highlightView.updateLayout();
        }
    }

    @Override
    protected void zoomIn() {
        super.zoomIn();
        for (HighlightView highlightView : highlightViews) {
            highlightView.drawMatrix.set(getImageMatrix());
            highlightView.updateLayout();
        }
    }

    @Override
    protected void zoomOut() {
        super.zoomOut();
        for (HighlightView highlightView : highlightViews) {
            highlightView.drawMatrix.set(getImageMatrix());
            highlightView.updateLayout();
        }
    }

    @Override
    protected void panBy(float dx, float dy) {
        super.panBy(dx, dy);
        for (int i = 0; i < highlightViews.size(); i++) {
            HighlightView highlightView = highlightViews.get(i);
            // The pan is applied to the highlight's matrix directly, matching the translation the
            // base class adds to suppMatrix.
            highlightView.drawMatrix.postTranslate(dx, dy);
            highlightView.updateLayout();
        }
    }

    /**
     * Clears focus on all highlights, then focuses only the first one under the touch; touching
     * empty space leaves none focused.
     */
    private void selectHighlightAt(MotionEvent ev) {
        for (int i = 0; i < highlightViews.size(); i++) {
            HighlightView highlightView = highlightViews.get(i);
            highlightView.setFocus(false);
            highlightView.updateLayout();
        }
        for (int i = 0; i < highlightViews.size(); i++) {
            HighlightView highlightView = highlightViews.get(i);
            // hit mode 1: the touch is outside this highlight
            if (highlightView.getHitMode(ev.getX(), ev.getY()) == 1) {
                continue;
            }
            if (!highlightView.isFocus()) {
                highlightView.setFocus(true);
                highlightView.updateLayout();
            }
            break;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean bVerified = false;
        // While the activity is busy the event is not consumed, so it falls through to default
        // handling.
        if (!((YDCropperActivity)context).isBusy) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    for (int i = 0; i < highlightViews.size(); i++) {
                        HighlightView hv = highlightViews.get(i);
                        int edge = hv.getHitMode(ev.getX(), ev.getY());
                        if (edge != 1) {
                            touchMode = edge;
                            activeHighlight = hv;
                            lastTouchX = ev.getX();
                            lastTouchY = ev.getY();
                            // Hit mode 32 moves the whole highlight; any other mode besides
                            // outside resizes it.
                            activeHighlight.setMode((edge == 32) ? HighlightView.ModifyMode.Move
                                    : HighlightView.ModifyMode.Grow);
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (activeHighlight != null) {
                        zoomToHighlight(activeHighlight);
                        activeHighlight.setMode(HighlightView.ModifyMode.None);
                    }
                    activeHighlight = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activeHighlight != null) {
                        activeHighlight.handleMotion(touchMode, ev.getX() - lastTouchX, ev.getY() - lastTouchY);
                        lastTouchX = ev.getX();
                        lastTouchY = ev.getY();
                        keepInBounds(activeHighlight);
                    }
                    break;
            }
            // After any gesture the image is recentered. During a move it is recentered only at
            // scale 1, so an unzoomed image stays put while a zoomed one can be panned by
            // keepInBounds.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    center(true, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (getCurrentScale() == 1f) {
                        center(true, true);
                    }
                    break;
            }
            bVerified = true;
        }
        return bVerified;
    }

    /**
     * Pans the image so the highlight's on-screen rectangle moves back inside the view bounds;
     * left and top corrections take priority over right and bottom. E.g. viewLeft 0 and r.left -20
     * give deltaX 20; if the left edge is inside but r.right is 1100 against viewRight 1080,
     * deltaX becomes -20.
     */
    private void keepInBounds(HighlightView highlightView) {
        Rect r = highlightView.drawRect;
        int deltaX = Math.max(0, viewLeft - r.left);
        int deltaRight = Math.min(0, viewRight - r.right);
        int deltaTop = Math.max(0, viewTop - r.top);
        int deltaBottom = Math.min(0, viewBottom - r.bottom);

        if (deltaX == 0) {
            deltaX = deltaRight;
        }
        if (deltaTop == 0) {
            deltaTop = deltaBottom;
        }
        if (deltaX != 0 || deltaTop != 0) {
            panAndRefresh(deltaX, deltaTop);
        }
    }

    /**
     * Aims for 60% of the zoom at which the crop would fill the view, never below 1. E.g. view
     * 1000x800, crop 250x400 on screen, scale 1: maxZoom is min(4, 2) = 2 and the target is 1.2.
     * The change of 0.2 is about 17% of the target, which is over 10%, so the zoom animates over
     * 300 ms.
     */
    private void zoomToHighlight(HighlightView highlightView) {
        Rect r = highlightView.drawRect;
        float cropWidth = r.width();
        float cropHeight = r.height();

        float maxZoomX = getWidth() / cropWidth;
        float maxZoomY = getHeight() / cropHeight;
        float maxZoom = Math.min(maxZoomX, maxZoomY);
        float targetZoom = Math.max(1, maxZoom * 0.6F * getCurrentScale()); // Don't zoom in _too_ much

        float zoomDelta = targetZoom - getCurrentScale();
        if (Math.abs(zoomDelta) / targetZoom > 0.1)
        {
            // cropRect is in image coordinates; mapping its center through the image matrix gives
            // the screen point to zoom about.
            float[] coordinates = new float[] {
                                               highlightView.cropRect.centerX(),
                                               highlightView.cropRect
                                                       .centerY(), };
            getImageMatrix().mapPoints(coordinates);

            zoomToAnimated(targetZoom, coordinates[0], coordinates[1], 300F);
        }

        keepInBounds(highlightView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < highlightViews.size(); i++) {
            highlightViews.get(i).draw(canvas);
        }
    }

    /**
     * New highlights take the view's current focus-enabled flag.
     */
    public void addHighlight(HighlightView hv) {
        hv.setFocusEnabled(focusEnabled);
        highlightViews.add(hv);
        invalidate();
    }

    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
        for (int i = 0; i < highlightViews.size(); i++) {
            HighlightView highlightView = highlightViews.get(i);
            highlightView.setFocusEnabled(this.focusEnabled);
        }
    }
}
