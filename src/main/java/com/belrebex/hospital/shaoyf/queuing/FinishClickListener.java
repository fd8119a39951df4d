/*
 * Click listener that finishes the BookQueueInfo activity it was built with, whatever view was
 * clicked.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

	final BookQueueInfo activity;

	FinishClickListener(BookQueueInfo activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
