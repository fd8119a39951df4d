/*
 * On click, reads the row's record id and opens the AppointmentDialogs cancel confirmation on the
 * hosting HealthPedia. The new helper is stored in the adapter's requestHelper. A record without
 * an id only logs the JSONException and shows nothing.
 */
package com.belrebex.hospital.shaoyf.healthpedia;

import android.view.View;

import net.AppointmentDialogs;

import org.json.JSONException;

class RecordCancelClickListener implements View.OnClickListener {
	final HealthRecordAdapter adapter;
	private final int position;
	 RecordCancelClickListener(HealthRecordAdapter healthRecordAdapter, int position) {
		this.adapter = healthRecordAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {
			String id = adapter.records.getJSONObject(position).getString("id");
			this.adapter.requestHelper  = new AppointmentDialogs();
			this.adapter.requestHelper.showCancelConfirmDialog(id,adapter.host);
			
		    	  } catch (JSONException e) {
			    	    e.printStackTrace();
		          }
	}
}
