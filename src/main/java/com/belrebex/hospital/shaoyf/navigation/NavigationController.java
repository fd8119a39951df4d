/*
 * Static helpers that switch the layouts of a Navigation activity using the static viewState.
 * onFloorButtonClicked enters state 102 and shows the floor-navigation layout. Each call to
 * updateFloorView then steps back by one state. onInformationButtonClicked opens
 * LocationOverlayDemo without touching viewState. Because viewState is static, every Navigation
 * instance shares it, and it keeps its value after the activity finishes.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callalix.hospital.shaoyifu.R;

public class NavigationController extends Activity {

	/**
	 * viewState starts at 0, which matches no case in updateFloorView, so a back step does nothing
	 * until a button sets a state.
	 */
	public static int viewState = 0;

	public static void close(Navigation navigation) {
		navigation.finish();
	}

	public static void updateFloorView(Navigation navigation) {
		RelativeLayout ltFloorInformation = (RelativeLayout) navigation
				.findViewById(R.id.ltFloorInformation);
		RelativeLayout ltFloorNavigation = (RelativeLayout) navigation
				.findViewById(R.id.ltFloorNavigation);
		RelativeLayout firstView = (RelativeLayout) navigation
				.findViewById(R.id.first_view);
		ImageView informationButton = (ImageView) navigation
				.findViewById(R.id.InformationButton);
		ImageView floorButton = (ImageView) navigation
				.findViewById(R.id.FloorButton);

		// Example: at 103, one call gives 102 with the navigation layout shown. The next call
		// moves the web view back, or switches to 101 when it has no history. A call at 101
		// finishes the activity.
		switch (viewState) {
		case 101:
			Navigation.floorPending = false;
			navigation.finish();
			break;
		case 102:
			// The zoom and viewport settings are applied again before every goBack.
			if (Navigation.webView.canGoBack()) {
				Navigation.webView.getSettings().setBuiltInZoomControls(true);
				Navigation.webView.getSettings().setSupportZoom(true);
				Navigation.webView.getSettings().setDefaultZoom(
						WebSettings.ZoomDensity.CLOSE);
				Navigation.webView.getSettings().setUseWideViewPort(true);
				Navigation.webView.getSettings().setLoadWithOverviewMode(true);
				Navigation.webView.goBack();
			} else {
				// With no web history left, the first view replaces the floor-navigation layout,
				// and the next call finishes the activity.
				viewState = 101;
				ltFloorNavigation.setVisibility(View.GONE);
				firstView.setVisibility(View.VISIBLE);
			}
			break;
		case 103:
			viewState = 102;
			ltFloorNavigation.setVisibility(View.VISIBLE);
			ltFloorInformation.setVisibility(View.GONE);
			break;
		}
	}

	public static void onFloorButtonClicked(Navigation navigation) {
		// State 102 makes the next back step try the web view's history before leaving the floor
		// layout.
		viewState = 102;
		RelativeLayout firstView = (RelativeLayout) navigation
				.findViewById(R.id.first_view);
		RelativeLayout ltFloorNavigation = (RelativeLayout) navigation
				.findViewById(R.id.ltFloorNavigation);
		RelativeLayout ltFloorInformation = (RelativeLayout) navigation
				.findViewById(R.id.ltFloorInformation);

		firstView.setVisibility(View.GONE);
		ltFloorInformation.setVisibility(View.GONE);
		ltFloorNavigation.setVisibility(View.VISIBLE);
	}

	public static void onInformationButtonClicked(Navigation navigation) {
		Intent intent = new Intent(navigation, LocationOverlayDemo.class);
		navigation.startActivity(intent);
	}
}
