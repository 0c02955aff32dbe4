// Stand-in for the Google Maps v1 add-on's com.google.android.maps.Overlay (drawn and touched through its MapView).
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Called by MapView for each frame; draws through draw(canvas, mapView, shadow), no redraw asked. */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		return false;
	}
}
