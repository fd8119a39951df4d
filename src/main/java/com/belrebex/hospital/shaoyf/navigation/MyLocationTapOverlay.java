/*
 * When the my-location marker is tapped, shows a "My location" popup at the last fix stored in the
 * demo's locationData.
 */
package com.belrebex.hospital.shaoyf.navigation;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.callalix.hospital.shaoyifu.R;

public class MyLocationTapOverlay extends MyLocationOverlay {
	final LocationOverlayDemo demo ;
	
	public MyLocationTapOverlay(LocationOverlayDemo demo, MapView mapView) {
		super(mapView);
		this.demo = demo;
	}

	@Override
	protected boolean dispatchTap() {
		demo.popupText.setBackgroundResource(R.drawable.popup);
		demo.popupText.setText("我的位置");

		// The label view is rendered to a bitmap for the popup, which is anchored at the fix
		// converted to microdegrees.
		demo.popup.showPopup(HttpRequester.viewToBitmap(demo.popupText), new GeoPoint(
				(int) (demo.locationData.latitude * 1e6), (int) (demo.locationData.longitude * 1e6)),
				8);
	
	// Returning true reports that the tap was consumed.
	return true;
	}
}
