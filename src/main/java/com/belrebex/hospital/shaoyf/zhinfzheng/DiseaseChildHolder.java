/*
 * Caches the text views of one child row, stored as the row's tag, so DiseaseExpandableAdapter can
 * reuse a recycled row without new lookups.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.widget.TextView;

//子列表项 封装
class DiseaseChildHolder {

	DiseaseChildHolder(DiseaseExpandableAdapter diseaseExpandableAdapter){

		this.adapter=diseaseExpandableAdapter;
	}

	final DiseaseExpandableAdapter adapter;

	TextView titleView;
	TextView countView;
	TextView remainView;
}
