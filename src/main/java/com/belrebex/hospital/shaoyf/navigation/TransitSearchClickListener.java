/*
 * When clicked, queues the button-state update and then requests a transit route from the demo's
 * start node to its end node, within the city named in the call.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.view.View;

class TransitSearchClickListener implements View.OnClickListener {
	final LocationOverlayDemo demo ;

	TransitSearchClickListener(LocationOverlayDemo demo) {
		super();
		this.demo = demo;
	}

	@Override
	public void onClick(View v) {
		demo.handler.post(new TransitPressRunnable(this));
		demo.search.setTransitPolicy(1);
		demo.search.transitSearch("杭州", demo.startNode, demo.endNode);
	}

}
