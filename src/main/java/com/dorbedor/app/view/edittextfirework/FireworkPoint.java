/*
 * Holds one particle's offset, which FireworkView2.draw adds to its origin.
 */
package com.dorbedor.app.view.edittextfirework;

public class FireworkPoint {

	public float x;
	public float y;
	
}
