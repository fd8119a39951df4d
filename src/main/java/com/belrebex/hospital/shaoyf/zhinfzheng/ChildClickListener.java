/*
 * Opens a disease's detail view when a child row of the disease list is tapped. It reads the
 * tapped row's map from the activity's childNames by group and child position, puts its
 * diseaseName in the title, and requests that disease by its diseaseId with code 2 through the
 * activity's shared response handler.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.view.View;
import android.widget.ExpandableListView;

import net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

class ChildClickListener implements ExpandableListView.OnChildClickListener{

	ChildClickListener(DiseaseListPanel diseaseListPanel){
		this.owner=diseaseListPanel;
	}

	final DiseaseListPanel owner;

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		try{

			// 疾病详情页
			owner.activity.viewState=104;
			// Each group entry of childNames is an ArrayList of HashMap rows; if the structure
			// differs, the casts throw and land in the catch below.
			String diseaseId=(String)((HashMap)((ArrayList)owner.activity.childNames.get(groupPosition)).get(childPosition)).get("diseaseId");

			owner.activity.titleView.setText((CharSequence)((HashMap)((ArrayList)owner.activity.childNames.get(groupPosition)).get(childPosition)).get("diseaseName"));

			JSONObject params=new JSONObject();
			params.put("diseaseId", diseaseId);
			String url="https://api.hospital.example:8089/proxy/intelligentTriage/getFZDiseaseById";
			HttpClient.getJson(url, params, 2, owner.activity.responseHandler);

		}catch(Exception e){
			e.printStackTrace();
		}

		// Returning false leaves the click unconsumed, so the list's own child-click handling
		// still runs.
		return false;
	}
}
