/*
 * Handles taps on the map popup by writing a verbose log line and nothing else; the index argument
 * is ignored.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

class PopupTapListener implements PopupClickListener {
	final LocationOverlayDemo demo ;

	PopupTapListener(LocationOverlayDemo demo) {
		super();
		this.demo = demo;
	}

	@Override
	public void onClickedPopup(int index) {
		Log.v("click", "clickapoapo");
	}

}
