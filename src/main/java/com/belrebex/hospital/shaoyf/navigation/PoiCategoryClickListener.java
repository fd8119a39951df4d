/*
 * Grid click handler that turns the clicked position into a search keyword and opens PoiSearchDemo
 * with that keyword in the searchContent extra.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PoiCategoryClickListener implements AdapterView.OnItemClickListener {

	final NearBy nearBy;

	PoiCategoryClickListener(NearBy nearBy) {
		this.nearBy = nearBy;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to 4 map to parking, bank, supermarket, dining and lodging; any other
		// position, 5 or higher, maps to leisure.
		String searchKey = (position == 0) ? "停车场" : (position == 1) ? "银行"
				: (position == 2) ? "超市" : (position == 3) ? "餐饮"
						: (position == 4) ? "住宿" : "休闲";
		Intent intent = new Intent(nearBy, PoiSearchDemo.class);
		intent.putExtra("searchContent", searchKey);
		nearBy.startActivity(intent);
	}

}
