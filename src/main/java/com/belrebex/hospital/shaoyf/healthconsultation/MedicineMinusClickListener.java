/*
 * Moves a MedicinePriceActivity price list back one page. The static isDrugPrice flag decides
 * whether the drug or the service price loader runs after pageNumber drops. At page 1 nothing is
 * loaded: the previous button is made unclickable and greyed, and the next button is enabled in
 * black.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.graphics.Color;
import android.view.View;

/**简单退转 上一页
 */
class MedicineMinusClickListener implements View.OnClickListener {
	MedicineMinusClickListener(MedicinePriceActivity activity) {
		this.activity = activity;
	}

	final MedicinePriceActivity activity;
	
	@Override
	public void onClick(View v) {
		// Both branches share the same paging steps and differ only in which loader they call.
		if (MedicinePriceActivity.isDrugPrice == true) {
			if (this.activity.pageNumber > 1) {
				
				// pageNumber and its label change before the reload, so from page 3 both show 2
				// when the loader runs.
				this.activity.pageNumber = this.activity.pageNumber - 1;
				this.activity.pageIndex.setText(String
						.valueOf(this.activity.pageNumber));
				this.activity.loadDrugPrices();
			} else {
				// pageNumber is already 1 here, so the count never drops to 0.
				this.activity.prevPage.setFocusable(false);
				this.activity.prevPage.setClickable(false);
				this.activity.prevPage.setTextColor(Color
						.parseColor("#D3D3D3"));

				this.activity.nextPage.setFocusable(true);
				this.activity.nextPage.setClickable(true);
				this.activity.nextPage.setTextColor(Color
						.parseColor("#000000"));
			}
		} else {
			if (this.activity.pageNumber > 1) {
				
				this.activity.pageNumber = this.activity.pageNumber - 1;
				this.activity.pageIndex.setText(String
						.valueOf(this.activity.pageNumber));

				this.activity.loadServicePrices();
			} else {
				this.activity.prevPage.setFocusable(false);
				this.activity.prevPage.setClickable(false);
				this.activity.prevPage.setTextColor(Color
						.parseColor("#D3D3D3"));

				this.activity.nextPage.setFocusable(true);
				this.activity.nextPage.setClickable(true);
				this.activity.nextPage.setTextColor(Color
						.parseColor("#000000"));
			}
		}
	}
}
