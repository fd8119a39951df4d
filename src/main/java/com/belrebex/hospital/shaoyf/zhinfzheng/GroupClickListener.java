/*
 * Loads a department's disease list when a group header is tapped. It records the group as
 * selectedGroup and empties that group's child list. It then shows the loading dialog and requests
 * the diseases for the departmentName at the same index of the activity's symptoms array, with
 * code 4.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;

import net.HttpClient;

import java.util.ArrayList;

import org.json.JSONObject;

class GroupClickListener implements ExpandableListView.OnGroupClickListener{

	GroupClickListener(DiseaseListPanel diseaseListPanel){
		this.owner=diseaseListPanel;
	}

	final DiseaseListPanel owner;

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		owner.activity.selectedGroup=groupPosition;
		((ArrayList)owner.activity.childNames.get(owner.activity.selectedGroup)).clear();

		try{

			owner.activity.loadingDialog.showLoadingView("正在加载……", (Context)owner.activity);
			// getJSONObject throws for an index outside symptoms; the catch below then prints the
			// error and no request is sent.
			String deptName=owner.activity.symptoms.getJSONObject(groupPosition).optString("departmentName");
			JSONObject params=new JSONObject();
			params.put("departmentName",UrlEncoder.encode(deptName));
			params.put("hospitalName", "demohospital");
			String url="https://api.hospital.example:8089/proxy/intelligentTriage/getFZDiseaseListByDName/";
			HttpClient.getJson(url, params, 4, owner.activity.responseHandler);

		}catch(Exception e){
			e.printStackTrace();
		}

		// Returning false lets the list expand or collapse the group as usual.
		return false;
	}
}
