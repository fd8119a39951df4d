package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's MapController, an outside SDK that no registry serves: keeps the
 * map's centre, zoom level and whether taps reach the overlays.
 */
public class MapController {
	final MapView mapView;
	GeoPoint center = new GeoPoint(39915000, 116404000);
	float zoom = 12;
	boolean clickEnabled = false;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setZoom(float level) {
		zoom = level;
		mapView.invalidate();
	}

	public void setCenter(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}
