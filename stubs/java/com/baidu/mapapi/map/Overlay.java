package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's Overlay, an outside SDK that no registry serves: the base of
 * everything a MapView draws; a subclass draws itself and may take a tap.
 */
public class Overlay {

	void draw(Canvas canvas, MapView mapView) {
	}

	boolean tap(MapView mapView, float x, float y, GeoPoint point) {
		return false;
	}
}
