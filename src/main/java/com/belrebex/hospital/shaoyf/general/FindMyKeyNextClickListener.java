/*
 * Click handler that forwards every click to the screen's submitNewPassword, with no checks of its
 * own.
 */
package com.belrebex.hospital.shaoyf.general;

import android.view.View;

class FindMyKeyNextClickListener implements View.OnClickListener {
	final FindMyKey screen;

	FindMyKeyNextClickListener(FindMyKey findMyKey) {
		this.screen = findMyKey;
	}

	@Override
	public void onClick(View v) {
		this.screen.submitNewPassword();
	}
}
