/*
 * My-location layer for the POI search demo. Its dispatchTap returns true, so every tap on the
 * location marker is reported as handled and nothing else follows.
 */
package com.belrebex.hospital.shaoyf.navigation;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

public class NoTapLocationOverlay extends MyLocationOverlay {

	final PoiSearchDemo demo;

	public NoTapLocationOverlay(PoiSearchDemo demo, MapView mapView) {
		super(mapView);
		this.demo = demo;
	}

	@Override
	protected boolean dispatchTap() {

		return true;
	}

}
