/*
 * Shows symptoms from a JSONArray as checkbox rows. checkedStates maps each row index to a
 * Boolean, starting all false. SymptomCheckListener keeps at most one of those entries true and
 * updates selectedItems. getView restores each recycled checkbox from checkedStates, so a row's
 * checked state survives scrolling.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public class SymptomAdapter extends BaseAdapter {

	JSONArray symptoms;
	public ArrayList<SymptomSelection> selectedItems;
	HashMap checkedStates;

	public SymptomAdapter(Context context, JSONArray symptoms){

		this.inflater=LayoutInflater.from(context);		
		this.symptoms=symptoms;
		this.checkedStates=new HashMap();
		this.selectedItems=new ArrayList<SymptomSelection>();

		for(int i=0;i<this.symptoms.length();i++){

			// Keys are boxed Integer positions; lookups box the same way, so get finds them.
			this.checkedStates.put(Integer.valueOf(i), false);
		}
	}

	/**
	 * Entries are matched by symptomId rather than by identity, because the listener builds a
	 * fresh SymptomSelection on every change; every entry with that id is removed.
	 */
	public void removeSelectedItem(SymptomSelection itemToRemove){		

		Iterator it=selectedItems.iterator();
		while(it.hasNext()){
			if(((SymptomSelection)it.next()).getSymptomId().equals(itemToRemove.getSymptomId())){
				it.remove();
			}
		}

	}

	@Override
	public int getCount(){

		return this.symptoms.length();
	}

	@Override
	public Object getItem(int position){

		// getItem returns the position itself, not the JSON entry.
		return position;
	}

	@Override
	public long getItemId(int position){

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){

		SymptomHolder holder;

		if(convertView==null){

			convertView=inflater.inflate(R.layout.listview_seach_body, null);
			holder=new SymptomHolder(this);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.checkbox);
			holder.nameView=(TextView)convertView.findViewById(R.id.tvBodyName);

			convertView.setTag(holder);

		}else{

			holder=(SymptomHolder)convertView.getTag();
		}
		try{
			holder.nameView.setText(this.symptoms.getJSONObject(position).optString("symptomTitle"));

			// A new listener bound to this position replaces the recycled one before setChecked.
			// Any change event caused by restoring the state is therefore applied to this row's
			// index, not the previous row's.
			holder.checkBox.setOnCheckedChangeListener(new SymptomCheckListener(this, position));


			holder.checkBox.setChecked((Boolean)checkedStates.get(Integer.valueOf(position)));

		}
		catch(JSONException e)
		{
			e.printStackTrace();
			// For a malformed entry the name is blanked; the listener and checked state are left
			// as they were.
			holder.nameView.setText("");
		}
		return convertView;
	}

	private LayoutInflater inflater;
}
