/*
 * Map touch callback for the bus-line demo. A single tap on the map hides the demo's popup when
 * one exists; double taps and long presses do nothing.
 */
package com.belrebex.hospital.shaoyf.navigation;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class MapTouchListener implements MKMapTouchListener {

	final BusLineSearchDemo demo;

	MapTouchListener(BusLineSearchDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onMapClick(GeoPoint point) {
		// 在此处理地图点击事件
		if (demo.popup != null) {
			demo.popup.hidePop();
		}
	}

	@Override
	public void onMapDoubleClick(GeoPoint point) {
	}

	@Override
	public void onMapLongClick(GeoPoint point) {
	}

}
