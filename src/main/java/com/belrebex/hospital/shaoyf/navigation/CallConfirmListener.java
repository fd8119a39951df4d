/*
 * Click handler that asks for confirmation before calling. The dialog title shows the trimmed
 * totalText number, the positive button hands off to CallClickListener and the negative button
 * just closes the dialog.
 */
package com.belrebex.hospital.shaoyf.navigation;

import android.app.AlertDialog;
import android.view.View;

class CallConfirmListener implements View.OnClickListener{

	final Navigation navigation;

	CallConfirmListener(Navigation navigation) {
		this.navigation = navigation;
	}

	@Override
	public void onClick(View v) {
		
		new AlertDialog.Builder(navigation)
				.setTitle(
						"是否拨打："
								+ navigation.totalText.getText()
										.toString().trim())
				.setPositiveButton("拨打", new CallClickListener(this))
				.setNegativeButton("取消", null).show();		
	}
}
