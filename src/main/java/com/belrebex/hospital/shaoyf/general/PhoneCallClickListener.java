/*
 * Click handler that asks for confirmation before dialing: it shows an alert quoting the trimmed
 * text of phoneView, with a confirm button handled by PhoneCallConfirmListener and a cancel button
 * that only closes the alert.
 */
package com.belrebex.hospital.shaoyf.general;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class PhoneCallClickListener implements View.OnClickListener {
	final MyCard card;
	private final TextView phoneView;

	PhoneCallClickListener(MyCard myCard, TextView textView) {
		this.card = myCard;
		this.phoneView = textView;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(this.card)
				.setTitle("\u63d0\u793a")
				.setMessage("\u662f\u5426\u62e8\u6253\uff1a" + this.phoneView.getText().toString().trim())
				.setPositiveButton("\u62e8\u6253", new PhoneCallConfirmListener(this,
						this.phoneView)).setNegativeButton("\u53d6\u6d88", null).show();
	}
}
