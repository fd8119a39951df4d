/*
 * Click handler that asks the bus-line demo to search its next line; the clicked view is ignored.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.view.View;

class BusLineRefreshListener implements View.OnClickListener{

	final BusLineSearchDemo demo;

	BusLineRefreshListener(BusLineSearchDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClick(View v) {
		demo.searchNextLine();
	}
	
}
