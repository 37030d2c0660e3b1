/*
 * Turns HTML text into a Spanned with one drawable resource added at the end as an inline image,
 * then fixes its vertical position. fromHtmlWithImages appends an img tag whose src is the
 * resource id. Html.fromHtml resolves it through an ImageGetter into a 14dp square drawable. Each
 * resulting ImageSpan is then replaced by a CenteredImageSpan over the same range.
 * CenteredImageSpan draws the drawable with its bottom on the line bottom, and for baseline
 * alignment lifts it by the font descent.
 */
package com.dorbedor.app.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.xutils.common.util.DensityUtil;

public class HtmlImageUtils {
    //   将纯文本转换成富文本，第三个参数用于根据int id获取Drawable
    public static CharSequence fromHtmlWithImages(final Activity activity,String text, int resId) {

        final Spanned spanned = Html.fromHtml(text + "<img src=\"" + resId + "\">", new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The src attribute holds the resource id as decimal text, and parseInt turns it
                // back into an int. Any other img tag inside text also comes through here and must
                // carry a numeric src.
                int resId = Integer.parseInt(source);

                final Drawable drawable = activity.getResources().getDrawable(resId);
                drawable.setState(new int[] {resId});
                drawable.setBounds(0, 0, DensityUtil.dip2px(14), DensityUtil.dip2px(14));
                return drawable;
            }
        }, null);

        // Spans are swapped only when fromHtml returned a mutable SpannableStringBuilder.
        // Otherwise the default ImageSpans stay.
        if (spanned instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) spanned;
            final int len = spanned.length();

            for (ImageSpan span : spanned.getSpans(0, len, ImageSpan.class)) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);

                final Drawable d = span.getDrawable();
                CenteredImageSpan cis = new CenteredImageSpan(d, CenteredImageSpan.ALIGN_BASELINE);

                ssb.setSpan(cis, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.removeSpan(span);
            }
        }

        return spanned;
    }

    public static class CenteredImageSpan extends ImageSpan {


        public CenteredImageSpan(Drawable d, int verticalAlignment) {
            super(d, verticalAlignment);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable d = getDrawable();
            canvas.save();
            // Puts the drawable's bottom edge on the line bottom: a bottom of 60 and a bounds
            // bottom of 42 give a tranY of 18.
            int tranY = bottom - d.getBounds().bottom;
            if(mVerticalAlignment == ALIGN_BASELINE) {
                final int len = text.length();
                int descentIndex = 0;

                // The descent is subtracted only if some character of the whole text is a letter
                // or digit. Text with no letters or digits leaves the image on the line bottom.
                for(int i=0;i<len;i++) {
                    if (Character.isLetterOrDigit(text.charAt(i))) {
                        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                        descentIndex = fm.descent;
                        break;
                    }
                }
                tranY -= descentIndex;
            }
            canvas.translate(x,  tranY);
            d.draw(canvas);
            canvas.restore();

        }

    }
}
