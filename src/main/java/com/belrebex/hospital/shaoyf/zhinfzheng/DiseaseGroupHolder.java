/*
 * Caches a group row's title and arrow views, kept as the row's tag by
 * DiseaseExpandableAdapter.getGroupView for reuse.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.widget.ImageView;
import android.widget.TextView;

//父列表项 的封装
class DiseaseGroupHolder{

	DiseaseGroupHolder(DiseaseExpandableAdapter diseaseExpandableAdapter){

		this.adapter=diseaseExpandableAdapter;
	}

	final DiseaseExpandableAdapter adapter;

	TextView titleView;
	ImageView arrowView;
}
