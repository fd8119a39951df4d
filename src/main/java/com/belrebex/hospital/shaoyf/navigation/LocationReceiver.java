/*
 * Takes each location fix, copies it into the demo's shared locationData, redraws the my-location
 * overlay, and sets the route's start and end nodes. Every fix also re-initialises the search with
 * a new SearchResultListener, and the mode field decides whether a driving search starts.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.callalix.hospital.shaoyifu.CrashApplication;

public class LocationReceiver implements BDLocationListener {
	final LocationOverlayDemo demo ;
	public LocationReceiver(LocationOverlayDemo demo) {
		super();
		this.demo = demo;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;

		demo.locationData.latitude = location.getLatitude();
		demo.locationData.longitude = location.getLongitude();
		Log.i("info", "onReceiveLocation");
		demo.locationData.accuracy = location.getRadius();
		demo.locationData.direction = location.getDerect();
		demo.myLocationOverlay.setData(demo.locationData);
		demo.mapView.refresh();

		// Both flags are cleared after this check, so a later fix recenters the map only if
		// requestingLocation is set to true again.
		if (demo.requestingLocation || demo.firstLocation) {
			// Degrees become integer microdegrees. For example, latitude 30.25 times 1e6 gives
			// 30250000, and the cast truncates any fraction.
			demo.mapController.animateTo(new GeoPoint((int) (demo.locationData.latitude * 1e6),
					(int) (demo.locationData.longitude * 1e6)));
			demo.requestingLocation = false;
		}
		demo.firstLocation = false;

		demo.startNode.pt = new GeoPoint((int) (demo.locationData.latitude * 1e6),
				(int) (demo.locationData.longitude * 1e6));
		// The destination comes from the demo's own latitude and longitude fields, not from the
		// fix, so only the start point follows the user.
		demo.endNode.pt = new GeoPoint((int) (demo.latitude * 1e6), (int) (demo.longitude * 1e6));

		demo.search.init(CrashApplication.getInstance().mapManager, 
		/* 构造回调接口 */new SearchResultListener(this));

		// the default driving search only runs on the first location fix
		switch (demo.mode) {

		case 0:
			demo.search.setDrivingPolicy(1);
			demo.search.drivingSearch(null, demo.startNode, null, demo.endNode);
			break;
		default:
			break;
		}

		demo.mode = 1;
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {

	}

}
