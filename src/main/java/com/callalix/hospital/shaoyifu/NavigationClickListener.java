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
		// floorMode is static, so it is reset before every launch; otherwise a value left by an
		// earlier use would carry over.
		Navigation.floorMode = 0;

		intent.setClass(activity.hostActivity, Navigation.class);
		activity.startActivity(intent);
	}
}
