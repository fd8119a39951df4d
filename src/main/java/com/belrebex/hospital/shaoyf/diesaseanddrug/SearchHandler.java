/*
 * Turns network replies into detail screens for the Search activity, reading obj only when arg2 is
 * 200. On success it copies named JSON fields into Intent extras and opens InfoOfDrugs,
 * LaboratoryInfoMessage or SicknessInfo. Every other status dismisses search.progressDialog and
 * shows one toast per request kind, and messages with any other arg1 are ignored.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.dao.SicknessInfo;
import com.belrebex.hospital.shaoyf.laboratory.LaboratoryInfoMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchHandler extends Handler {

	/**
	 * Activity whose input field, progress dialog and context this handler uses.
	 */
	final Search search;

	SearchHandler(Search search) {
		this.search = search;
	}

	// arg1: 3100 drug detail, 3300 laboratory detail, 3600 disease detail
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 3100) {
			switch (msg.arg2) {
			case 200:
				// The soft keyboard is hidden with the search field's window token before the
				// result is read, so it closes even when obj is null or parsing fails.
				InputMethodManager imm = (InputMethodManager) search
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.searchInput.getWindowToken(),
						0);
				JSONObject druginfo = null;
				if (msg.obj != null) {
					// Only the array's first element is read. If obj is null, nothing opens and
					// the progress dialog stays shown.
					JSONArray jsonArray = (JSONArray) msg.obj;
					try {
						// Throws if the array is empty or element 0 is not an object; the catch
						// closes the dialog and toasts, and druginfo stays null.
						druginfo = jsonArray.getJSONObject(0);
					} catch (JSONException e) {
						e.printStackTrace();
						search.progressDialog.dismiss();
						Toast.makeText(search, "网络不给力，请重试", 1000).show();
					}
				}
				if (druginfo != null) {
					// optString yields an empty string for an absent field, so all nine extras are
					// put whenever druginfo is set.
					String chineseName = druginfo.optString("chinesename");
					String precautions = druginfo.optString("precautions");
					String interaction = druginfo.optString("interaction");
					String effects = druginfo.optString("effects");
					String contrindiction = druginfo
							.optString("contrindiction");
					String chemicals = druginfo.optString("chemicals");
					String sideeffect = druginfo.optString("sideeffect");
					String pharmacology = druginfo.optString("pharmacology");
					String storage = druginfo.optString("storage");

					Intent intent = new Intent();
					intent.putExtra("chinesename", chineseName);
					intent.putExtra("precautions", precautions);
					intent.putExtra("interaction", interaction);
					intent.putExtra("effects", effects);
					intent.putExtra("contrindiction", contrindiction);
					intent.putExtra("chemicals", chemicals);
					intent.putExtra("sideeffect", sideeffect);
					intent.putExtra("pharmacology", pharmacology);
					intent.putExtra("storage", storage);
					intent.setClass(search, InfoOfDrugs.class);
					search.progressDialog.dismiss();
					search.startActivity(intent);
				}
				break;

			// Any non-200 status for a drug detail gets the same retry toast.
			default:
				search.progressDialog.dismiss();
				Toast.makeText(search, "网络不给力，请重试", 1000).show();
				break;
			}
		} else if (msg.arg1 == 3300) {
			switch (msg.arg2) {
			case 200:
				InputMethodManager imm1 = (InputMethodManager) search
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(search.searchInput.getWindowToken(),
						0);
				JSONObject laboratoryinfo = null;
				if (msg.obj != null) {
					// Laboratory detail comes as one JSONObject; the two-argument Intent
					// constructor sets the target class directly instead of setClass.
					laboratoryinfo = (JSONObject) msg.obj;
					String name = laboratoryinfo.optString("name");
					String introduct = laboratoryinfo.optString("introduct");
					String normalValue = laboratoryinfo
							.optString("normalValue");
					String clinicGuide = laboratoryinfo
							.optString("clinicGuide");
					String notice = laboratoryinfo.optString("notice");

					Intent intent = new Intent(search,
							LaboratoryInfoMessage.class);
					intent.putExtra("name", name);
					intent.putExtra("introduct", introduct);
					intent.putExtra("normalValue", normalValue);
					intent.putExtra("clinicGuide", clinicGuide);
					intent.putExtra("notice", notice);
					search.progressDialog.dismiss();
					search.startActivity(intent);
				}
				break;

			default:
				search.progressDialog.dismiss();
				Toast.makeText(search, "请稍后再试", 1000).show();
				break;
			}
		} else if (msg.arg1 == 3600) {
			switch (msg.arg2) {
			case 200:
				// Disease detail: unlike the other two branches the keyboard is not hidden here,
				// and obj is logged before its fields are read.
				JSONObject druginfo = null;
				if (msg.obj != null) {
					druginfo = (JSONObject) msg.obj;
					Log.i("info", msg.obj + "");
				}
				if (druginfo != null) {
					String name = druginfo.optString("name");
					String description = druginfo.optString("description");
					String symptom_description = druginfo
							.optString("symptom_description");
					String test = druginfo.optString("test");
					String cure = druginfo.optString("cure");
					String prevention = druginfo.optString("prevention");

					Intent intent = new Intent();
					intent.putExtra("name", name);
					intent.putExtra("description", description);
					intent.putExtra("symptom_description", symptom_description);
					intent.putExtra("test", test);
					intent.putExtra("cure", cure);
					intent.putExtra("prevention", prevention);
					intent.setClass(search, SicknessInfo.class);
					// The activity is started before the dialog is dismissed, the reverse of the
					// order in the other branches.
					search.startActivity(intent);
					search.progressDialog.dismiss();
				}
				break;

			default:
				// Same toast text as the laboratory branch's failure case.
				search.progressDialog.dismiss();
				Toast.makeText(search, "请稍后再试", 1000).show();
				break;
			}
		}
	}

}
