/*
 * Mirrors a symptom checkbox into its SymptomAdapter. It builds a SymptomSelection from the row's
 * symptomId, bodyParts and populationType. On check, it marks only this position true in
 * checkedStates, refreshes the list and appends the selection. On uncheck, it marks the position
 * false and removes selections with the same id.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.util.Log;
import android.widget.CompoundButton;

import org.json.JSONException;

class SymptomCheckListener implements CompoundButton.OnCheckedChangeListener{

	SymptomCheckListener(SymptomAdapter adapter, int checkedItem){
		this.owner=adapter;
		this.position=checkedItem;
	}

	final SymptomAdapter owner;
	private final int position;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		try{

			Log.i("info", "onCheckedChanged");
			owner.symptoms.getJSONObject(this.position).optString("symptomTitle");
			String symptomId=owner.symptoms.getJSONObject(this.position).optString("symptomId");
			String bodyPart=owner.symptoms.getJSONObject(this.position).optString("bodyParts");
			String populationType=owner.symptoms.getJSONObject(this.position).optString("populationType");

			SymptomSelection selected=new SymptomSelection();
			selected.setBodyParts(bodyPart);
			selected.setSymptomId(symptomId);
			selected.setPopulationType(populationType);

			if(isChecked){

				// The loop covers every index: with 3 rows and position 1 the map becomes
				// {0:false, 1:true, 2:false}.
				for(int i=0;i<owner.checkedStates.size();i++){

					if(i==this.position){
						owner.checkedStates.put(Integer.valueOf(this.position), Boolean.valueOf(true));

					}else{
						owner.checkedStates.put(Integer.valueOf(i), Boolean.valueOf(false));
					}
				}

				// The refresh redraws rows from checkedStates. Visible boxes that were checked get
				// setChecked(false), and their own listeners then remove their selections.
				owner.notifyDataSetChanged();
				owner.selectedItems.add(selected);

			}else{

				owner.checkedStates.put(Integer.valueOf(this.position), Boolean.valueOf(false));
				owner.removeSelectedItem(selected);
			}

		}catch(JSONException e){
			e.printStackTrace();
		}

	}
}
