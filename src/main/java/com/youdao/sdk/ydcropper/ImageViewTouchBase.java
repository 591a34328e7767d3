/*
 * ImageView base class that shows a bitmap through two matrices: baseMatrix fits the bitmap into
 * the view, and suppMatrix holds the user's zoom and pan on top of it. getImageViewMatrix combines
 * them, and each change takes effect through setImageMatrix with the result. A bitmap set before
 * the view has a width is held in pendingRunnable and applied in onLayout, which also records the
 * view bounds that getMaxZoom and subclasses rely on. Replaced bitmaps are handed to an optional
 * BitmapRecycler.
 */
package com.youdao.sdk.ydcropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

abstract class ImageViewTouchBase extends ImageView {
    private static final String TAG = "ImageViewTouchBase";
    /**
     * Fits the bitmap to the view; rebuilt whenever the bitmap or the layout changes.
     */
    protected Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan; its x scale is the current zoom, where 1 means the fitted size.
     */
    protected Matrix suppMatrix = new Matrix();
    /**
     * Reused result of getImageViewMatrix, so every caller gets the same object and its contents
     * change on the next call.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array reused by getMatrixValue.
     */
    private final float[] matrixValues = new float[9];
    protected final RotatableBitmap displayBitmap = new RotatableBitmap(null);
    float maxZoom;
    static final float ZOOM_STEP = 1.25f;
    /**
     * View size from the last onLayout; -1 until the first layout.
     */
    int viewWidth = -1;
    int viewHeight = -1;
    int viewLeft;
    int viewRight;
    int viewTop;
    int viewBottom;
    protected Handler mHandler = new Handler();
    public interface BitmapRecycler {
        public void recycle(Bitmap b);
    }

    private Runnable pendingRunnable = null;
    private BitmapRecycler recycler;

