/*
 * Back-button listener: each click calls finish on the BMISelfTest passed to its constructor.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

class BMIBackListener implements View.OnClickListener {

	/**
	 * A null test is not checked here and throws on the first click.
	 */
	final BMISelfTest test;

	BMIBackListener(final BMISelfTest test) {
		this.test = test;
	}

	/**
	 * Closes only BMISelfTest.
	 */
	public void onClick(View v) {
		test.finish();
	}

}
