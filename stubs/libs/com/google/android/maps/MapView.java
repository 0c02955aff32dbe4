// Stand-in for the Google Maps v1 add-on's com.google.android.maps.MapView: no map tiles, a plain background under
// the overlays, placed by an equirectangular projection around the centre (256 * 2^zoom pixels per 360 degrees).
package com.google.android.maps;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View implements Projection {

	private static final double EQUATOR_METERS = 40075016.686;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private boolean satellite;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void setSatellite(boolean on) {
		satellite = on;
		invalidate();
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * Shows nothing in this stub, unlike the real MapView, which displays its zoom controls.
	 */
	public void displayZoomControls(boolean takeFocus) {
	}

	public Projection getProjection() {
		return this;
	}

	private double pixelsPerDegree() {
		return 256.0 * Math.pow(2, zoom) / 360.0;
	}

	@Override
	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		double ppd = pixelsPerDegree();
		out.x = (int) Math.round(getWidth() / 2.0 + (in.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * ppd);
		out.y = (int) Math.round(getHeight() / 2.0 - (in.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * ppd);
		return out;
	}

	@Override
	public float metersToEquatorPixels(float meters) {
		return (float) (meters * pixelsPerDegree() * 360.0 / EQUATOR_METERS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(satellite ? Color.rgb(60, 80, 60) : Color.rgb(236, 232, 224));
		long when = getDrawingTime();
		// Each overlay is drawn once with shadow false; the real MapView first makes a pass with
		// shadow true.
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false, when);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		List<Overlay> list = new ArrayList<Overlay>(overlays);
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).onTouchEvent(event, this)) {
				return true;
			}
		}
		// Drags never pan the map here, unlike the real MapView; a touch that no overlay takes
		// goes to plain View handling.
		return super.onTouchEvent(event);
	}
}
