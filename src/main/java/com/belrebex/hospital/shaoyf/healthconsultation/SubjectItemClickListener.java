/*
 * Routes a tap on the HealthConsultation menu to the screen for that entry. Positions 0 to 3 and 5
 * open ClinicGuideActivity with the tapped entry's string from activity.items as the subject
 * extra, so one screen serves several topics.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SubjectItemClickListener implements AdapterView.OnItemClickListener {
	final HealthConsultation activity;
	
	SubjectItemClickListener(HealthConsultation activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
		// One empty Intent is used, and each case sets its target class before starting it.
		Intent intent = new Intent();
		// The position indexes activity.items directly, so the order of items must match these
		// cases. Position 4 opens the price screen and sends no subject extra. Position 6 opens the
		// article list (HealthSubject). Positions above 6 do nothing.
		switch(arg2) {
			case 0:
				intent.setClass(activity, ClinicGuideActivity.class);
				// The cast needs activity.items to hold Strings; any other element type throws
				// ClassCastException.
				intent.putExtra("subject", (String) activity.items.get(arg2));
				activity.startActivity(intent);
				break;
			case 1:
				intent.setClass(activity, ClinicGuideActivity.class);
				intent.putExtra("subject", (String) activity.items.get(arg2));
				activity.startActivity(intent);
				break;
			case 2:
				intent.setClass(activity, ClinicGuideActivity.class);
				intent.putExtra("subject", (String) activity.items.get(arg2));
				activity.startActivity(intent);
				break;
			case 3:
				intent.setClass(activity, ClinicGuideActivity.class);
				intent.putExtra("subject", (String) activity.items.get(arg2));
				activity.startActivity(intent);
				break;
			case 4:
				intent.setClass(activity, MedicinePriceActivity.class);
				activity.startActivity(intent);
				break;
			case 5:
				intent.setClass(activity, ClinicGuideActivity.class);
				intent.putExtra("subject", (String) activity.items.get(arg2));
				activity.startActivity(intent);
				break;
			case 6:
				intent.setClass(activity, HealthSubject.class);
				// HealthSubject gets the entry string under the same subject key that
				// ClinicGuideActivity uses.
				intent.putExtra("subject", (String) activity.items.get(arg2));
				activity.startActivity(intent);
				break;
		}
	}

}
