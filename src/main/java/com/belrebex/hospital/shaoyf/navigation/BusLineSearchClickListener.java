/*
 * Click handler that passes the clicked view to the demo's onSearchClick, so the search logic
 * stays in the demo.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.view.View;

class BusLineSearchClickListener implements View.OnClickListener{

	final BusLineSearchDemo demo;

	BusLineSearchClickListener(BusLineSearchDemo demo) {
		this.demo = demo;
	}
	
	@Override
	public void onClick(View v) {
		demo.onSearchClick(v);
	}
	
}
