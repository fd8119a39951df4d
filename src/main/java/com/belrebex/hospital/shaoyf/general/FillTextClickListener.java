package com.belrebex.hospital.shaoyf.general;

import android.content.DialogInterface;
import android.widget.EditText;

class FillTextClickListener implements DialogInterface.OnClickListener {
	final MyCard card;
	private final EditText input;

	FillTextClickListener(MyCard myCard, EditText editText) {
		this.card = myCard;
		this.input = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Fills the field with the date chosen in the card's date picker, as yyyy-MM-dd.
		this.input.setText(this.card.datePicker.getDate());
	}
}
