/*
 * Shows the change-password layout on top of the behaviour inherited from LoginActivity, registers
 * itself in the shared ActivityStack, and reports pause and resume to StatService.
 */
package com.belrebex.hospital.shaoyf.general;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.belrebex.hospital.shaoyf.common.ActivityStack;
import com.callalix.hospital.shaoyifu.R;

public class ChangePassWordActivity extends LoginActivity {

	public void home(View view) {
		ActivityStack.getInstance().finishAll();
	}

	public void onClicked(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		// Pushing onto the stack lets home() close this screen together with the other registered
		// activities.
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

}
