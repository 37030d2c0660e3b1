/*
 * Freehand drawing view. Each touch from down to up becomes one Path in strokes, smoothed with
 * quadratic curves through the midpoints of successive touch points. onDraw paints every stroke
 * over the white background, and getBitmap paints them again onto a white bitmap the size of the
 * view. undo drops the newest stroke, clear drops all, and hasDrawn tells whether any stroke
 * exists.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Signature pad: draws finger strokes in black on white; strokes can be undone one by one or
 * cleared, and the drawing is taken as a bitmap.
 */
public class SignatureView extends View {

    /**
     * Public and mutable, kept in drawing order; the last entry is the newest stroke.
     */
    public List<Path> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke in progress; null between strokes, so moves without a down add nothing.
     */
    private Path current;
    /**
     * Previous touch point, used as the control point of the next curve.
     */
    private float lastX;
    private float lastY;
    private final int canvasHeight;
    private final int canvasWidth;

    /** height and width: the size of the drawing area in pixels (the screen size). */
    public SignatureView(Context context, int height, int width) {
        super(context);
        this.canvasHeight = height;
        this.canvasWidth = width;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive given size is limited by the spec; 0 or less takes the spec's size. A
        // canvasWidth of 1080 under AT_MOST 1000 gives 1000.
        int w = canvasWidth > 0 ? resolveSize(canvasWidth, widthMeasureSpec) : MeasureSpec.getSize(widthMeasureSpec);
        int h = canvasHeight > 0 ? resolveSize(canvasHeight, heightMeasureSpec) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                // Added on down so the stroke is visible while it is drawn.
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // Curves from the current end, with the previous point as control, to the
                    // midpoint of the previous and current points; from (10,10) to (20,30) it ends
                    // at (15,20).
                    current.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    // Curves stop at midpoints, so the stroke is finished with a line to the lift
                    // point.
                    current.lineTo(x, y);
                    current = null;
                }
                break;
        }
        // Updated for every action so the next move continues from here.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true claims the whole gesture, so the moves and the up arrive here too.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : strokes) {
            canvas.drawPath(path, paint);
        }
    }

    public boolean hasDrawn() {
        return !strokes.isEmpty();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        strokes.clear();
        invalidate();
    }

    public Bitmap getBitmap() {
        // At least 1x1, since createBitmap rejects a zero size such as before layout. Only the
        // strokes on white are drawn; the view's background is not used.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (Path path : strokes) {
            canvas.drawPath(path, paint);
        }
        return bitmap;
    }
}
