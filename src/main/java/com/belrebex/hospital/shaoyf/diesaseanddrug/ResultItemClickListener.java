/*
 * Handles a tap on a DiagnosisToolBox list row by fetching that item's detail: the tapped position
 * indexes the static diseaseList or drugList, the item's code or id is turned into a string, the
 * progress dialog is shown, and HealthApi is asked to reply to toolBox.handler.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.dao.HealthApi;
import com.belrebex.hospital.shaoyf.dao.MedicalItem;
import com.belrebex.hospital.shaoyf.dao.RecordItem;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

	final DiagnosisToolBox toolBox;

	ResultItemClickListener(DiagnosisToolBox toolBox) {
		this.toolBox = toolBox;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		String fileName;
		// Any fromWhere other than "jibingku" is treated as the drug list.
		if (toolBox.fromWhere.equals("jibingku")) {
			fileName = ((MedicalItem) DiagnosisToolBox.diseaseList.get(position)).getCode() + "";

			toolBox.progressDialog.setMessage("请稍等。。。");
			toolBox.progressDialog.show();
			HealthApi.fetchDiseases(fileName, toolBox.handler);
		} else {
			fileName = ((RecordItem) DiagnosisToolBox.drugList.get(position)).getId() + "";

			toolBox.progressDialog.setMessage("请稍等。。。");
			toolBox.progressDialog.show();
			HealthApi.fetchMedications(fileName, toolBox.handler);
		}
	}
}
