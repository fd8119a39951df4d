/*
 * Opens Navigation for the hospital named in the row's record. It sets the static
 * Navigation.floorPending flag, then starts Navigation from the adapter's context with the extra
 * tag set to true and hospitalName taken from the record.
 */
package com.belrebex.hospital.shaoyf.healthpedia;

import android.content.Intent;
import android.view.View;

import com.belrebex.hospital.shaoyf.navigation.Navigation;

import org.json.JSONException;

/**导航
 */
class RecordNavigateClickListener implements View.OnClickListener {
	final HealthRecordAdapter adapter;
	private final int position;
	 RecordNavigateClickListener(HealthRecordAdapter healthRecordAdapter, int position) {
		this.adapter = healthRecordAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//进入到地图界面，并且参数传入的是
		//医院路径哦
		//确定医院 名称 "hospitalName" 

		try {
			Intent intent = new Intent();
			Navigation.floorPending = true;
			intent.setClass(this.adapter.context, Navigation.class);

			// A record without hospitalName throws here, before any startActivity, so nothing
			// opens and only the stack trace is logged.
			String hospitalName = this.adapter.records.getJSONObject(position)
					.getString("hospitalName");
			if (hospitalName.equals("shaoyifu")) {
				intent.putExtra("tag", true);
				intent.putExtra("hospitalName", hospitalName);
				this.adapter.context.startActivity(intent);
				
			} else {
				intent.putExtra("tag", true);
				
				intent.putExtra("hospitalName", hospitalName);
				
				this.adapter.context.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
