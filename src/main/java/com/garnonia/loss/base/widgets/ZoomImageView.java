/*
 * Pinch-zoomable image: a ScaleGestureDetector scales the image matrix around the pinch focus, and
 * the view swallows every touch event to feed the detector.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片
 */
public class ZoomImageView extends ImageView {

    private final Matrix matrix = new Matrix();

    private final ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Matrix scale type is required for setImageMatrix to take effect, so the first
                // pinch leaves the XML scale type behind.
                setScaleType(ScaleType.MATRIX);
                // Starts from the current matrix, so steps accumulate. For example, factor 1.1
                // twice gives about 1.21.
                matrix.set(getImageMatrix());
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view, and ImageView's own
        // touch handling is skipped.
        return true;
    }
}
