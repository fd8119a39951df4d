/*
 * Click handler that calls the screen's sendVerificationCode, the same call
 * FindMyKeySubmitClickListener makes.
 */
package com.belrebex.hospital.shaoyf.general;

import android.view.View;

class FindMyKeyRefreshClickListener implements View.OnClickListener {
	final FindMyKey screen;

	FindMyKeyRefreshClickListener(FindMyKey findMyKey) {
		this.screen = findMyKey;
	}

	@Override
	public void onClick(View v) {
		this.screen.sendVerificationCode();
	}
}
