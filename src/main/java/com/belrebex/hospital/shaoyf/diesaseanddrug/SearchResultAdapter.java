/*
 * List adapter for search results whose mode comes from the static Search.fromWhere: "jibingku"
 * reads MedicalItem names from diseaseResults, "yaowuku" reads RecordItem names from drugResults,
 * and "hyd" reads IdEntry titles from hydResults. getCount and getView re-read that field on every
 * call, so it must match the lists the adapter was built with.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.dao.IdEntry;
import com.belrebex.hospital.shaoyf.dao.MedicalItem;
import com.belrebex.hospital.shaoyf.dao.RecordItem;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {

	ArrayList diseaseResults, drugResults, hydResults;
	private LayoutInflater inflater;

	/**
	 * Fills only hydResults; the other two lists stay null, so this constructor suits a fromWhere
	 * other than "jibingku" or "yaowuku".
	 */
	public SearchResultAdapter(ArrayList hydResults, Context context) {
		this.hydResults = hydResults;
		inflater = LayoutInflater.from(context);
	}

	public SearchResultAdapter(ArrayList diseaseResults, ArrayList drugResults,
			Context context) {
		this.diseaseResults = diseaseResults;
		this.drugResults = drugResults;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (Search.fromWhere.equals("jibingku")) {
			return diseaseResults.size();
		} else if (Search.fromWhere.equals("yaowuku")) {
			return drugResults.size();
		} else {
			return hydResults.size();
		}

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		if (Search.fromWhere.equals("jibingku")) {
			name.setText(((MedicalItem) diseaseResults.get(position)).getName());
		}
		if (Search.fromWhere.equals("yaowuku")) {
			name.setText(((RecordItem) drugResults.get(position)).getName());
		}
		if (Search.fromWhere.equals("hyd")) {
			name.setText(((IdEntry) hydResults.get(position)).getTitle());
		}

		return convertView;
	}
}
