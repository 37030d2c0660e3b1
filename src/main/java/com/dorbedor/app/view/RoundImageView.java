/*
 * Image view that draws its drawable cropped to a circle. The drawable becomes a bitmap, which is
 * scaled so its shorter side fills the view's shorter side, centered, and painted through a bitmap
 * shader into a circle of that diameter. With no drawable, a drawable without intrinsic size, or a
 * zero view size, it draws as a plain ImageView.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture cropped to a circle (head portraits).
 */
public class RoundImageView extends ImageView {

    /**
     * Reused on every draw, so onDraw only swaps in a new shader and matrix values.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        int width = getWidth();
        int height = getHeight();
        if (bitmap == null || width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        int size = Math.min(width, height);
        // Scaling by the shorter side lets the bitmap cover the whole circle; padding and scale
        // type are not applied. A 200x100 bitmap in a 50x50 view scales by 0.5 to 100x50.
        float scale = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centers the scaled bitmap; in that example the offset is (50-100)/2 = -25 horizontally
        // and 0 vertically, cropping equal parts from each side.
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        // CLAMP would repeat edge pixels outside the bitmap, but the scaled bitmap already covers
        // the whole circle.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(width / 2f, height / 2f, size / 2f, paint);
    }

    /**
     * A BitmapDrawable gives its own bitmap. Any other drawable is rendered at its intrinsic size
     * into a new ARGB bitmap on each call, and one without a positive intrinsic size gives null.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
