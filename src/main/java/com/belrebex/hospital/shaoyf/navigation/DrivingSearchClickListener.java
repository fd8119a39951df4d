/*
 * When clicked, starts a driving route search between the demo's start and end nodes, and posts
 * the button-state update to the demo's handler.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.util.Log;
import android.view.View;

class DrivingSearchClickListener implements View.OnClickListener {
	final LocationOverlayDemo demo ;

	DrivingSearchClickListener(LocationOverlayDemo demo) {
		super();
		this.demo = demo;
	}

	@Override
	public void onClick(View v) {

		Log.i("info", ""+demo.driveButton.isPressed());
		demo.handler.post(new DrivingPressRunnable(this));
		demo.search.setDrivingPolicy(1);
		demo.search.drivingSearch(null, demo.startNode, null, demo.endNode);
	}
}
