/*
 * Opens the medical encyclopedia screen on click with the extra isOld set to false, using
 * hostActivity as the intent's context and starting it through the MainActivity reference.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belrebex.hospital.shaoyf.medicalencylopedia.MedicalEncy;

/**
 * 点击后打开医学百科界面
 */
class OpenEncyclopediaListener implements OnClickListener
{
	final MainActivity activity;

	OpenEncyclopediaListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		Intent intentDisease = new Intent();
		intentDisease.putExtra("isOld", false);
		intentDisease.setClass(activity.hostActivity, MedicalEncy.class);
		activity.startActivity(intentDisease);
	}
}
