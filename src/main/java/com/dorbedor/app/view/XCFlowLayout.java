/*
 * A ViewGroup that places children left to right and wraps to a new row when the next child would
 * pass the available width. onMeasure sums the row widths and heights to size itself, unless the
 * spec is EXACTLY. onLayout recomputes the rows into lines and lineHeights, then positions each
 * child from the top-left corner, ignoring padding.
 */
package com.dorbedor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XCFlowLayout extends ViewGroup {
	public XCFlowLayout(Context context) {
		this(context, null);
	}
	
	public XCFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public XCFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * When false, onMeasure adds the layout's own margins to each child instead of the child's
	 * margins. onLayout always uses the child margins.
	 */
	boolean useChildMargins = false;
	
	/**
	 * A boolean argument selects this overload over View.setTag(Object).
	 */
	public void setTag(boolean useChildMargins) {
		this.useChildMargins = useChildMargins;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = 0;
		int maxHeight = 0;

		int tempWidth = 0;
		int tempHeight = 0;
		int childCount = getChildCount();

		int bounWidth = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int bounHeight = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			// Both choices must be MarginLayoutParams, or the cast fails. The layout's own params
			// come from its parent.
			LayoutParams lp = useChildMargins ? child.getLayoutParams() : getLayoutParams();
			MarginLayoutParams mlp = (MarginLayoutParams) lp;
			int widthPadding = mlp.leftMargin + mlp.rightMargin;
			int heightPadding = mlp.topMargin + mlp.bottomMargin;

			int childWidth = child.getMeasuredWidth() + widthPadding;
			int childHeight = child.getMeasuredHeight() + heightPadding;

			// Example: bound 300 and three children of width 120 and height 50. The rows are 120,
			// then 240; the third child would reach 360, so a new row starts. The result is
			// maxWidth 240 and maxHeight 100.
			if (tempWidth + childWidth > bounWidth) {
				maxWidth = Math.max(maxWidth, tempWidth);
				maxHeight += tempHeight;
				tempHeight = childHeight;
				tempWidth = childWidth;
			} else {
				tempHeight = Math.max(tempHeight, childHeight);
				tempWidth += childWidth;
			}

			// The last row is added only here, because rows are otherwise closed only when a later
			// child overflows.
			if (i == childCount - 1) {
				maxWidth = Math.max(maxWidth, tempWidth);
				maxHeight += tempHeight;
			}
		}
		setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? bounWidth : maxWidth, (heightMode == MeasureSpec.EXACTLY) ? bounHeight : maxHeight);
	}
	
	private List<List<View>> lines = new ArrayList<List<View>>();
	
	private List<Integer> lineHeights = new ArrayList<Integer>();
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		lines.clear();
		lineHeights.clear();

		int width = getWidth();
		int lineWidth = 0;
		int lineHeight = 0;
		List<View> lineViews = new ArrayList<View>();
		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// A child that does not fit starts a new line. If the very first child is wider than
			// the layout, an empty line of height 0 is recorded before it.
			if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
				lineHeights.add(lineHeight);
				lines.add(lineViews);
				lineWidth = 0;
				lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
				lineViews = new ArrayList<View>();
			}
			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
			lineViews.add(child);
		}
		lineHeights.add(lineHeight);
		lines.add(lineViews);

		int left = 0;
		int top = 0;
		int count = lines.size();
		for (int i = 0; i < count; i++) {
			lineViews = lines.get(i);
			lineHeight = lineHeights.get(i);
			for (int j = 0; j < lineViews.size(); j++) {
				View child = lineViews.get(j);
				// GONE children still belong to a line and add to its height, but they are not
				// placed and take no horizontal space.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();

				child.layout(lc, tc, rc, bc);

				left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			left = 0;
			top += lineHeight;
		}
	}
	
	/**
	 * Children inflated from XML get MarginLayoutParams, which the casts in onMeasure and onLayout
	 * need.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}
}
