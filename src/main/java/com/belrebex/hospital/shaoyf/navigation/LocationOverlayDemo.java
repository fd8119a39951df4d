/*
 * Shows the user's live position on a Baidu map, with driving, walking and transit buttons.
 * onCreate pushes the activity onto ActivityStack, reads the hospital name and finds the views. It
 * attaches listener objects that each receive this activity and centres the map. It picks
 * destination coordinates by hospital name and creates the popup, which it also publishes through
 * MyLocationMapView's static field. A LocationClient scanning every 5 s reports to
 * locationListener, and a location overlay draws from locationData. Map lifecycle calls are
 * forwarded to the map view, and onDestroy also stops the location client.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import com.callalix.hospital.shaoyifu.R;

public class LocationOverlayDemo extends Activity {
	
	private String city;
	
	LocationClient locationClient;
	LocationData locationData = null;
	/**
	 * Created with the activity instance and registered with the LocationClient in onCreate.
	 */
	public LocationReceiver locationListener = new LocationReceiver(this);

	MyLocationMapView mapView = null;
	MyLocationTapOverlay myLocationOverlay = null;
	MapController mapController = null;
	PopupOverlay popup = null;
	TextView popupText = null;
	private View popupView = null;
	Button modeButton = null;
	MKPlanNode startNode;
	MKPlanNode endNode;
	/**
	 * Set to true by requestLocClick.
	 */
	boolean requestingLocation = false;
	boolean firstLocation = true; // 是否首次定位

	RadioGroup.OnCheckedChangeListener checkedListener = null;
	
	private Button backButton, homeButton;
	
	ImageView driveButton,
			  footButton,
			  transitButton;

	MKSearch search = null;
	Handler handler;
	
	// 搜索相关
	int mode = 0;

	// 定位相关
	double longitude = 120.3237, latitude = 30.307337;
	/**
	 * Microdegrees, that is 30.413098 and 120.368278. The map animates here in onCreate.
	 */
	private GeoPoint centerPoint = new GeoPoint(30413098,120368278);
	
	/**
	 * Must run after initViews, since the button fields are null until then.
	 */
	private void bindButtons(){
		// 返回按钮
		backButton.setOnClickListener(new LocationCloseListener(
				this));
		// 首页按钮
		homeButton
				.setOnClickListener(new LocationActionListener(this));
		//  设置搜索种类，以及其他
		driveButton.setOnClickListener(new DrivingSearchClickListener(this));
		footButton.setOnClickListener(new WalkingSearchClickListener(this));
		transitButton.setOnClickListener(new TransitSearchClickListener(this));
		
		
	}
	
	/**
	 * Assigns the views that bindButtons and onCreate use, and creates empty start and end plan
	 * nodes.
	 */
	private void initViews(){
		handler = new Handler();
		search = new MKSearch();
		startNode = new MKPlanNode();
		endNode = new MKPlanNode();
		backButton = (Button) findViewById(R.id.btnLocationBack);
		homeButton = (Button) findViewById(R.id.btnLocationHome);
		
		driveButton = (ImageView) findViewById(R.id.btnDrive);
		footButton = (ImageView) findViewById(R.id.btnFoot);
		transitButton = (ImageView) findViewById(R.id.btnTransit);
		// 地图初始化
		mapView = (MyLocationMapView) findViewById(R.id.bmapView);
	}

	/**
	 * 初始化弹出气泡
	 */
	public void initPopup() {
		// 泡泡点击响应回调
		PopupClickListener popupListener = new PopupTapListener(this);

		popupView = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		popupText = ((TextView) popupView.findViewById(R.id.textcache));
		popup = new PopupOverlay(mapView, popupListener);
		// Static, so MyLocationMapView's touch handler can hide this popup. A later activity's
		// initPopup replaces it.
		MyLocationMapView.popupOverlay = popup;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routeplan);
		
		// Registers this activity so an ActivityStack finishAll call can close it.
		ActivityStack.getInstance().push(this);
		
		
		// Hospital name that selects the coordinates below. A null result would throw at the
		// equals call.
		city = HospitalConfig.getHospitalName(this);
		
		initViews();
		
		bindButtons();
		
		mapController = mapView.getController();
		mapView.getController().setZoom(14);
		mapView.getController().enableClick(true);
		// The map starts at centerPoint rather than at the hospital coordinates chosen below.
		mapView.getController().animateTo(centerPoint);
		mapView.setBuiltInZoomControls(false);
			
		// city must be non-null here. Only "shaoyifu" picks the first pair of coordinates;
		// every other value gets the second.
		if (city.equals("shaoyifu")) {
			// These values replace the field defaults.
			longitude = 120.20886;
			latitude = 30.2623;
		}else{
			longitude = 120.322521;
			latitude = 30.305985;
		}
		initPopup();
		
		// 定位自己位置
		locationClient = new LocationClient(this);
		
		// Starts empty. The same object is handed to the overlay below.
		locationData = new LocationData();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Requests Baidu's bd09ll coordinates.
		option.setCoorType("bd09ll");
		// Asks for a fix every 5000 ms.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
		// Created after mapView is ready and added to its overlays, then redrawn with refresh.
		myLocationOverlay = new MyLocationTapOverlay(this, mapView);
		
		myLocationOverlay.setData(locationData);
		mapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		
		mapView.refresh();
		
		// Shows driving as the default route type.
		driveButton.setPressed(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu has no entries.
		return true;
	}

	@Override
	protected void onDestroy() {
		// locationClient is assigned only partway through onCreate, so it may still be null here.
		if (locationClient != null){
			locationClient.stop();
		}
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	/**
	 * 发起定位
	 */
	public void requestLocClick() {
		requestingLocation = true;
		// Requests a single fix on top of the periodic scans. The result reaches locationListener.
		locationClient.requestLocation();
		Toast.makeText(this, "正在定位……", Toast.LENGTH_SHORT).show();
	}

}
