/*
 * Feeds a JSONArray of price records to a ListView, one row per element. MedicinePriceHandler
 * builds a new adapter for each page or search reply, and the click listeners read its items back.
 * The static MedicinePriceActivity.isDrugPrice flag decides which keys fill the three text views,
 * so flipping it changes how rows show on their next bind.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicinePriceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-visible so MedicineItemClickListener can restore activity.results from the page on
	 * screen.
	 */
	JSONArray items;
	
	public MedicinePriceAdapter(Context context, JSONArray items) {
		this.items    = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null when the element is not a JSON object or the index is out of range.
		JSONObject object = null;

		try {
			object = items.getJSONObject(arg0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return object;
	}

	@Override
	public long getItemId(int arg0) {
		// The position is the id, so ids change whenever the array changes.
		return arg0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		MedicineViewHolder holder  = null;

		// Recycled rows keep their MedicineViewHolder in the view tag, so findViewById runs only
		// when a row is first inflated.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.listview_medicineprice, null);
			holder      = new MedicineViewHolder(this);
			holder.nameText     = (TextView) contentView.findViewById(R.id.mediName);
			holder.priceText    = (TextView) contentView.findViewById(R.id.mediretailprice);
			holder.sourceText   = (TextView) contentView.findViewById(R.id.medifrom);
			contentView.setTag(holder);
		} else {
			holder = (MedicineViewHolder) contentView.getTag();
		}
		
		try {
			if (MedicinePriceActivity.isDrugPrice) {
				holder.nameText.setText(items.getJSONObject(position).optString("drugName"));
				holder.priceText.setText(items.getJSONObject(position).optString("price"));
				holder.sourceText.setText(items.getJSONObject(position).optString("producer"));

			} else {
				holder.nameText.setText(items.getJSONObject(position).optString("itemName"));
				holder.priceText.setText(items.getJSONObject(position).optString("itemUnit"));
				holder.sourceText.setText(items.getJSONObject(position).optString("price"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return contentView;
	}

}
