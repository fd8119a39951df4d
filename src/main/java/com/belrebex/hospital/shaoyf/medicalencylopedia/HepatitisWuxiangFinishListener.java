/*
 * Finishes the HepatitisWuxiangTest screen passed to the constructor whenever the attached view is
 * clicked.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

class HepatitisWuxiangFinishListener implements View.OnClickListener {

	final HepatitisWuxiangTest test;

	HepatitisWuxiangFinishListener(final HepatitisWuxiangTest test) {
		this.test = test;
	}

	public void onClick(View v) {
		test.finish();
	}
}
