/*
 * Background thread that once a second reads login and profile fields from the "State" preferences
 * and pushes them to the UI. Each tick sends one message with arg1 0 to the left menu's handler
 * carrying the profile strings, and one with arg1 2 to the main activity's handler carrying the
 * login flag. The static running flag ends the loop after the current sleep.
 */
package com.belrebex.hospital.shaoyf.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.callalix.hospital.shaoyifu.LeftMenuFragment;
import com.callalix.hospital.shaoyifu.NewMainActivity;

public class PollingThread extends Thread {
	public static boolean running = true;
	LeftMenuFragment mainHolder;

	Context context;
	NewMainActivity mainActivity;

	public PollingThread(Context context, LeftMenuFragment mainHolder, NewMainActivity mainActivity) {
		this.context = context;
		this.mainHolder = mainHolder;
		this.mainActivity = mainActivity;
	}

	public boolean isLoggedIn() {
		SharedPreferences sp = context.getSharedPreferences("State", Context.MODE_PRIVATE);
		int cState = sp.getInt("LoginState", 0);
		
		// Only a stored value of 1 counts as logged in; a missing key reads as 0.
		return cState==1;
	}
	
	@Override
	public void run() {
		try {
			while (running) {
				sleep(1000);
				
				SharedPreferences sp = context.getSharedPreferences("State", Context.MODE_PRIVATE);
				int cState = sp.getInt("LoginState", 0);
				
				String idCard = sp.getString("tvIdcardNum", null);
				String realName = sp.getString("tvRealName", null);
				String picPath = sp.getString("picpath", null);
				String medicalCard = sp.getString("medicalId", null);

				// Messages are told apart by arg1, not by what, so each receiving handler must
				// switch on arg1.
				Message msg1 = new Message();
				msg1.getData().putString("tvIdcardNum", idCard);
				msg1.getData().putString("tvRealName", realName);
				msg1.getData().putString("picpath", picPath);
				msg1.getData().putString("medicalId", medicalCard);
				msg1.arg1 = 0;
				mainHolder.handler.sendMessage(msg1);

				Message msg = new Message();
				boolean isLogo = isLoggedIn();

				msg.getData().putBoolean("isLogo", isLogo);
				msg.arg1 = 2;
				mainActivity.handler.sendMessage(msg);

			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		super.run();
	}
}
