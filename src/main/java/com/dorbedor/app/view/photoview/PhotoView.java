/*
 * Adds pinch zoom from 1x to 4x, dragging while zoomed, and a double-tap reset to an image view,
 * while enabled. The first pinch copies the matrix of the current scale type and switches to
 * MATRIX. After that, scale gestures and drags post their changes onto that matrix. reset returns
 * to the last non-matrix scale type that setScaleType remembered. While enabled, every touch goes
 * to both detectors; otherwise touches fall through to the normal image view handling.
 */
package com.dorbedor.app.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that, once enabled, zooms with two fingers (1x to 4x), pans the zoomed picture
 * and returns to its own scale type on a double tap.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private boolean enabled = false;
    /**
     * Zoom relative to the picture's base fit; 1 means not zoomed.
     */
    private float scale = 1f;
    private ScaleType baseScaleType = ScaleType.FIT_CENTER;
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the total zoom and recomputes the step actually applied. At scale 3 with
                // a factor of 2, the request is 6, clamped to 4, so the step is 4/3. At scale 1
                // with a factor of 0.5, the result stays 1 and the step is 1.
                float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
                factor = target / scale;
                // startZoom runs before postScale, so the first scaling builds on the picture as
                // the base scale type showed it.
                startZoom();
                scale = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags pan only when zoomed; otherwise the event is left unhandled. The scroll
                // distances are negated so the picture follows the finger.
                if (scale > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    setImageMatrix(zoomMatrix);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Turns on zooming and panning. */
    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
        reset();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Remembers the last non-matrix type for reset. startZoom and reset call super directly,
        // so switching to MATRIX never overwrites it.
        if (scaleType != ScaleType.MATRIX) {
            baseScaleType = scaleType;
        }
        super.setScaleType(scaleType);
    }

    private void startZoom() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Copying the current image matrix makes zooming start from what is on screen, without
            // a jump.
            zoomMatrix.set(getImageMatrix());
            super.setScaleType(ScaleType.MATRIX);
        }
    }

    private void reset() {
        scale = 1f;
        // Restoring the base scale type drops the zoom. zoomMatrix is copied afresh from the view
        // on the next pinch.
        super.setScaleType(baseScaleType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, stops parents such as a pager from taking the drag away.
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // All events are consumed while enabled, so both detectors see each gesture from start to
        // end.
        return true;
    }
}
