/*
 * Runnable that makes the bar's positionText VISIBLE, only when that view exists and is currently
 * INVISIBLE; a GONE view stays hidden.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.view.View;

class ShowOverlayTask implements Runnable {

	final QuickAlphabeticBar bar;

	ShowOverlayTask(QuickAlphabeticBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		if (bar.positionText != null
				&& bar.positionText.getVisibility() == View.INVISIBLE) {
			bar.positionText.setVisibility(View.VISIBLE);
		}
	}
}
