package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * A tapped recent search goes back into the search box, whose watcher searches it again.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final ZhiNengFZActivity activity;

	HistoryItemClickListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.searchEdit.setText((String) ((Map<?, ?>) parent.getItemAtPosition(position)).get("title"));
	}
}
