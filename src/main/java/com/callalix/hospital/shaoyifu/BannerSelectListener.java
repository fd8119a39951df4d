/*
 * Keeps the indicator dots under the banner gallery in step with its selection, for the dots that
 * MainActivityHandler builds from a 200 photo-list reply.
 */
package com.callalix.hospital.shaoyifu;

import android.view.View;
import android.widget.AdapterView;

class BannerSelectListener implements AdapterView.OnItemSelectedListener {

	final MainActivityHandler handler;

	BannerSelectListener(MainActivityHandler mainActivityHandler) {
		handler = mainActivityHandler;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// position indexes imageViews directly; with three dots and position 1, dot 1 gets
		// selectedflag and dots 0 and 2 get unselectedflag.
		for (int i = 0; i < handler.activity.imageViews.length; i++) {
			// 当中心图标被选中时，显示为实心状态的图片，否则显示为空心状态
			handler.activity.imageViews[position]
					.setBackgroundResource(R.drawable.selectedflag);
			if (position != i) {
				handler.activity.imageViews[i]
						.setBackgroundResource(R.drawable.unselectedflag);

			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
