// Stand-in for the Google Maps v1 add-on's com.google.android.maps.MapController (moves its MapView).
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** Sets the zoom level (1 to 21) and returns the level set. */
	public int setZoom(int zoomLevel) {
		mapView.zoom = Math.max(1, Math.min(21, zoomLevel));
		mapView.invalidate();
		return mapView.zoom;
	}

	/**
	 * Jumps to the point at once, where the real MapController animates the move.
	 */
	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}
}
