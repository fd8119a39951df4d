/*
 * Draws the location as a fixed 10-pixel dot; unlike the SDK, enableCompass, accuracy and
 * direction change nothing in this stub.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu Map SDK's MyLocationOverlay, an outside SDK that no registry serves:
 * draws the user's position; a tap on it calls dispatchTap().
 */
public class MyLocationOverlay extends Overlay {
	LocationData data;
	boolean compass;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
		compass = true;
	}

	protected boolean dispatchTap() {
		return false;
	}

	private GeoPoint point() {
		return new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6));
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (data != null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.rgb(0x33, 0x66, 0xFF));
			Point p = mapView.toPixels(point());
			canvas.drawCircle(p.x, p.y, 10, paint);
		}
	}

	@Override
	boolean tap(MapView mapView, float x, float y, GeoPoint point) {
		if (data == null) {
			return false;
		}
		Point p = mapView.toPixels(point());
		float reach = 24 * mapView.getResources().getDisplayMetrics().density;
		return Math.abs(p.x - x) <= reach && Math.abs(p.y - y) <= reach && dispatchTap();
	}
}
