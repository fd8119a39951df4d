/*
 * Click handler that runs the screen's verifyCode; any exception it throws is printed and
 * swallowed, so no failure leaves the click.
 */
package com.belrebex.hospital.shaoyf.general;

import android.view.View;

class FindMyKeyVerifyClickListener implements View.OnClickListener {
	final FindMyKey screen;

	FindMyKeyVerifyClickListener(FindMyKey findMyKey) {
		this.screen = findMyKey;
	}

	@Override
	public void onClick(View v) {
		try {
			this.screen.verifyCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
