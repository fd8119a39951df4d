package com.belrebex.hospital.shaoyf.navigation;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Location callback for PoiSearchDemo. Redraws the my-location overlay on every fix, centres the
 * map once and starts the nearby search only while mode is 0.
 */
public class PoiLocationListener implements BDLocationListener {
	
	final PoiSearchDemo demo;
	
	public PoiLocationListener(PoiSearchDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		demo.locationData.latitude = location.getLatitude();
		demo.locationData.longitude = location.getLongitude();
		// GeoPoint takes microdegrees, so latitude 30.25 becomes 30250000. The cast truncates
		// toward zero.
		demo.startNode.pt = new GeoPoint(
				(int) (demo.locationData.latitude * 1e6),
				(int) (demo.locationData.longitude * 1e6));
		demo.locationData.accuracy = location.getRadius();
		demo.locationData.direction = location.getDerect();
		// Clearing every overlay also drops any search result markers before the location overlay
		// is re-added.
		demo.mapView.getOverlays().clear();
		demo.locationOverlay.setData(demo.locationData);
		demo.mapView.getOverlays().add(demo.locationOverlay);
		demo.mapView.refresh();
		// Centres only on the first fix or an explicit request, then stops the client.
		if (demo.locationRequested || demo.firstLocate) {
			if (demo.locating) {
				demo.mapController.animateTo(new GeoPoint(
						(int) (demo.locationData.latitude * 1e6),
						(int) (demo.locationData.longitude * 1e6)));
				demo.locationRequested = false;
				demo.locationClient.stop();
			} else {
				demo.mapController.animateTo(new GeoPoint(
						(int) (demo.latitude * 1e6),
						(int) (demo.longitude * 1e6)));
				demo.locationRequested = false;
				demo.locationClient.stop();
			}
		}
		demo.firstLocate = false;
		// mode becomes 1 after the first callback, so the 1000 m search around the
		// destination runs only once unless it is reset.
		if (demo.mode == 0) {

			demo.mkSearch.poiSearchNearBy(demo.searchContent, new GeoPoint(
					(int) (demo.latitude * 1e6),
					(int) (demo.longitude * 1e6)), 1000);
		}
		demo.mode = 1;

	}

	@Override
	public void onReceivePoi(BDLocation location) {

	}

}
