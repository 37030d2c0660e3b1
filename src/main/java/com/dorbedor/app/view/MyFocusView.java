/*
 * Draws the four L-shaped corners of a square focus frame centered at (centerX, centerY), stroked
 * 5 px wide in color. Callers set the public fields and the next onDraw uses them. Each corner's
 * two arms run from innerOffset to outerOffset away from the center on one axis, at outerOffset on
 * the other. With center (500, 500), outer 100 and inner 60, the top-left corner goes from (400,
 * 440) to (400, 400) to (440, 400), leaving the middle of each side open.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

public class MyFocusView extends View {

    private Context context;
    public float centerX, centerY;
    public int innerOffset;
    public int outerOffset;
    private Path path;
    private Canvas canvas;
    private Paint paint;
    /**
     * An ARGB int; its default of 0 is fully transparent, so nothing shows until a color is
     * assigned.
     */
    public int color;

    public MyFocusView(Context context) {
        super(context);
        paint = new Paint();
        path = new Path();
    }

    public MyFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        path = new Path();
    }

    public MyFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(color);

        // Clears the view area to transparent before drawing, so only the corners appear.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        //绘制对焦框的四个角
        path.reset();
        path.moveTo(centerX - outerOffset, centerY - innerOffset);
        path.lineTo(centerX - outerOffset, centerY - outerOffset);
        path.lineTo(centerX - innerOffset, centerY - outerOffset);

        path.moveTo(centerX + innerOffset, centerY - outerOffset);
        path.lineTo(centerX + outerOffset, centerY - outerOffset);
        path.lineTo(centerX + outerOffset, centerY - innerOffset);

        path.moveTo(centerX + outerOffset, centerY + innerOffset);
        path.lineTo(centerX + outerOffset, centerY + outerOffset);
        path.lineTo(centerX + innerOffset, centerY + outerOffset);

        path.moveTo(centerX - innerOffset, centerY + outerOffset);
        path.lineTo(centerX - outerOffset, centerY + outerOffset);
        path.lineTo(centerX - outerOffset, centerY + innerOffset);

        canvas.drawPath(path, paint);

    }
}
