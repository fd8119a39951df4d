/*
 * Searches on every edit of the price screen's search box and switches between the paged list and
 * the search list. Non-blank text shows searchListView and posts a search whose reply comes to
 * activity.handler as tag 4. Blank text restores the paged list. Only afterTextChanged acts; the
 * other two callbacks just log.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;

import net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class SearchTextWatcher implements TextWatcher {
	final MedicinePriceActivity activity;
	
	SearchTextWatcher(MedicinePriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Hidden on every edit and shown again only when the box becomes blank.
		activity.layout.setVisibility(View.GONE);
		// Trimmed, so whitespace alone counts as blank.
		String keywords = activity.searchEdit.getText().toString().trim();

		if (!keywords.equals("")) {
			if (MedicinePriceActivity.isDrugPrice) {
				activity.listView.setVisibility(View.GONE);
				activity.searchListView.setVisibility(View.VISIBLE);

				try {
					JSONObject object = new JSONObject();
					object.put("typeNumber", 1);
					// The keyword goes through UrlEncoder before it is put in the JSON body.
					object.put("Keyword", UrlEncoder.encode(keywords));
					HttpClient.getJson("https://s1.clinic.example:8089/proxy/hospitals/clinic/searchDrugOrServiceByKeyword", object, 4, activity.handler);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					activity.listView.setVisibility(View.GONE);
					activity.searchListView.setVisibility(View.VISIBLE);

					JSONObject object = new JSONObject();
					// Drug mode sends typeNumber 1 and service mode -1, the only difference
					// between the two branches.
					object.put("typeNumber", -1);
					object.put("Keyword", UrlEncoder.encode(keywords));
					HttpClient.getJson("https://s1.clinic.example:8089/proxy/hospitals/clinic/searchDrugOrServiceByKeyword", object, 4, activity.handler);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			activity.searchListView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.i("info", "beforeTextChanged");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.i("info", "onTextChanged");
	}

}
