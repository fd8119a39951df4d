/*
 * Click handler that finishes every activity held by the ActivityStack singleton, not just the
 * NearBy screen.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class NearByActionListener implements View.OnClickListener{

	final NearBy nearBy;

	NearByActionListener(NearBy nearBy) {
		this.nearBy = nearBy;
	}
	
	@Override
	public void onClick(View v) {
		ActivityStack.getInstance().finishAll();
	}
	
}
