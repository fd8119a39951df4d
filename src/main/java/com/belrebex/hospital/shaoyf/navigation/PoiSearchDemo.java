/*
 * Shows a Baidu map for finding places near a hospital and planning a drive to one. onCreate
 * centres the map, picks hospital coordinates by hospital key and reads the search term from the
 * intent. It then links MKSearch to PoiSearchListener and starts repeating location updates to
 * PoiLocationListener. goHospital and goThere stop those updates when they search, and
 * requestLocClick restarts them. Map view lifecycle calls follow the activity's.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mobstat.StatService;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.callalix.hospital.shaoyifu.CrashApplication;
import com.callalix.hospital.shaoyifu.R;

public class PoiSearchDemo extends Activity {
	String hospitalKey;
	private TextView poiNameText;
	TextView carText;
	String searchContent;
	MKPlanNode startNode;
	MKPlanNode endNode;
	TextView popupNameText;
	TextView popupDistanceText;
	LocationClient locationClient;
	LocationData locationData = null;
	NoTapLocationOverlay locationOverlay = null;
	Button locateButton = null;
	boolean locationRequested = false;
	boolean firstLocate = true;
	MapController mapController = null;
	/**
	 * Built by the field initialiser, so it exists before onCreate registers it with
	 * locationClient.
	 */
	public PoiLocationListener locationListener = new PoiLocationListener(this);
	private PoiItemOverlay itemOverlay = null;
	MyLocationMapView mapView = null;
	MKSearch mkSearch = null;
	PopupOverlay popupOverlay = null;
	ArrayAdapter adapter = null;
	/**
	 * Default hospital position in degrees; onCreate overwrites both values in either branch
	 * before any search or marker reads them.
	 */
	double longitude = 120.3237;
	double latitude = 30.307337;
	int mode = 0;
	View popupView = null;
	/**
	 * Initial map centre in microdegrees, latitude first, the same form addHospitalMarker builds
	 * from latitude and longitude.
	 */
	private GeoPoint center = new GeoPoint(30413098, 120368278);
	boolean locating = false;

	/**
	 * Must run after mapView is set, because the PopupOverlay is built on it. It also publishes
	 * the overlay through MyLocationMapView's static field and creates plan nodes whose pt stays
	 * null until a point is set.
	 */
	private void initPopup() {
		popupView = getLayoutInflater().inflate(R.layout.poi_seach_view, null);
		popupDistanceText = (TextView) popupView.findViewById(R.id.tvDistance);
		popupNameText = (TextView) popupView.findViewById(R.id.tvName);
		carText = (TextView) findViewById(R.id.tvCar);
		popupOverlay = new PopupOverlay(mapView, null);
		MyLocationMapView.popupOverlay = popupOverlay;
		startNode = new MKPlanNode();
		endNode = new MKPlanNode();
	}

	public void addHospitalMarker() {
		itemOverlay = new PoiItemOverlay(this, getResources().getDrawable(R.drawable.shaoyifuyiyuan), mapView);
		// Degrees become microdegrees by multiplying by 1e6 and casting, which truncates toward
		// zero; latitude 30.2623 gives about 30262300.
		GeoPoint point = new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
		OverlayItem item = new OverlayItem(point, "覆盖物1", "");
		item.setMarker(getResources().getDrawable(R.drawable.shaoyifuyiyuan));
		itemOverlay.addItem(item);
		mapView.getOverlays().add(itemOverlay);
		mapView.refresh();

	}

	public void goHospital(View view) {
		// Removes every overlay, including any hospital marker, and stops location updates before
		// searching within radius 1000 of the hospital for searchContent.
		mapView.getOverlays().clear();
		locationClient.stop();
		mkSearch.poiSearchNearBy(searchContent, new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6)), 1000);
	}

	public void goThere(View view) {
		popupOverlay.hidePop();
		mkSearch.setDrivingPolicy(1);
		// With no destination picked, endNode.pt is still null, so the user is asked to choose one
		// and no route search runs.
		if (endNode.pt == null) {
			Toast.makeText(this, "请选择目的地", 2000).show();
			return;
		}
		mkSearch.drivingSearch(null, startNode, null, endNode);
		locationClient.stop();
	}

	public void onBackClicked(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poisearch);
		ActivityStack.getInstance().push(this);
		hospitalKey = HospitalConfig.getHospitalName(this);

		mapView = (MyLocationMapView) findViewById(R.id.bmapView);
		mapController = mapView.getController();
		mapView.getController().enableClick(true);
		mapView.getController().setZoom(17.0F);
		mapView.getController().animateTo(center);
		// Any key other than shaoyifu falls to the second pair of coordinates.
		if(hospitalKey.equals("shaoyifu")){
        longitude = 120.20886;
		latitude = 30.2623;
		}else{
		longitude = 120.322521;
		latitude = 30.305985;
		}
		
		searchContent = getIntent().getStringExtra("searchContent");
		poiNameText = (TextView) findViewById(R.id.poiName);
		poiNameText.setText(searchContent);
		mkSearch = new MKSearch();
		
		// The search shares the application-wide map manager and reports its results to
		// PoiSearchListener.
		mkSearch.init(CrashApplication.getInstance().mapManager, new PoiSearchListener(this));
		locationClient = new LocationClient(this);
		locationData = new LocationData();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开GPS
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
		locationOverlay = new NoTapLocationOverlay(this, mapView);
		initPopup();

	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.destroy();
		super.onDestroy();
	}

	public void onHomeClicked(View v) {
		// Finishes every activity pushed onto ActivityStack, this one included.
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onPause() {
		/**
		 * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		 */
		mapView.onPause();
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		/**
		 * MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		 */
		mapView.onResume();
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	public void requestLocClick(View v) {
		// Both flags are raised before the request, and start is called again because goHospital
		// and goThere stop the client.
		locationRequested = true;
		locating = true;
		locationClient.start();
		locationClient.requestLocation();
		popupOverlay.hidePop();
		Toast.makeText(this, "正在定位……", Toast.LENGTH_SHORT).show();
	}
}
