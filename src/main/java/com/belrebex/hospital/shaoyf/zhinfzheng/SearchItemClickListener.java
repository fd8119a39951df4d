/*
 * Opens ZZhuGetKSActivity for a tapped search result, passing its symptomId under the key
 * "sysmptomId" along with bodyParts and populationType, all read by position from the activity's
 * resultJson.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
	final SearchHandler handler;
	
	SearchItemClickListener(SearchHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
			Intent intent = new Intent(handler.activity, ZZhuGetKSActivity.class);
			// Both branches start the same intent, but the unchecked branch ticks the row's
			// checkbox first, so a tap leaves the box checked.
			if(checkbox.isChecked())
			{
				// optString gives "" for a missing field, so the intent carries all three extras;
				// only a position outside resultJson throws, and that is printed with no screen
				// opened.
				intent.putExtra("sysmptomId",
						handler.activity.resultJson.getJSONObject(position).optString("symptomId"));
				
				intent.putExtra("bodyPartName",
						handler.activity.resultJson.getJSONObject(position).optString("bodyParts"));
				
                intent.putExtra("populationType",
						handler.activity.resultJson.getJSONObject(position).optString("populationType"));
                
				handler.activity.startActivity(intent);
			}else
			{
				checkbox.setChecked(true);
				intent.putExtra("sysmptomId",
						handler.activity.resultJson.getJSONObject(position).optString("symptomId"));
				intent.putExtra("bodyPartName",
						handler.activity.resultJson.getJSONObject(position).optString("bodyParts"));
				intent.putExtra("populationType",
						handler.activity.resultJson.getJSONObject(position).optString("populationType"));
				handler.activity.startActivity(intent);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
}
