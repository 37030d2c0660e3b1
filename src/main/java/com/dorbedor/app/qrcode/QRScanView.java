/*
 * Draws the scanner overlay over a camera preview: four translucent bands dim everything outside a
 * centred frame, the frame gets an outline, and while scanning a line steps down through the
 * frame. Each onDraw call moves the line once and schedules the next redraw, so the animation runs
 * as a self-repeating draw loop. The frame size and colour can be changed at any time, and
 * stopScan ends the loop. getScanFrame gives the same rectangle that the drawing uses, so callers
 * can crop to the exact area shown.
 */
package com.dorbedor.app.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the preview around a centred scan frame and moves a scan line through the frame while
 * scanning.
 */
public class QRScanView extends View {
    /**
     * Shared by every draw step, so its style, colour and stroke width are set again before each
     * use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frameColor = Color.GREEN;
    private int frameWidth = 400;
    private int frameHeight = 400;
    /**
     * Distance of the scan line below the frame top, in pixels; it stays in the range 0 to
     * frameHeight - 1.
     */
    private int lineOffset = 0;
    private boolean scanning = true;

    public QRScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setScanFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        invalidate();
    }

    public Rect getScanFrame() {
        // Centres the frame by halving the spare space; for a 1080x1920 view and a 400x400 frame,
        // left = 340 and top = 760, which gives the rectangle (340, 760, 740, 1160). A frame
        // larger than the view gives negative offsets.
        int left = (getWidth() - frameWidth) / 2;
        int top = (getHeight() - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    public void stopScan() {
        scanning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getScanFrame();
        // The paint is left in STROKE mode by the previous draw, so FILL must be set again before
        // the dim bands are drawn.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(frameColor);
        canvas.drawRect(frame, paint);
        // The frameHeight > 0 check keeps the modulo below from dividing by zero.
        if (scanning && frameHeight > 0) {
            // The line moves 8 px per frame and wraps back to the top; with a height of 400, an
            // offset of 392 becomes 0.
            lineOffset = (lineOffset + 8) % frameHeight;
            canvas.drawLine(frame.left, frame.top + lineOffset, frame.right, frame.top + lineOffset, paint);
            // Asks for the next frame in about 30 ms; once scanning is false, nothing is posted
            // and the loop stops after the current draw.
            postInvalidateDelayed(30);
        }
    }
}
