/*
 * Empties the price screen's search box; SearchTextWatcher then sees blank text and brings back
 * the paged list.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final MedicinePriceActivity activity;
	
	ClearSearchClickListener(MedicinePriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}

}
