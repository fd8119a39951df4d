/*
 * Holds a symptom row's name view and checkbox, kept as the row's tag by SymptomAdapter.getView.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.widget.CheckBox;
import android.widget.TextView;

public class SymptomHolder{

	public SymptomHolder(SymptomAdapter owner){

		this.owner=owner;
	}

	final SymptomAdapter owner;

	TextView nameView;
	CheckBox checkBox;
}
