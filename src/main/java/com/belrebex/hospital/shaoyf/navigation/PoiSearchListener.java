/*
 * Search callback that turns results into map content for the POI demo. A POI result replaces the
 * overlays with the hospital marker plus a result layer. A driving result replaces them with the
 * first route of the first plan. Suggestion results refill the demo's adapter. The other callbacks
 * only log, toast or do nothing.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionInfo;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

public class PoiSearchListener implements MKSearchListener {
	final PoiSearchDemo demo;

	public PoiSearchListener(PoiSearchDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
		Log.i("info", "onGetAddrResult");
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// The error code is not checked here; getPlan(0).getRoute(0) relies on the result holding
		// at least one plan with at least one route.
		if (res != null) {

			RouteOverlay routeOverlay = new RouteOverlay(demo, demo.mapView);

			routeOverlay.setData(res.getPlan(0).getRoute(0));
			demo.mapView.getOverlays().clear();
			demo.mapView.getOverlays().add(routeOverlay);
			demo.mapView.refresh();
		}

	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
		if (iError != 0) {
			Toast.makeText(demo, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(demo, "成功，查看详情页面", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		if (error == 0 && res != null) {
			if (res.getCurrentNumPois() > 0) {
				PoiResultOverlay poioverlay = new PoiResultOverlay(
						demo, demo, demo.mapView, demo.mkSearch);
				poioverlay.setData(res.getAllPoi());
				demo.mapView.getOverlays().clear();
				// The hospital marker is added back after the list is cleared, ahead of the POI
				// layer in the overlay list.
				demo.addHospitalMarker();
				demo.mapView.getOverlays().add(poioverlay);
				demo.mapView.refresh();

			} else if (res.getCityListNum() > 0) {
				String strInfo = "在";
				for (int i = 0; i < res.getCityListNum(); i++) {
					strInfo += res.getCityListInfo(i).city;
					strInfo += ",";
				}
				strInfo += "找到结果";
				Toast.makeText(demo, strInfo, Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(demo, "抱歉，未找到结果", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type,
			int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
		// An empty result returns before clearing, so the adapter keeps its previous suggestions.
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		demo.adapter.clear();
		for (MKSuggestionInfo info : res.getAllSuggestions()) {
			// Suggestions with a null key are skipped.
			if (info.key != null)
				demo.adapter.add(info.key);
		}
		demo.adapter.notifyDataSetChanged();

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

	}

}
