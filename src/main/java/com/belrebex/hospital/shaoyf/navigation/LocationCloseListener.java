/*
 * Click handler that finishes only the location demo activity it was created with.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.view.View;

class LocationCloseListener implements View.OnClickListener{

	final LocationOverlayDemo demo;

	LocationCloseListener(LocationOverlayDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClick(View v) {
		demo.finish();
	}
	
}
