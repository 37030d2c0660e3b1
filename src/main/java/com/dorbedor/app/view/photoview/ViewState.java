/*
 * Snapshot of an image view's geometry: base, display, start and end rectangles, the pivot, the
 * current and minimum scale and the scale type, kept as plain fields for code in the same package.
 */
package com.dorbedor.app.view.photoview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ViewState {

	RectF baseRect = new RectF();
	RectF displayRect = new RectF();
	RectF startRect = new RectF();
	RectF endRect = new RectF();
	float scale;
	float minScale;
	ImageView.ScaleType scaleType;
	PointF pivot = new PointF();

	public ViewState(RectF baseRect, RectF displayRect, RectF startRect, RectF endRect, PointF pivot, float scale, float minScale, ImageView.ScaleType scaleType) {
		// set copies coordinates into this object's own rectangles and point, so later edits to
		// the caller's objects do not change the snapshot.
		this.baseRect.set(baseRect);
		this.displayRect.set(displayRect);
		this.startRect.set(startRect);
		this.scale = scale;
		this.scaleType = scaleType;
		this.minScale = minScale;
		this.endRect.set(endRect);
		this.pivot.set(pivot);
	}

}
