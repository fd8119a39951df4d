/*
 * The tapped marker's point becomes the demo's endNode, the popup and car labels are filled, and
 * the popup is shown at that point. Taps on empty map return false.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Hospital markers. A tap shows a popup with a fixed name chosen by demo.hospitalKey and the distance
 * from the user's position.
 */
public class PoiItemOverlay extends ItemizedOverlay {
	final PoiSearchDemo demo;

	public PoiItemOverlay(PoiSearchDemo demo, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.demo = demo;
	}

	@Override
	public boolean onTap(int index) {
		OverlayItem item = getItem(index);
		double distance = DistanceUtil.getDistance(demo.startNode.pt,
				item.getPoint());
		// Any hospitalKey other than "shaoyifu" selects the Xiasha campus text; a null key throws
		// NullPointerException here.
		if (demo.hospitalKey.equals("shaoyifu")) {
			demo.popupNameText.setText("邵逸夫医院本院");
			// Math.floor returns a double, so a distance of 1234.6 m is shown as 1234.0米.
			demo.popupDistanceText.setText(Math.floor(distance) + "米");
			demo.carText.setText("邵逸夫医院本院");
		} else {
			demo.popupNameText.setText("邵逸夫医院下沙院区");
			demo.popupDistanceText.setText(Math.floor(distance) + "米");
			demo.carText.setText("邵逸夫医院下沙院区");
		}
		// PoiResultOverlay writes the same endNode.pt, so the last marker tapped in either layer
		// decides it.
		demo.endNode.pt = item.getPoint();
		demo.popupOverlay.showPopup(demo.popupView, item.getPoint(), 32);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}
}
