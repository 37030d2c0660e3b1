/*
 * Draws a watermark band along the bottom of an image: a logo on the left, then text beside it.
 * The constructor collects the text from WorkState, the case number, the time text and the upload
 * source. measure(width, height) must run before draw, because it sizes the logo and lays out each
 * text block for the target width. draw then moves the canvas to place each piece. Each text block
 * is drawn twice: first with a translucent white fill, then with a dark stroke over it.
 */
package com.telrirex.work.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.telrirex.core.config.ConfigHelper;
import com.telrirex.work.R;
import com.telrirex.work.WorkState;
import com.telrirex.work.model.LocationModel;

public class WatermarkDrawable extends Drawable {

    private Matrix logoMatrix = new Matrix();
    private Bitmap logo;
    private String title;
    private String info;
    private String address;
    private StaticLayout titleLayout;
    private StaticLayout infoLayout;
    private StaticLayout addressLayout;

    private StaticLayout titleShadowLayout;
    private StaticLayout infoShadowLayout;
    private StaticLayout addressShadowLayout;

    private int height;
    private int size;
    private int halfMargin;
    private int margin;
    private int textTop;
    private int textWidth;
    private int logoWidth;
    private int gap;

    /**
     * The logo and all three strings are fixed here. Later changes to WorkState do not update this
     * instance.
     */
    public WatermarkDrawable(String caseNo, String timeText, int uploadSource) {
        logo = BitmapFactory.decodeResource(ConfigHelper.getAppContext().getResources(), R.drawable.water_logo);
        String jobType = WorkState.isParttimeJob() ? "[兼]" : "[专]";
        LocationModel loc = WorkState.location;
        // With no location, the coordinates read "0,0" and the address is empty.
        String gps = (loc == null ? "0" : loc.latitude) + "," + (loc == null ? "0" : WorkState.location.longitude);
        address = loc == null ? "" : loc.addrStr;
        if (TextUtils.isEmpty(address)) {
            address = "";
        }
        String phone = WorkState.getPhone();
        String userLabel = WorkState.getShortName() + WorkState.getUserName() + jobType;
        title = caseNo + "\n" + timeText;
        String uploadSourceText = "";
        // Only 2, 3 and 4 map to a label; any other value leaves the text after "来自" empty.
        if (uploadSource == 2) {
            uploadSourceText = "APP";
        } else if (uploadSource == 3) {
            uploadSourceText = "相册";
        } else if (uploadSource == 4) {
            uploadSourceText = "离线";
        }
        // info has two lines: the user label with the phone number, then the coordinates with the
        // source label.
        info = userLabel + "   " + phone + "\n" + gps + "  来自" + uploadSourceText;
    }

    /**
     * The band height (size) is derived from the width. For a width of 1080, size = (int)(1080 ×
     * 0.112676054) = 121, margin = 30, halfMargin = 15 and gap = 10.
     */
    public void measure(int width, int height) {
        this.height = height;
        size = (int) (width * 0.112676054f);
        margin = (int) (size * 0.25f);
        halfMargin = margin / 2;
        // The logo is scaled so its height fills the band minus a half margin above and below.
        // With size 121, the target height is 121 − 30 = 91 px.
        float scale = (size - halfMargin * 2) * 1f / logo.getHeight();
        logoMatrix.postScale(scale, scale);
        logoWidth = (int) (logo.getWidth() * scale);
        gap = margin / 3;

        TextPaint titlePaint = new TextPaint();
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(Color.parseColor("#7FFFFFFF"));
        titlePaint.setAntiAlias(true);
        titlePaint.setDither(true);
        titlePaint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
        // The text size is a fifth of the band height, so 24.2 px when size is 121.
        float textSize = size / 5f;
        titlePaint.setTextSize(textSize);

        TextPaint titleShadowPaint = new TextPaint();
        titleShadowPaint.setStyle(Paint.Style.STROKE);
        titleShadowPaint.setStrokeWidth(1);
        // This paint strokes the glyph outlines in translucent black, which keeps the text
        // readable on light backgrounds.
        titleShadowPaint.setColor(Color.parseColor("#6F000000"));
        titleShadowPaint.setAntiAlias(true);
        titleShadowPaint.setDither(true);
        titleShadowPaint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
        titleShadowPaint.setTextSize(textSize);

        // Example: 1080 - 30 - 10 - logoWidth gives remain; the title takes a third and info the rest.
        int remain = width - margin - gap - logoWidth;
        textWidth = (int) (remain * 1f / 3);
        int infoWidth = remain - textWidth;
        titleLayout = new StaticLayout(title, titlePaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        infoLayout = new StaticLayout(info, titlePaint, infoWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        // The address spans the full remaining width, below both the title and the info.
        addressLayout = new StaticLayout(address, titlePaint, remain, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

        titleShadowLayout = new StaticLayout(title, titleShadowPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        infoShadowLayout = new StaticLayout(info, titleShadowPaint, infoWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        addressShadowLayout = new StaticLayout(address, titleShadowPaint, remain, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

        // This centres the stacked title and address vertically in the band. It can go negative if
        // the wrapped text is taller than size.
        textTop = (size - titleLayout.getHeight() - addressLayout.getHeight()) / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        // The origin moves to the top of the band at the bottom of the image, then inward by the
        // margin and half margin, where the logo is drawn.
        canvas.translate(0, height - size);
        canvas.translate(margin, halfMargin);
        canvas.drawBitmap(logo, logoMatrix, null);
        // Subtracting halfMargin undoes the earlier vertical offset, so the text top sits textTop
        // below the top of the band.
        canvas.translate(gap + logoWidth, textTop - halfMargin);
        titleLayout.draw(canvas);
        titleShadowLayout.draw(canvas);
        canvas.translate(textWidth, 0);
        infoLayout.draw(canvas);
        infoShadowLayout.draw(canvas);
        // The origin moves back to the left text edge and below the title, since the address
        // starts under the title column.
        canvas.translate(-textWidth, titleLayout.getHeight());
        addressLayout.draw(canvas);
        addressShadowLayout.draw(canvas);
        // This frees the logo bitmap's pixels, and a recycled bitmap cannot be drawn again.
        logo.recycle();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

}
