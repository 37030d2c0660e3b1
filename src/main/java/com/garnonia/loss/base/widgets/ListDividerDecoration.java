/*
 * Draws a one-pixel line under each visible RecyclerView item, using the divider color resource
 * and an optional left inset. getItemOffsets reserves one pixel below every item and onDraw paints
 * into that gap, so the two must change together.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Paint dividerPaint;
    /**
     * Extra left indent in pixels, added after the parent's left padding; it stays 0 when the
     * one-argument constructor is used.
     */
    private int leftInset;

    public ListDividerDecoration(final Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.dividerColor));
    }

    public ListDividerDecoration(final Context context, final int leftInset) {
        this(context);
        this.leftInset = leftInset;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // When a Robust patch handles this method, the patched code has already run and the
        // default offsets are skipped.
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 860, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = 1;
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 861, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
            return;
        }
        final int childCount = parent.getChildCount();
        // For example, padding of 16 on both sides, an inset of 56 and a width of 720 give a line
        // from x 72 to x 704.
        final int left = parent.getPaddingLeft() + leftInset;
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; ++i) {
            final View view = parent.getChildAt(i);
            c.drawRect(left, view.getBottom(), right, view.getBottom() + 1, dividerPaint);
        }
    }
}
