package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the tapped symptom, keeps the keyword among the recent searches and opens
 * ZZhuGetKSActivity for it, as SearchItemClickListener does.
 */
class SymptomResultClickListener implements AdapterView.OnItemClickListener {

	final ZhiNengFZActivity activity;

	SymptomResultClickListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			((CheckBox) view.findViewById(R.id.checkbox)).setChecked(true);
			JSONObject symptom = activity.symptomArray.getJSONObject(position);
			// The keyword that found it becomes a recent search (the last five are kept).
			activity.historyItems[activity.itemIndex % activity.historyItems.length] = activity.searchEdit.getText().toString().trim();
			activity.itemIndex++;
			Intent intent = new Intent(activity, ZZhuGetKSActivity.class);
			intent.putExtra("sysmptomId", symptom.optString("symptomId"));
			intent.putExtra("bodyPartName", symptom.optString("bodyParts"));
			intent.putExtra("populationType", symptom.optString("populationType"));
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
