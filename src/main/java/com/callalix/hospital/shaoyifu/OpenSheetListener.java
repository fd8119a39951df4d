/*
 * Opens SheetZiZhuActivity on click, using hostActivity as the intent's context and starting it
 * through the MainActivity reference.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belrebex.hospital.shaoyf.sheet.SheetZiZhuActivity;

/**
 * 点击后打开SheetZiZhuActivity界面
 */
class OpenSheetListener implements OnClickListener
{
	final MainActivity activity;

	OpenSheetListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		Intent intentSheet = new Intent(this.activity.hostActivity,
				SheetZiZhuActivity.class);
		activity.startActivity(intentSheet);
	}
}
