/*
 * Draws a group of particles as circles of one radius and shared paint, each placed at a common
 * origin plus the particle's own offset, with one alpha applied to them all.
 */
package com.dorbedor.app.view.edittextfirework;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class FireworkView2 {
	
	private static final int[] colors = {16777027, 58624, 4509430, 16711744, -16711753, 36095, 16732806, 5647615, 2924031, 65535, 65399, 1179392, 16758070, 16729624, 16724811, 10287640};
	
	private Coordinate origin;
	
	private ArrayList<FireworkPoint> particales;
	
	private Paint paint;
	
	private float radius;
	
	private float alpha;
	
	public void draw(Canvas canvas) {
		// Alpha is scaled as a fraction of 255: 0.5 gives (int) 127.5 = 127.
		paint.setAlpha((int) (alpha * 255));
		for (FireworkPoint point : particales) {
			// Offsets are relative, so moving origin moves the whole burst without touching the
			// particles.
			canvas.drawCircle(origin.x + point.x, origin.y + point.y, radius, paint);
		}
	}
	
	static class Coordinate {
		
		public float x;
		public float y;
		
	}
	
}
