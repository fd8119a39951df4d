/*
 * Applies the same dot handling as BannerSelectListener to the gallery built from cached
 * titlePhoto files after a 500 banner reply.
 */
package com.callalix.hospital.shaoyifu;

import android.view.View;
import android.widget.AdapterView;

class TitlePhotoSelectListener implements AdapterView.OnItemSelectedListener {

	final MainActivityHandler handler;

	TitlePhotoSelectListener(MainActivityHandler mainActivityHandler) {
		handler = mainActivityHandler;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// position indexes imageViews, which holds one dot per cached file; with four files and
		// position 3, only the last dot is filled.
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
