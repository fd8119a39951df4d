/*
 * Confirm handler that reads sexOptions at the selectedSex position set by SelectIndexListener and
 * writes that text into the edsex view.
 */
package com.belrebex.hospital.shaoyf.general;

import android.content.DialogInterface;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

class SexSelectListener implements DialogInterface.OnClickListener {
	final MyCard card;

	SexSelectListener(MyCard myCard) {
		this.card = myCard;
	}

	@Override
	public void onClick(DialogInterface dialog, int value) {
		String str = this.card.sexOptions[this.card.selectedSex];
		TextView sexView = (TextView) this.card.findViewById(R.id.edsex);
		sexView.setText(str);
	}
}
