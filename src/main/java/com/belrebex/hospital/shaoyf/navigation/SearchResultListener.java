/*
 * Receives route search results and draws them on the demo's map. Each driving, walking or transit
 * result replaces every overlay on the map view with one route overlay and then refreshes the map.
 * The other callbacks only log or do nothing. The activity is reached through the LocationReceiver
 * that created this listener.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.util.Log;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class SearchResultListener implements MKSearchListener {
	/**
	 * Held only so the listener can reach receiver.demo, the activity whose map view receives the
	 * route overlays.
	 */
	final LocationReceiver receiver;

	SearchResultListener(LocationReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {

		Log.i("info", "onGetPoiResult");

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		Log.i("info", "onGetTransitRouteResult");
		// A null result leaves the map unchanged, and the error code is not checked in any
		// callback.
		if (res != null) {
			TransitOverlay routeOverlay = new TransitOverlay(receiver.demo,
					receiver.demo.mapView);
			// The transit overlay takes the whole first plan, while the driving and walking
			// overlays take the first route of the first plan.
			routeOverlay.setData(res.getPlan(0));
			// Clearing the list first means the new route replaces any earlier route, and also any
			// other overlay in the map view's list.
			receiver.demo.mapView.getOverlays().clear();
			receiver.demo.mapView.getOverlays().add(routeOverlay);
			receiver.demo.mapView.refresh();
		}
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res,
			int error) {
		Log.i("info", "onGetDrivingRouteResult");
		// As with transit, only a non-null result changes what the map shows.
		if (res != null) {
			RouteOverlay routeOverlay = new RouteOverlay(receiver.demo,
					receiver.demo.mapView);
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			receiver.demo.mapView.getOverlays().clear();
			receiver.demo.mapView.getOverlays().add(routeOverlay);
			receiver.demo.mapView.refresh();
		}
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res,
			int error) {
		Log.i("info", "onGetWalkingRouteResult");
		
		// Same replace-and-refresh sequence as the driving result, using the walking result's
		// first route.
		if (res != null) {
			RouteOverlay routeOverlay = new RouteOverlay(receiver.demo,
					receiver.demo.mapView);
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			receiver.demo.mapView.getOverlays().clear();
			receiver.demo.mapView.getOverlays().add(routeOverlay);
			receiver.demo.mapView.refresh();
		}

	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		Log.i("info", "onGetBusDetailResult");
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
		
	}

}
