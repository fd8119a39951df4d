/*
 * Stores the default hospitalName "samplehospital" in the State preferences if none is saved yet,
 * then starts NewMainActivity and finishes Loading so back does not return to it.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Intent;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;

class LaunchMainRunnable implements Runnable {
	final Loading loading;

	LaunchMainRunnable(Loading hospital) {
		this.loading = hospital;
	}

	@Override
	public void run() {
		if (HospitalConfig.getString(loading, "State", "hospitalName", "").equals("")) {
			HospitalConfig.putString(loading, "State", "hospitalName", "samplehospital");
		}
		Intent intent = new Intent(loading, NewMainActivity.class);
		loading.startActivity(intent);
		loading.finish();
	}
}
