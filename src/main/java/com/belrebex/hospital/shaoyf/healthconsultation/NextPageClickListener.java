/*
 * Moves the price screen forward one page when next is clicked, updating the page label and
 * calling the loader for the current mode. At the last page it disables next and enables previous
 * instead.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.graphics.Color;
import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	final MedicinePriceActivity activity;
	
	NextPageClickListener(MedicinePriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MedicinePriceActivity.isDrugPrice) {
			// Advances while pageNumber is below totalDrugs: with a total of 3, page 2 goes to 3
			// and loadDrugPrices runs, but page 3 stops.
			if (activity.pageNumber <= activity.totalDrugs-1) {
				activity.pageNumber    = activity.pageNumber + 1;
				activity.pageIndex.setText(String.valueOf(activity.pageNumber));
				activity.loadDrugPrices();
			} else {
				// Reached when pageNumber is at or past the total, a total of 0 included; no
				// request is sent.
				activity.nextPage.setFocusable(false);
				activity.nextPage.setClickable(false);
				activity.nextPage.setTextColor(Color.parseColor("#D3D3D3"));
				activity.prevPage.setFocusable(true);
				activity.prevPage.setClickable(true);
				activity.prevPage.setTextColor(Color.parseColor("#000000"));
			}
		} else {
			// The page advances only while it is below totalServices: with a total of 5, page 5 stops.
			if (activity.pageNumber <= activity.totalServices-1) {
				activity.pageNumber  = activity.pageNumber + 1;
				activity.pageIndex.setText(String.valueOf(activity.pageNumber));
				activity.loadServicePrices();
			} else {
				activity.nextPage.setFocusable(false);
				activity.nextPage.setClickable(false);
				activity.nextPage.setTextColor(Color.parseColor("#D3D3D3"));
				activity.prevPage.setFocusable(true);
				activity.prevPage.setClickable(true);
				activity.prevPage.setTextColor(Color.parseColor("#000000"));
			}
		}
	}

}
