/*
 * Button click handler that passes each clicked view on to the demo's nodeClick method.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.view.View;

class BusLineNodeClickListener implements View.OnClickListener {

	final BusLineSearchDemo demo;

	BusLineNodeClickListener(BusLineSearchDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClick(View v) {
		demo.nodeClick(v);
	}

}
