/*
 * Opens PriceInfoActivity for a tapped search result after hiding the soft keyboard over the
 * search box. It reads the row from activity.results, which MedicinePriceHandler sets from the
 * latest search reply. It sends the same extras as MedicineItemClickListener: five drug fields, or
 * in service mode itemName, itemUnit and price under drugName, packingSize and price.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.common.KeyboardUtils;

import org.json.JSONException;

class MedicineResultClickListener implements AdapterView.OnItemClickListener {
	final MedicinePriceHandler handler;
	
	MedicineResultClickListener(MedicinePriceHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Runs before the row lookup, so the keyboard closes even if the lookup below fails.
		KeyboardUtils.hideKeyboard(handler.activity, handler.activity.searchEdit);
		Intent infoIntent = new Intent(handler.activity, PriceInfoActivity.class);
		
		if (MedicinePriceActivity.isDrugPrice) {
			try {
				infoIntent.putExtra("flag", MedicinePriceActivity.isDrugPrice);
				infoIntent.putExtra("drugName", handler.activity.results.getJSONObject(arg2).optString("drugName"));
				infoIntent.putExtra("dosageForm", handler.activity.results.getJSONObject(arg2).optString("dosageForm"));
				infoIntent.putExtra("packingSize", handler.activity.results.getJSONObject(arg2).optString("packingSize"));
				infoIntent.putExtra("price", handler.activity.results.getJSONObject(arg2).optString("price"));
				infoIntent.putExtra("producer", handler.activity.results.getJSONObject(arg2).optString("producer"));
				handler.activity.startActivity(infoIntent);
			} catch (JSONException e) {
				// If results has no element at this index, getJSONObject throws, the trace is
				// printed and nothing opens.
				e.printStackTrace();
			}
		} else {
			try {
				infoIntent.putExtra("flag", MedicinePriceActivity.isDrugPrice);
				infoIntent.putExtra("drugName", handler.activity.results.getJSONObject(arg2).optString("itemName"));
				infoIntent.putExtra("packingSize", handler.activity.results.getJSONObject(arg2).optString("itemUnit"));
				infoIntent.putExtra("price", handler.activity.results.getJSONObject(arg2).optString("price"));
				handler.activity.startActivity(infoIntent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
