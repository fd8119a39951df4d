/*
 * Click handler that finishes only the NearBy activity it was created with.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.view.View;

class NearByCloseListener implements View.OnClickListener{

	final NearBy nearBy;

	NearByCloseListener(NearBy nearBy) {
		this.nearBy = nearBy;
	}
	
	@Override
	public void onClick(View v) {
		nearBy.finish();
	}
	
}
