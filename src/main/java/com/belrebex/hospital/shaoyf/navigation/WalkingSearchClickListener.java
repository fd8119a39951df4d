/*
 * When clicked, queues the matching button-state update on the demo's handler and starts a walking
 * route search between the start and end nodes.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.view.View;

class WalkingSearchClickListener implements View.OnClickListener {
	final LocationOverlayDemo demo ;

	WalkingSearchClickListener(LocationOverlayDemo demo) {
		super();
		this.demo = demo;
	}

	@Override
	public void onClick(View v) {
		demo.handler.post(new WalkingPressRunnable(this));
		demo.search.walkingSearch(null, demo.startNode, null, demo.endNode);
	}
}