    public ImageViewTouchBase(Context context) {
        super(context);
        setup();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public void setRecycler(BitmapRecycler recycler) {
        this.recycler = recycler;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewLeft = left;
        viewRight = right;
        viewTop = top;
        viewBottom = bottom;
        viewWidth = right - left;
        viewHeight = bottom - top;
        // The deferred bitmap is applied only now that the view has a size; it is cleared before
        // running so it runs once.
        Runnable r = pendingRunnable;
        if (pendingRunnable != null) {
            pendingRunnable = null;
            r.run();
        }
        // The fit depends on the view size, so it is recomputed after each layout while the user
        // zoom in suppMatrix is kept.
        if (displayBitmap.getBitmap() != null) {
            configureBaseMatrix(displayBitmap, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bVerified = false;
        // Back while zoomed in resets the zoom to 1 and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && getCurrentScale() > 1.0f) {
            zoomTo(1.0f);
            bVerified = true;
        } else {
            bVerified = super.onKeyDown(keyCode, event);
        }
        return bVerified;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setBitmapInternal(bm, 0);
    }

    /**
     * The old bitmap is recycled only when it differs from the new one, so setting the same bitmap
     * again does not recycle what is on screen.
     */
    private void setBitmapInternal(Bitmap bm, int rotation) {
        super.setImageBitmap(bm);
        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }
        Bitmap old = displayBitmap.getBitmap();
        displayBitmap.setBitmap(bm);
        displayBitmap.setRotation(rotation);
        if (old != null && old != bm && recycler != null) {
            recycler.recycle(old);
        }
    }

    public void clear() {
        setBitmapWithReset((Bitmap)null, true);
    }

    public void setBitmapWithReset(final Bitmap bitmap, final boolean resetSupp) {
        setDisplayBitmap(new RotatableBitmap(bitmap), resetSupp);
    }

    /**
     * Before the view has a width no fit can be computed, so the call is deferred to the next
     * onLayout. resetSupp drops any zoom and pan, and maxZoom is recomputed for the new bitmap.
     */
    public void setDisplayBitmap(RotatableBitmap bitmap, boolean resetSupp) {
        if (getWidth() <= 0) {
            pendingRunnable = new DeferredSetBitmap(this, bitmap, resetSupp);
            return;
        }
        if (bitmap.getBitmap() != null) {
            configureBaseMatrix(bitmap, baseMatrix);
            setBitmapInternal(bitmap.getBitmap(), bitmap.getRotation());
        } else {
            baseMatrix.reset();
            setImageBitmap(null);
        }
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        maxZoom = getMaxZoom();
    }

    /**
     * Shifts the image so that an axis smaller than the view is centered and a larger one leaves
     * no gap at either edge. E.g. an image 800 high in a 1920 view is centered with its top edge
     * at 560; a taller image whose top edge sits at 50 moves up by 50.
     */
    protected void center(boolean vertical, boolean horizontal) {
        if (displayBitmap.getBitmap() == null) {
            return;
        }
        Matrix m = getImageViewMatrix();

        float top = 0;
        float left = 0;
        RectF rect =
                new RectF(left, top, left + displayBitmap.getBitmap().getWidth(), top
                        + displayBitmap.getBitmap().getHeight());
        m.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        if (vertical) {
            int viewHeight = getHeight();
            if (height < viewHeight) {
                top = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                top = -rect.top;
            } else if (rect.bottom < viewHeight) {
                top = getHeight() - rect.bottom;
            } else {
                top = 0;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (width < viewWidth) {
                left = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                left = -rect.left;
            } else if (rect.right < viewWidth) {
                left = viewWidth - rect.right;
            }
        }
        panBy(left, top);
        setImageMatrix(getImageViewMatrix());
    }

    private void setup() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    protected float getMatrixValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    protected float getMatrixScale(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    protected float getCurrentScale() {
        return getMatrixScale(suppMatrix);
    }

    private void configureBaseMatrix(RotatableBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        int rotation = bitmap.getRotation();
        matrix.reset();

        // Scales to fit both sides, upscaling at most 2x, then centers. E.g. view 1080x1920 and
        // bitmap 4000x3000 give widthScale 0.27, heightScale 0.64 and scale 0.27; the scaled
        // height of 810 is offset by (1920 - 810) / 2 = 555.
        float widthScale = Math.min(viewWidth / w, 2.0f);
        float heightScale = Math.min(viewHeight / h, 2.0f);
        float scale = Math.min(widthScale, heightScale);
        // The RotatableBitmap's own matrix is applied before the scale and centering.
        matrix.postConcat(bitmap.getMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * Allows zoom up to four times the larger ratio of bitmap size to view size. E.g. 4000x3000 in
     * a 1000x1500 view gives max(4, 2) * 4 = 16. Uses the size recorded in onLayout.
     */
    protected float getMaxZoom() {
        if (displayBitmap.getBitmap() == null) {
            return 1F;
        }
        float fw = (float)displayBitmap.getWidth() / (float)viewWidth;
        float fh = (float)displayBitmap.getHeight() / (float)viewHeight;
        return Math.max(fw, fh) * 4.0F;
    }

    /**
     * Caps at maxZoom, then scales suppMatrix about the given point by the ratio to the current
     * zoom; e.g. going from 1.5 to 3 scales the matrix by 2.
     */
    protected void zoomTo(float scale, float centerX, float centerY) {
        if (scale > maxZoom) {
            scale = maxZoom;
        }
        float oldScale = getCurrentScale();
        float deltaScale = scale / oldScale;
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    protected void zoomToAnimated(float targetZoom, float centerX, float centerY, float durationInMs) {
        // Zoom change per millisecond; e.g. from 1 to 1.6 over 300 ms is 0.002 per ms. It is
        // handed to ZoomAnimation with the start time and point.
        float scaleDiv = (targetZoom - getCurrentScale()) / durationInMs;
        float scale = getCurrentScale();
        final long startTime = System.currentTimeMillis();
        mHandler.post(new ZoomAnimation(this, durationInMs, startTime, scale, scaleDiv, centerX, centerY));
    }

    protected void zoomTo(float scale) {
        float cx = (float)getWidth() / 2F;
        float cy = (float)getHeight() / 2F;
        zoomTo(scale, cx, cy);
    }

    protected void zoomIn() {
        zoomIn(ZOOM_STEP);
    }

    protected void zoomOut() {
        zoomOut(ZOOM_STEP);
    }

    /**
     * Skipped once the current zoom has reached maxZoom; zooms about the view center without
     * recentering.
     */
    protected void zoomIn(float rate) {
        if (getCurrentScale() >= maxZoom) {
            return;
        }
        if (displayBitmap.getBitmap() == null) {
            return;
        }
        float cx = (float)getWidth() / 2F;
        float cy = (float)getHeight() / 2F;
        suppMatrix.postScale(rate, rate, cx, cy);
        setImageMatrix(getImageViewMatrix());
    }

    protected void zoomOut(float rate) {
        if (displayBitmap.getBitmap() == null) {
            return;
        }
        float cx = (float)getWidth() / 2F;
        float cy = (float)getHeight() / 2F;
        // Tries the step on a copy first so zooming out never goes below 1. If it would,
        // suppMatrix is reset to plain scale 1, which also drops any pan.
        Matrix tmp = new Matrix(suppMatrix);
        tmp.postScale(1.0F / rate, 1.0F / rate, cx, cy);
        if (getMatrixScale(tmp) < 1F) {
            suppMatrix.setScale(1.0F, 1.0F, cx, cy);
        } else {
            suppMatrix.postScale(1.0F / rate, 1.0F / rate, cx, cy);
        }
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    /**
     * Changes only suppMatrix; callers must set the image matrix afterwards, as panAndRefresh and
     * center do. Subclasses override this to move overlays along with the image.
     */
    protected void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }

    protected void panAndRefresh(float dx, float dy) {
        panBy(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }
}
