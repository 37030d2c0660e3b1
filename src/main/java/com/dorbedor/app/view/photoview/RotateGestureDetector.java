/*
 * Turns two-finger movement into rotation steps for an OnRotateListener. Each event measures the
 * slope of the line from pointer 0 to pointer 1 and converts it to an angle. Each move reports the
 * angle change since the last event, with the midpoint of the two pointers as the pivot.
 */
package com.dorbedor.app.view.photoview;

import android.view.MotionEvent;

public class RotateGestureDetector {

	private OnRotateListener listener;
	private float firstX;
	private float firstY;
	private float secondX;
	private float secondY;
	private float previousSlope;
	private float currentSlope;

	public RotateGestureDetector(OnRotateListener listener) {
		this.listener = listener;
	}

	public void onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// Starting or ending a second pointer resets the baseline, so the next move measures
			// from this line and not from an older one.
			if(event.getPointerCount() == 2)
			previousSlope = calculateSlope(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				currentSlope = calculateSlope(event);
				double previousDegree = Math.toDegrees(Math.atan(previousSlope));
				double currentDegree = Math.toDegrees(Math.atan(currentSlope));
				double diff = currentDegree - previousDegree;
				// atan gives angles only in (-90, 90), so a line turning through vertical jumps
				// across that range. For example, 85 to -85 gives -170, which is skipped here
				// instead of being reported as a large turn.
				if(Math.abs(diff) <= 120) {
					listener.onRotate((float) diff, (secondX + firstX) / 2, (secondY + firstY) / 2);
				}
				// The baseline moves on every multi-touch move, even a skipped one, so each report
				// is the change from the previous event only.
				previousSlope = currentSlope;
			}
			break;
		}
	}

	/**
	 * Stores both pointer positions as a side effect, and onTouchEvent uses them as the pivot.
	 * Equal x values give an infinite slope in float division, which atan maps to plus or minus 90
	 * degrees.
	 */
	private float calculateSlope(MotionEvent event) {
		firstX = event.getX(0);
		firstY = event.getY(0);
		secondX = event.getX(1);
		secondY = event.getY(1);
		return (secondY - firstY) / (secondX - firstX);
	}

}
