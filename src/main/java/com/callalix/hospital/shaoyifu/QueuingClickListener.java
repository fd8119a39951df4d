/*
 * Opens the Queuing screen on tap, building the intent from MainActivity's hostActivity and
 * starting it through MainActivity.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Intent;
import android.view.View;

import com.belrebex.hospital.shaoyf.queuing.Queuing;

class QueuingClickListener implements View.OnClickListener {

	final MainActivity activity;

	QueuingClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.hostActivity, Queuing.class);
		activity.startActivity(intent);
	}
}
