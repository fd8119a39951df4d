/*
 * Toggles the checkbox in a tapped symptom row, and only a tap that checks it opens
 * ZZhuGetKSActivity, passing the symptom's id, body part and population type read by position from
 * bodyPartsJsonBackup.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;

class SymptomClickListener implements AdapterView.OnItemClickListener
{
	final BodyPartsHandler handler;
	
	SymptomClickListener(BodyPartsHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
			// A tap on a checked row only unchecks it, so the same row must be tapped again to
			// open the department screen.
			if(checkbox.isChecked())
			{
				checkbox.setChecked(false);
			}else
			{
				checkbox.setChecked(true);
				Intent intent = new Intent(handler.activity, ZZhuGetKSActivity.class);
	
				intent.putExtra("sysmptomId",
						handler.activity.bodyPartsJsonBackup.getJSONObject(position).optString("symptomId"));
				
				intent.putExtra("bodyPartName",
						handler.activity.bodyPartsJsonBackup.getJSONObject(position).optString("bodyParts"));
				intent.putExtra("populationType",
						handler.activity.bodyPartsJsonBackup.getJSONObject(position)
								.optString("populationType"));
				handler.activity.startActivity(intent);
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
	}
}
