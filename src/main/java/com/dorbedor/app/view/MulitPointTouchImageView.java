/*
 * Shows a bitmap in MATRIX scale mode and zooms and pans it relative to the screen size. Drawing
 * uses baseMatrix followed by supportMatrix, combined into drawMatrix on each getImageViewMatrix
 * call, and every zoom or translate changes only supportMatrix. setImageBitmap records the bitmap
 * size, computes a fit-to-screen scale and zooms to it, animated for bitmaps no larger than the
 * screen. Each zoom step then calls fixTranslation to center the image or close gaps at its edges.
 * Pressing back while zoomed past scale 1 resets the zoom instead of passing the key on.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dorbedor.app.utils.ScreenUtils;

public class MulitPointTouchImageView extends DownloadImageView {
    protected Matrix baseMatrix = new Matrix();
    protected Matrix supportMatrix = new Matrix();
    /**
     * Reused on every call, so the matrix returned by getImageViewMatrix is overwritten by the
     * next call.
     */
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected Bitmap bitmap = null;
    public Context context;

    /**
     * Used as a divisor for the fit scale and minScale; a zero width gives an infinite float
     * ratio, not an exception.
     */
    private int bitmapOriginalWidth;
    private int bitmapOriginalHeight;

    // two finger touch points
    int firstPointerId = -1, secondPointerId = -1;

    // scale limtiation
    float minScale;
    float maxScale = 2;

    private float fitScreenScale = 1;

    /**
     * False while animateZoomTo runs and set true after its final step.
     */
    public boolean animationIdle = false;

    public boolean zoomEnabled = false;

    protected Handler handler = new Handler();

    float lastDistance = 0;

    public MulitPointTouchImageView(Context context, AttributeSet attriset) {
        super(context, attriset);
        this.context = context;
        // MATRIX mode is what lets setImageMatrix control the drawn position and scale.
        initScaleType();
    }

    private void calculateFitScale() {
        // A bitmap that fits the screen scales to the screen width unless that makes it too tall;
        // with a 1080x1920 screen and a 540x1200 bitmap, 1080 / 540 = 2 gives a height of 2400 >
        // 1920, so 1920 / 1200 = 1.6 is used.
        if (bitmapOriginalWidth <= ScreenUtils.getInstance().getScreenWidth(context) && bitmapOriginalHeight <= ScreenUtils.getInstance().getScreenHeight(context)) {
            fitScreenScale = (float) ScreenUtils.getInstance().getScreenWidth(context) / (float) bitmapOriginalWidth;
            if (fitScreenScale * bitmapOriginalHeight > ScreenUtils.getInstance().getScreenHeight(context)) {
                fitScreenScale = (float) ScreenUtils.getInstance().getScreenHeight(context) / (float) bitmapOriginalHeight;
            }
        } else if (bitmapOriginalWidth >= ScreenUtils.getInstance().getScreenWidth(context)) {
            // A bitmap at least as wide as the screen is scaled by width alone, so it may remain
            // taller than the screen; a 2160x1000 bitmap on a 1080 px screen gets 0.5.
            fitScreenScale = (float) ScreenUtils.getInstance().getScreenWidth(context) / (float) bitmapOriginalWidth;
        } else if (bitmapOriginalHeight >= ScreenUtils.getInstance().getScreenHeight(context)) {
            // Narrower than the screen but at least as tall, so it is scaled by height.
            fitScreenScale = (float) ScreenUtils.getInstance().getScreenHeight(context) / (float) bitmapOriginalHeight;
        } else {
            fitScreenScale = (float) ScreenUtils.getInstance().getScreenWidth(context) / (float) bitmapOriginalWidth;
            if (fitScreenScale * bitmapOriginalHeight > ScreenUtils.getInstance().getScreenHeight(context)) {
                fitScreenScale = (float) ScreenUtils.getInstance().getScreenHeight(context) / (float) bitmapOriginalHeight;
            }

        }
    }

    public float getFitScreenScale() {
        return fitScreenScale;
    }

    public int getBitmapOriginalWidth() {
        return bitmapOriginalWidth;
    }

    public void setBitmapOriginalWidth(int bitmapOriginalWidth) {
        this.bitmapOriginalWidth = bitmapOriginalWidth;
    }

    public int getBitmapOriginalHeight() {
        return bitmapOriginalHeight;
    }

    public void setBitmapOriginalHeight(int bitmapOriginalHeight) {
        this.bitmapOriginalHeight = bitmapOriginalHeight;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Tracking the first back press is what lets onKeyUp see isTracking() and handle the
            // release.
            event.startTracking();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            // getScale reads only supportMatrix, so this compares the user zoom, not the total
            // scale.
            if (getScale() > 1.0f) {
                zoomToCenter((float) 1);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap keeps the previous size, bitmap and fit scale.
        if (bm == null) {
            return;
        }
        bitmapOriginalHeight = bm.getHeight();
        bitmapOriginalWidth = bm.getWidth();
        bitmap = bm;
        calculateFitScale();

        if (bitmapOriginalWidth <= ScreenUtils.getInstance().getScreenWidth(context) && bitmapOriginalHeight <= ScreenUtils.getInstance().getScreenHeight(context)) {
            // A bitmap that fits the screen zooms to the fit scale over 50 ms around the screen
            // center; a larger one jumps there at once.
            animateZoomTo(getFitScreenScale(), ScreenUtils.getInstance().getScreenWidth(context) / 2, ScreenUtils.getInstance().getScreenHeight(context) / 2, 50);
        } else {
            zoomTo(fitScreenScale, ScreenUtils.getInstance().getScreenWidth(context) / 2.0f, ScreenUtils.getInstance().getScreenHeight(context) / 2.0f);
        }
    }

    protected void fixTranslation(boolean horizontal, boolean vertical) {
        if (bitmap == null) {
            return;
        }
        // Maps the bitmap bounds through the combined matrix to get its on-screen rectangle, then
        // corrects each requested axis against the screen size rather than the view size.
        Matrix matrix = getImageViewMatrix();
        float dx = 0, dy = 0;
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(r);
        float height = r.height(), width = r.width();
        if (vertical) {
            float screenHeight = ScreenUtils.getInstance().getScreenHeight(context);
            if (height < screenHeight) {
                // Shorter than the screen, so it is centered: with a screen height of 1920, an
                // image height of 1000 and a top of 100, dy = 460 - 100 = 360 and the top lands at
                // 460.
                dy = (screenHeight - height) / 2 - r.top;
            } else if (r.top > 0) {
                // Taller than the screen with a gap above it, so it moves up until the top edge
                // meets the screen top; the next branch does the same for a gap at the bottom.
                dy = -r.top;
            } else if (r.bottom < screenHeight) {
                dy = screenHeight - r.bottom;
            }
        }
        if (horizontal) {
            float screenWidth = ScreenUtils.getInstance().getScreenWidth(context);
            if (width < screenWidth) {
                dx = (screenWidth - width) / 2 - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < screenWidth) {
                dx = screenWidth - r.right;
            }
        }
        translate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    private void initScaleType() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    protected float getMatrixValue(Matrix matrix, int valueIndex) {
        // Besides reading the value, this refreshes minScale, so zoomTo clamps with whatever the
        // previous read left there.
        matrix.getValues(matrixValues);
        minScale = ((float) ScreenUtils.getInstance().getScreenWidth(context) / (float) 2) / bitmapOriginalWidth;
        return matrixValues[valueIndex];
    }

    protected float getMatrixScale(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    protected float getScale() {
        return getMatrixScale(supportMatrix);
    }

    protected Matrix getImageViewMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(supportMatrix);
        return drawMatrix;
    }

    // basic zooming method
    protected void zoomTo(float toScale, float focusX, float focusY) {
        //图片的原始宽度 > 屏幕宽度; 且图片的原始高度 > 屏幕的高度
        if (getBitmapOriginalWidth() > ScreenUtils.getInstance().getScreenWidth(context) && getBitmapOriginalHeight() > ScreenUtils.getInstance().getScreenHeight(context)) {
            // Clamping to minScale and maxScale applies only when the bitmap is larger than the
            // screen in both directions; smaller bitmaps can reach any scale.
            if (toScale > maxScale) {
                toScale = maxScale;
            } else if (toScale < minScale) {
                toScale = minScale;
            }
        }

        // Applied as a ratio to the current support scale so the result equals toScale; from 0.5
        // to 1.6 the factor is 3.2, and postScale keeps the focus point fixed on screen.
        float scaleFactor = toScale / getScale();
        supportMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        setImageMatrix(getImageViewMatrix());
        // Zooming around an off-center focus can leave gaps, so the image is recentered or snapped
        // to the edges on both axes.
        fixTranslation(true, true);
    }

    protected void animateZoomTo(float newScale, final float centerX, final float centerY, final float durationMs) {
        animationIdle = false;
        final float startScale = getScale();
        // Linear rate per millisecond: from 1.0 to 1.6 over 50 ms it is 0.012, so after 25 ms the
        // scale is 1.3.
        final float scaleDiff = (newScale - startScale) / durationMs;
        final long startTime = System.currentTimeMillis();
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Elapsed time is capped at the duration so the last step lands exactly on
                // newScale.
                float runtime = Math.min(durationMs, System.currentTimeMillis() - startTime);
                float intermediateScale = startScale + scaleDiff * runtime;
                zoomTo(intermediateScale, centerX, centerY);
                if (runtime < durationMs) {
                    // Reposts itself on the handler until the full duration has passed, giving one
                    // zoom step per run.
                    handler.post(this);
                } else {
                    animationIdle = true;
                }
            }
        });
    }

    protected void zoomToCenter(float scale) {
        // Uses the view's own center, unlike setImageBitmap, which uses the screen center.
        zoomTo(scale, getWidth() / 2.0f, getHeight() / 2.0f);
    }

    public void translate(float x, float y) {
        // Shifts only the user matrix and redraws with the combined matrix.
        supportMatrix.postTranslate(x, y);
        setImageMatrix(getImageViewMatrix());
    }


}
