/*
 * Decides on each tap whether to search or to show history. With text in the box, or with
 * itemIndex at 0, it searches quietly. Otherwise it fills searchList with up to
 * historyItems.length recent keywords and shows the result panel.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.view.View;
import android.widget.SimpleAdapter;

import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tap on the search box searches again for the keyword it holds; an empty box lists the recent
 * searches (historyItems, newest first), if any.
 */
class SearchClickListener implements View.OnClickListener {

	final ZhiNengFZActivity activity;

	SearchClickListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.searchEdit.getText().toString().trim().equals("") || activity.itemIndex == 0) {
			activity.searchQuietly();
			return;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// historyItems is read as a ring at slot i modulo its length. For example, with length 5
		// and itemIndex 7, i runs 6 down to 2 and reads slots 1, 0, 4, 3, 2.
		for (int i = activity.itemIndex - 1; i >= 0 && i >= activity.itemIndex - activity.historyItems.length; i--) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", activity.historyItems[i % activity.historyItems.length]);
			list.add(map);
		}
		activity.searchList.setAdapter(new SimpleAdapter(activity, list, R.layout.list_sheet_zizhu_item,
				new String[] { "title" }, new int[] { R.id.zizhuname }));
		activity.searchList.setOnItemClickListener(new HistoryItemClickListener(activity));
		activity.searchPanel.setVisibility(View.GONE);
		activity.resultPanel.setVisibility(View.VISIBLE);
		activity.pageState = 102;
	}
}
