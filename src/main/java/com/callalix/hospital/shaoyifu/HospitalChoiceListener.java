/*
 * Records the row the user taps in the district dialog into the fragment's selectedDistrict, which
 * HospitalConfirmListener reads when the choice is confirmed.
 */
package com.callalix.hospital.shaoyifu;

import android.content.DialogInterface;

/**
 * 院区选择按钮的监听类
 * 用户在弹出的菜单中选择相应院区的时候，将这个院区的序号储存为选中院区 
 */
class HospitalChoiceListener implements DialogInterface.OnClickListener {
	final LeftMenuFragment fragment;

	HospitalChoiceListener(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.selectedDistrict = which;
	}
}
