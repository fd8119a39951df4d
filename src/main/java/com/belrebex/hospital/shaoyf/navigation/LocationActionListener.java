/*
 * Click handler that finishes every activity held by the shared ActivityStack, not only the
 * location demo.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class LocationActionListener implements View.OnClickListener{

	final LocationOverlayDemo demo;

	LocationActionListener(LocationOverlayDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}
	
}
