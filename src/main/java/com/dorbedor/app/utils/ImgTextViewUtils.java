package com.dorbedor.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Text with a small picture in front of it (the navigation mark before an address).
 */
public class ImgTextViewUtils {

    public static SpannableString transferPic(Context context, String text, int drawableId) {
        SpannableString span = new SpannableString("  " + (text == null ? "" : text));
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
