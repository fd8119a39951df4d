/*
 * Home-button listener for the smoke test result: a click closes every activity on the shared
 * ActivityStack, not just this result screen.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.ActivityStack;

class SmokeResultHomeListener implements View.OnClickListener {
	final SmokeSelfTest2Result result;

	SmokeResultHomeListener(SmokeSelfTest2Result result) {
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		// Home: clears the whole ActivityStack.
		ActivityStack.getInstance().finishAll();
	}

}
