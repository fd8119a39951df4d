/*
 * Handles a tap on a disease search result. It reads that row's disease id and name from
 * diseaseResults, shows the name as the title and requests the disease details, passing 2, the
 * arg1 value that DiseaseListPanel's detail branch checks.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import net.HttpClient;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class DiseaseItemClickListener implements AdapterView.OnItemClickListener {
	final DiseaseListPanel panel;
	DiseaseItemClickListener(DiseaseListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		try {
			panel.activity.viewState = 103;
			String did = panel.activity.diseaseResults.getJSONObject(position).optString("diseaseId");
			panel.activity.titleView.setText(panel.activity.diseaseResults.getJSONObject(position).optString("diseaseName"));
			JSONObject jso = new JSONObject();
			jso.put("diseaseId",did);
			HttpClient.getJson("https://api.hospital.example:8089/proxy/intelligentTriage/getFZDiseaseById", jso,2,panel.activity.responseHandler);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
