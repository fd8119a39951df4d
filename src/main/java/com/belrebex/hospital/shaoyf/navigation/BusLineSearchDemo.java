/*
 * Shows a bus line on a Baidu map and lets the user step through its stops. onCreate reads the
 * "busline" intent extra, builds the map, the popup and an MKSearch whose callback is a
 * BusLineSearchListener given this activity. It then wires the search, next-line and previous/next
 * buttons and simulates a search click. That click runs a POI search for the line name, and the
 * answers arrive asynchronously in the listener. The package-visible fields busLineNames, route
 * and stepIndex hold the line names and route that searchNextLine and nodeClick later read.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.callalix.hospital.shaoyifu.CrashApplication;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearchDemo extends Activity {
	private TextView busTitle;
	private ArrayList<OverlayItem> overlayItems = null;
	OverlayItem overlayItem = null;
	private BusLineItemOverlay busOverlay = null;
	/**
	 * Start-marker position used by addStartMarker, converted to microdegrees there.
	 */
	double longitude = 120.3237, latitude = 30.307337;

	Button searchButton = null; // 搜索按钮
	Button nextLineButton = null; // 切换路线
	Button preButton = null; // 上一个节点
	Button nextButton = null; // 下一个节点
	/**
	 * -2 marks "no route yet", so nodeClick returns at once. -1 lets the next button move to step
	 * 0.
	 */
	int stepIndex = -2; // 路段节点索引,初始值-2
	MKRoute route = null; // 保存路线数据，供浏览节点时使用
	PopupOverlay popup = null;
	private TextView popupText = null;
	private View popupView = null;
	List<String> busLineNames = null;
	/**
	 * Position in busLineNames that the next searchNextLine call will query. It wraps back to 0
	 * after the last name.
	 */
	int lineIndex = 0;
	String busLine;
	MapView mapView = null; // 地图View
	MKSearch search = null; // 搜索模块

	/**
	 * 搜索下一条路线
	 */
	void searchNextLine() {
		// Wraps around after the last name. With 3 names, lineIndex 3 becomes 0 so the first line
		// is queried again.
		if (lineIndex >= busLineNames.size()) {
			lineIndex = 0;
		}
		// With an empty list, index 0 fails the size test and nothing is searched.
		if (lineIndex >= 0 && lineIndex < busLineNames.size()
				&& busLineNames.size() > 0) {
			EditText editCity = (EditText) findViewById(R.id.city);
			search.busLineSearch(editCity.getText().toString(),
					busLineNames.get(lineIndex));
			// Advanced only after a query is sent, so each click asks for the following name.
			lineIndex++;
		}
	}

	/**
	 * 发起搜索
	 */
	void onSearchClick(View v) {
		// 清空线路,节点
		busLineNames.clear();
		// Resets the line list and index before a new search so names from an earlier result are
		// not queried. The node buttons stay hidden until a route is browsed.
		lineIndex = 0;
		preButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		// 发起搜索
		if (searchButton.equals(v)) {
			EditText editCity = (EditText) findViewById(R.id.city);
			EditText editSearchKey = (EditText) findViewById(R.id.searchkey);
			// Overwrites whatever city is typed, so the search always runs in this fixed city with
			// the intent's line name as the key.
			editCity.setText("杭州");
			editSearchKey.setText(busLine);
			// Asynchronous. The result is delivered to the listener registered with search.init in
			// onCreate.
			search.poiSearchInCity(editCity.getText().toString(), editSearchKey
					.getText().toString());
		}
	}

	/**
	 * 初始化弹出气泡
	 */
	public void initPopup() {
		// 泡泡点击响应回调
		PopupClickListener popListener = new PopupClickListener() {
			// Taps on the popup are ignored.
			@Override
			public void onClickedPopup(int index) {
			}
		};

		// 泡泡布局
		popupView = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		popupText = ((TextView) popupView.findViewById(R.id.textcache));
		// Binds the popup to mapView, so initPopup must run after mapView is assigned, as onCreate
		// does.
		popup = new PopupOverlay(mapView, popListener);

	}

	public void busBefore(View view) {
		this.finish();
	}

	public void addStartMarker() {
		// Each call creates a new overlay and adds it to the map. Repeated calls stack further
		// overlays, and overlayItems is replaced by a copy of the latest overlay's items.
		busOverlay = new BusLineItemOverlay(this, getResources().getDrawable(R.drawable.icon_marka), mapView);
		// Degrees times 1E6, truncated to int. Latitude 30.307337 becomes 30307337 and longitude
		// 120.3237 becomes 120323700.
		GeoPoint p1 = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		OverlayItem item1 = new OverlayItem(p1, "覆盖物1", "");
		item1.setMarker(getResources().getDrawable(R.drawable.icon_marka));
		busOverlay.addItem(item1);
		overlayItems = new ArrayList<OverlayItem>();
		overlayItems.addAll(busOverlay.getAllItem());
		mapView.getOverlays().add(busOverlay);
		mapView.refresh();
	}

	/**
	 * 节点浏览示例
	 */
	public void nodeClick(View v) {
		// Returns when no route is loaded, when stepIndex is still -2, or when it is past the last
		// step.
		if (stepIndex < -1 || route == null
				|| stepIndex >= route.getNumSteps())
			return;
		// 设置popupview
		popupView = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		// Inflates a fresh popup view on each click, so text and background are set on a new
		// TextView every time.
		popupText = ((TextView) popupView.findViewById(R.id.textcache));
		// 上一个节点
		if (preButton.equals(v) && stepIndex > 0) {
			// 索引减
			stepIndex--;
			// 设置中心点
			mapView.getController().animateTo(route.getStep(stepIndex).getPoint());
			// 修改节点index
			popupText.setText(route.getStep(stepIndex).getContent());
			// 更新popupview
			popupText.setBackgroundResource(R.drawable.popup);
			// Renders the styled text into a bitmap and shows it at the step's point.
			popup.showPopup(HttpRequester.viewToBitmap(popupText), route.getStep(stepIndex).getPoint(), 5);
		}

		// 下一个节点
		if (nextButton.equals(v) && stepIndex < (route.getNumSteps() - 1)) {
			// 索引加
			stepIndex++;
			// 设置中心点
			mapView.getController().animateTo(route.getStep(stepIndex).getPoint());
			// 修改节点index
			popupText.setText(route.getStep(stepIndex).getContent());
			// 更新popupview
			popupText.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup));
			popup.showPopup(HttpRequester.viewToBitmap(popupText), route.getStep(stepIndex).getPoint(), 5);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needed only for its mapManager, which MKSearch.init requires below.
		CrashApplication app = (CrashApplication) this.getApplication();
		// 创建view
		setContentView(R.layout.buslinesearch);
		this.setTitle("公交线路查询功能");
		// The line name shown as the title and later used as the POI search key.
		busLine = getIntent().getStringExtra("busline");
		busTitle = ((TextView) findViewById(R.id.busTitle));
		busTitle.setText(busLine);

		// 初始化地图
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.getController().enableClick(true);
		mapView.getController().setZoom(14);

		// 设置初始中心点
		GeoPoint gp = new GeoPoint((int) (30.256443 * 1E6),
				(int) (120.183377 * 1E6));
		mapView.getController().setCenter(gp);
		// Must exist before the simulated search click, because onSearchClick clears it.
		busLineNames = new ArrayList<String>();
		initPopup();
		// Tapping the map hides the popup. This relies on initPopup having run on the line above.
		mapView.regMapTouchListner(new MKMapTouchListener() {

			public void onMapClick(GeoPoint point) {
				// 地图点击隐藏popview
				popup.hidePop();
			}

			@Override
			public void onMapDoubleClick(GeoPoint point) {

			}

			@Override
			public void onMapLongClick(GeoPoint point) {

			}

		});

		// 初始化搜索模块，注册搜索事件监听
		search = new MKSearch();
		// The search must be initialised before the search click at the end of onCreate triggers a
		// query.
		search.init(app.mapManager, new BusLineSearchListener(this));

		searchButton = (Button) findViewById(R.id.search);
		nextLineButton = (Button) findViewById(R.id.nextline);
		preButton = (Button) findViewById(R.id.pre);
		nextButton = (Button) findViewById(R.id.next);
		// Hidden until a route is available to step through.
		preButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);

		// 响应PoiSearch搜索
		OnClickListener clickListener = new OnClickListener() {
			public void onClick(View v) {
				onSearchClick(v);
			}
		};
		// 响应下一条公交线路搜索
		OnClickListener refreshListener = new OnClickListener() {
			public void onClick(View v) {
				searchNextLine();
			}
		};
		// 响应节点浏览
		OnClickListener nodeListener = new OnClickListener() {
			public void onClick(View v) {
				nodeClick(v);
			}
		};

		// 设置监听
		searchButton.setOnClickListener(clickListener);
		nextLineButton.setOnClickListener(refreshListener);
		preButton.setOnClickListener(nodeListener);
		// All listeners are attached before the final performClick, so that click reaches
		// onSearchClick.
		nextButton.setOnClickListener(nodeListener);

		// 启动时发起一次搜索
		searchButton.performClick();
	}

	@Override
	protected void onDestroy() {
		// Map lifecycle calls are forwarded to mapView. destroy runs before the activity's own
		// teardown.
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

}
