/*
 * Draws a progress ring with its percentage in the centre. setProgress clamps the value to 0..max
 * and requests a redraw. onDraw splits the circle into a finished arc, running clockwise from
 * twelve o'clock, and an unfinished arc for the rest.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top to the progress (0-100) and shows the percentage inside.
 */
public class DonutProgress extends View {

    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress = 0;
    /**
     * Fixed at 100, so progress reads directly as a percentage.
     */
    private int max = 100;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(6 * density);
        unfinishedPaint.setColor(0xFFE0E0E0);
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(6 * density);
        finishedPaint.setColor(0xFF1AA3FF);
        textPaint.setColor(0xFF1AA3FF);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = finishedPaint.getStrokeWidth() / 2;
        // Insets the oval by half the stroke width so the stroke stays inside the view; a
        // non-square view gets an ellipse.
        ring.set(half, half, getWidth() - half, getHeight() - half);
        // Example: progress 25 gives a sweep of 90, so the finished arc runs from -90 to 0 degrees
        // (top to three o'clock) and the unfinished arc covers the remaining 270 degrees from 0.
        float sweep = 360f * progress / max;
        canvas.drawArc(ring, -90 + sweep, 360 - sweep, false, unfinishedPaint);
        canvas.drawArc(ring, -90, sweep, false, finishedPaint);
        // ascent is negative, so subtracting the mean of descent and ascent puts the text's
        // vertical middle at the view's centre.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}
