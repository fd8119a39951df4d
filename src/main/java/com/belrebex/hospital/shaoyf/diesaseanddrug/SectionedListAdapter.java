/*
 * Backs the DiagnosisToolBox alphabetic list, with one constructor for MedicalItem diseases and
 * one for RecordItem drugs, told apart only by whether fromWhere comes before or after the list.
 * Each constructor maps every section letter, taken via toolBox.firstLetter from each item's
 * description or content, to the first position where it occurs, and hands that map to
 * toolBox.alphabeticBar. getView then shows a letter header on a row only when its letter differs
 * from the row above, which assumes items of one letter are contiguous.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.dao.MedicalItem;
import com.belrebex.hospital.shaoyf.dao.RecordItem;
import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

class SectionedListAdapter extends BaseAdapter {

	final DiagnosisToolBox toolBox;
	private LayoutInflater inflater;
	/**
	 * Only one of these is set, matching the constructor used; fromWhere decides which one is
	 * read.
	 */
	private List diseases, drugs;
	private HashMap alphaIndexer;
	private String[] sections;
	private String fromWhere;

	public SectionedListAdapter(DiagnosisToolBox toolBox, Context context,
			String fromWhere, List diseases) {
		this.toolBox = toolBox;
		inflater = LayoutInflater.from(context);
		this.diseases = diseases;
		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[diseases.size()];
		this.fromWhere = fromWhere;

		for (int i = 0; i < diseases.size(); i++) {

			String name = toolBox.firstLetter(((MedicalItem) diseases.get(i)).getDescription());

			// Keeping only the first occurrence maps each letter to the start of its run; for
			// letters A, A, B at positions 0, 1, 2 the map is {A=0, B=2}.
			if (!(alphaIndexer.containsKey(name))) {
				alphaIndexer.put(name, i);
			}
		}

		Set sectionLetters = alphaIndexer.keySet();
		ArrayList sectionList = new ArrayList(sectionLetters);
		// sections becomes the sorted set of letters, replacing the array sized to the item count
		// above.
		Collections.sort(sectionList);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);
		toolBox.alphabeticBar.setAlphaIndexer(alphaIndexer);
	}

	public SectionedListAdapter(DiagnosisToolBox toolBox, Context context, List drugs,
			String fromWhere) {
		this.toolBox = toolBox;
		inflater = LayoutInflater.from(context);
		this.drugs = drugs;
		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[drugs.size()];
		this.fromWhere = fromWhere;

		for (int i = 0; i < drugs.size(); i++) {

			String name = toolBox.firstLetter(((RecordItem) drugs.get(i)).getContent());

			if (!(alphaIndexer.containsKey(name))) {
				alphaIndexer.put(name, i);
			}
		}

		Set sectionLetters = alphaIndexer.keySet();
		ArrayList sectionList = new ArrayList(sectionLetters);
		Collections.sort(sectionList);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);
		toolBox.alphabeticBar.setAlphaIndexer(alphaIndexer);
	}

	@Override
	public int getCount() {
		// Anything other than "jibingku" reads drugs, so fromWhere must agree with the constructor
		// that was used.
		if (fromWhere.equals("jibingku")) {
			return diseases.size();
		} else {
			return drugs.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (fromWhere.equals("jibingku")) {
			return diseases.get(position);
		} else {
			return drugs.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Row views are recycled: a new row caches its two TextViews in a ViewHolder tag, and a
		// reused row reads them back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();

			holder.titleView = (TextView) convertView.findViewById(R.id.alpha);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String current, previous;
		if (fromWhere.equals("jibingku")) {
			String item = ((MedicalItem) diseases.get(position)).getName();
			holder.nameView.setText(item);
			current = toolBox
					.firstLetter(((MedicalItem) diseases.get(position)).getDescription());

			// Row 0 compares against a single space, so it gets a header unless its own letter is
			// a space.
			previous = (position - 1 >= 0) ? toolBox.firstLetter(((MedicalItem) diseases
					.get(position - 1)).getDescription()) : " ";
		} else {
			String item = ((RecordItem) drugs.get(position)).getName();
			holder.nameView.setText(item);
			current = toolBox.firstLetter(((RecordItem) drugs.get(position))
					.getContent());

			previous = (position - 1 >= 0) ? toolBox.firstLetter(((RecordItem) drugs.get(
					position - 1)).getContent()) : " ";

		}
		// For letters A, A, B the headers appear on rows 0 and 2; row 1 hides its header with GONE
		// so it takes no space.
		if (!previous.equals(current)) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(current);
		} else {
			holder.titleView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
