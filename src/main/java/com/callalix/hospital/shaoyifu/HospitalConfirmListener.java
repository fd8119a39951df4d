/*
 * When the dialog's confirm button is pressed, shows the district held in selectedDistrict with a
 * fixed prefix and swaps the district icon. It also stores the matching hospital code under
 * "State"/"hospitalName", so LeftMenuFragment restores the same district on its next onResume.
 */
package com.callalix.hospital.shaoyifu;

import android.content.DialogInterface;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;

/**
 * 院区选择按钮的监听类
 * 用户在弹出的菜单中选择相应院区的时候，确认选择将院区名称的图形显示改为被选中院区
 */
class HospitalConfirmListener implements DialogInterface.OnClickListener {
	final LeftMenuFragment fragment;

	HospitalConfirmListener(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String districtName = fragment.dists[fragment.selectedDistrict];
		fragment.districtText.setText("样例集团"+districtName);
		
		// Indexes other than 0 and 1 change only the text, leaving the icon and the stored code as
		// they were.
		switch (fragment.selectedDistrict) {
		case 0:
			fragment.districtImage.setImageResource(R.drawable.shaoyifubenbu);
			HospitalConfig.putString(fragment.getActivity(), "State", "hospitalName", "shaoyifu");
			break;
		case 1:
			fragment.districtImage.setImageResource(R.drawable.shaoyifuxiashayuanqu);
			HospitalConfig.putString(fragment.getActivity(), "State", "hospitalName", "shaoyifuxs");
			break;
		default:
			break;
		}
	}
}
