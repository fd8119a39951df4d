/*
 * Opens PriceInfoActivity for a tapped row of the paged price list and copies that row's fields
 * into extras. It first sets activity.results back to the adapter's own items. The static
 * isDrugPrice flag then picks drug keys or service keys.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class MedicineItemClickListener implements AdapterView.OnItemClickListener {
	final MedicinePriceHandler handler;
	
	MedicineItemClickListener(MedicinePriceHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Intent infoIntent = new Intent(handler.activity, PriceInfoActivity.class);
		// A search reply may have replaced results since this page was shown: take back the page's rows.
		handler.activity.results = ((MedicinePriceAdapter) arg0.getAdapter()).items;
		
		// Drug rows send five fields. Service rows map itemName to drugName and itemUnit to
		// packingSize, and send only those plus price. The flag extra tells the receiver which set
		// it got.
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
				// An index that is not in the array makes getJSONObject throw; the trace is
				// printed and no screen opens.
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
