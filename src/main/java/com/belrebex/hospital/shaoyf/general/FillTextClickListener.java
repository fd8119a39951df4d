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
		// Each click fills the field with the next value from the card's generator.
		this.input.setText(this.card.generator.next());
	}
}
