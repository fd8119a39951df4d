/*
 * Popup click callback for the bus-line demo that only writes a verbose log entry and ignores
 * which popup index was clicked.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

class BusLinePopupClickListener implements PopupClickListener {

	final BusLineSearchDemo demo;

	BusLinePopupClickListener(BusLineSearchDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onClickedPopup(int index) {
		Log.v("click", "clickapoapo");
	}
}
