/*
 * Gates the appointment entry on login: a tap reads LoginState from the private "State"
 * preferences and opens the Appointment screen when it is 1. When it is 0, the tap shows a
 * centered toast and calls AppState.openMyCard instead.
 */
package com.callalix.hospital.shaoyifu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.appointment.Appointment;
import com.belrebex.hospital.shaoyf.general.AppState;

class AppointmentClickListener implements View.OnClickListener {

	final MainActivity activity;

	AppointmentClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences state = activity.hostActivity.getSharedPreferences(
				"State", Context.MODE_PRIVATE);
		// A missing key reads as 0, so a user who never logged in takes the first branch; any
		// value other than 0 or 1 matches neither branch and the tap does nothing.
		int loginstate = state.getInt("LoginState", 0);
		if (loginstate == 0) {
			Log.i("q", "返回值=0，未登录状态");
			Toast toast = Toast.makeText(activity.hostActivity
					.getApplicationContext(), "请先登录", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			AppState.openMyCard((Activity) activity.hostActivity);
		}
		if (loginstate == 1) {
			Log.i("q", "返回值=1，登录状态");
			Intent intent = new Intent();
			intent.setClass(activity.getActivity(), Appointment.class);
			activity.startActivity(intent);
		}
	}
}
