/*
 * Runnable that hides the bar's positionText by making it INVISIBLE, only when that view exists
 * and is currently VISIBLE; a GONE view is left alone.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.view.View;

class HideOverlayTask implements Runnable {

	final QuickAlphabeticBar bar;

	HideOverlayTask(QuickAlphabeticBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		if (bar.positionText != null
				&& bar.positionText.getVisibility() == View.VISIBLE) {
			bar.positionText.setVisibility(View.INVISIBLE);
		}
	}
}
