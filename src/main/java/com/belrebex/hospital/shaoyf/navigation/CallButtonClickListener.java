/*
 * Asks in a dialog whether to dial the number shown on the navigation screen, and hands a
 * confirmed choice to CallConfirmListener2.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.app.AlertDialog;
import android.view.View;

class CallButtonClickListener implements View.OnClickListener {
	final Navigation navigation;

	CallButtonClickListener(Navigation navigation) {
		super();
		this.navigation = navigation;
	}

	@Override
	public void onClick(View v) {
		// The number is read and trimmed when the click happens, so the title shows what the phone
		// field holds at that moment.
		new AlertDialog.Builder(navigation)
				.setTitle(
						"是否拨打：" + navigation.phone1Text.getText().toString().trim())
				.setPositiveButton("拨打", new CallConfirmListener2(this))
				.setNegativeButton("取消", null).show();
	}

}
