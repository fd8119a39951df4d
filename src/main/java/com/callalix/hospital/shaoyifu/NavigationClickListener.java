package com.callalix.hospital.shaoyifu;

import android.content.Intent;
import android.view.View;

import com.belrebex.hospital.shaoyf.navigation.Navigation;

class NavigationClickListener implements View.OnClickListener {

	final MainActivity activity;

	NavigationClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// floorMode and floorPending are static, so they are reset before every launch; otherwise a
		// value left by an earlier use (a registration's floor map) would carry over.
		Navigation.floorMode = 0;
		Navigation.floorPending = false;

		intent.setClass(activity.hostActivity, Navigation.class);
		activity.startActivity(intent);
	}
}
