/*
 * Layer of POI search results. Tapping a result puts its name in the popup and car labels, shows
 * the distance from startNode rounded down, and makes the point the demo's endNode.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.utils.DistanceUtil;

public class PoiResultOverlay extends PoiOverlay {
	final PoiSearchDemo demo;
	MKSearch search;

	public PoiResultOverlay(PoiSearchDemo demo, Activity activity,
			MapView mapView, MKSearch search) {
		super(activity, mapView);
		this.demo = demo;
		this.search = search;

	}

	@Override
	protected boolean onTap(int index) {
		MKPoiInfo info = getPoi(index);
		demo.popupNameText.setText(info.name);
		demo.carText.setText(info.name);
		double distance = DistanceUtil
				.getDistance(demo.startNode.pt, info.pt);
		// The distance is shown the same way as for hospital markers: 87.9 m becomes 87.0米.
		demo.popupDistanceText.setText(Math.floor(distance) + "米");
		demo.endNode.pt = info.pt;
		demo.popupOverlay.showPopup(demo.popupView, info.pt, 32);

		return true;
	}

}
