/*
 * Opens the Experts screen on click with isAppiont set to false and departmentDoctor set to true,
 * after setting the static Experts.pageType to 1.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.belrebex.hospital.shaoyf.experts.Experts;

/**
 * 点击后打开科室医生（Experts）界面
 */
class OpenExpertsListener implements OnClickListener
{
	final MainActivity activity;

	OpenExpertsListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		Log.i("q", "返回值=1，登录状态");
		Intent intentDepatment = new Intent();
		intentDepatment.putExtra("isAppiont", false);
		intentDepatment.putExtra("departmentDoctor", true);
		intentDepatment.setClass(activity.hostActivity, Experts.class);
		// pageType is static, so the value stays set for every later reader until other code
		// changes it.
		Experts.pageType = 1;
		activity.startActivity(intentDepatment);
	}
}
