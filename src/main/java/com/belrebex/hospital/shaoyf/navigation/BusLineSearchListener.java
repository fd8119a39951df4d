/*
 * Handles two kinds of search result for the bus-line demo by writing straight into its shared
 * fields. onGetPoiResult collects the uid of each matching POI into busLineNames and then calls
 * searchNextLine. onGetBusDetailResult draws the returned route, moves the map to the route's
 * start, stores the route and resets stepIndex. All other callbacks are empty.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class BusLineSearchListener implements MKSearchListener {

	final BusLineSearchDemo demo;

	BusLineSearchListener(BusLineSearchDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {

	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		if (iError == 0 && result != null) {

			RouteOverlay routeOverlay = new RouteOverlay(demo, demo.mapView);
			routeOverlay.setData(result.getBusRoute());
			// The overlay list is cleared before the route is added, so only this route is drawn;
			// refresh makes the map repaint.
			demo.mapView.getOverlays().clear();
			demo.mapView.getOverlays().add(routeOverlay);
			demo.mapView.refresh();
			// 移动地图到起点
			demo.mapView.getController().animateTo(result.getBusRoute().getStart());
			demo.route = result.getBusRoute();
			// stepIndex is reset each time a new route is stored, so an index left over from the
			// previous route is never used with this one.
			demo.stepIndex = -1;
			demo.preButton.setVisibility(View.VISIBLE);
			demo.nextButton.setVisibility(View.VISIBLE);
			Toast.makeText(demo, result.getBusName(), Toast.LENGTH_SHORT)
					.show();
			demo.addStartMarker();
		} else {
			Toast.makeText(demo, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
				if (iError == 0 && result != null) {
					int totalPoiNum = result.getCurrentNumPois();
					//需要将busLineNames清空
					demo.busLineNames.clear();
					MKPoiInfo info = null;
					//遍历所有poi，找到类型为2的poi
					for (int i =0;i<totalPoiNum;i++){
						// Only POIs whose ePoiType is 2 are kept. After the loop, info holds the
						// last match, or null when nothing matched.
						if( 2 == result.getPoi(i).ePoiType ){
							info = result.getPoi(i);
							demo.busLineNames.add(info.uid);
							System.out.println(info.uid);
						}
					}
					
					// searchNextLine is called before the empty check, so it also runs when
					// busLineNames was left empty.
					demo.searchNextLine();
										
					if (info == null) {
						Toast.makeText(demo, "抱歉，未找到结果", Toast.LENGTH_LONG)
								.show();
						return;
						}
				
					// A successful POI search drops any stored route; onGetBusDetailResult sets it
					// again.
					demo.route = null;
				} else {
					Toast.makeText(demo, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
				}
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type,
			int iError) {

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int iError) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {

	}
}
