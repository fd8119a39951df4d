/*
 * On click, starts MeidicCardActivity from the BookQueueInfo screen, passing the int extra "flag"
 * set to 4.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.content.Intent;
import android.view.View;

import com.belrebex.hospital.shaoyf.sheet.MeidicCardActivity;

class MedicalCardClickListener implements View.OnClickListener{
	final BookQueueInfo activity;

	MedicalCardClickListener(BookQueueInfo activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,MeidicCardActivity.class);
		intent.putExtra("flag",4);
		activity.startActivity(intent);
	}

}
