/*
 * Opens ZizhuTotalActivity on click, using hostActivity as the intent's context and starting it
 * through the MainActivity reference.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belrebex.hospital.shaoyf.zhinfzheng.ZizhuTotalActivity;

/**
 * 点击后打开ZizhuTotalActivity界面
 */
class OpenZizhuListener implements OnClickListener
{
	final MainActivity activity;

	OpenZizhuListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		Intent intentZizhu = new Intent(this.activity.hostActivity,
				ZizhuTotalActivity.class);
		activity.startActivity(intentZizhu);
	}
}
