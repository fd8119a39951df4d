/*
 * Marker layer for the bus-line screen. A tap on a marker stores that OverlayItem in the demo's
 * shared overlayItem field and reports the tap as handled.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class BusLineItemOverlay extends ItemizedOverlay {
	final BusLineSearchDemo demo;
	public BusLineItemOverlay(BusLineSearchDemo demo, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.demo = demo;
	}

	@Override
	public boolean onTap(int index) {
		OverlayItem item = getItem(index);
		demo.overlayItem = item;
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		// Taps on the map away from any marker return false, so this layer does not claim them.
		return false;
	}

}
