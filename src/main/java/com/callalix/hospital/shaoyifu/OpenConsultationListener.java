/*
 * Opens the health consultation screen on click, building the intent from hostActivity and
 * starting it through the MainActivity reference.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belrebex.hospital.shaoyf.healthconsultation.HealthConsultation;

/**
 * 点击后打开健康咨询界面
 */
class OpenConsultationListener implements OnClickListener
{
	final MainActivity activity;

	OpenConsultationListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		Intent intentHealthConsultation = new Intent(activity.hostActivity,
				HealthConsultation.class);
		activity.startActivity(intentHealthConsultation);
	}
}
