/*
 * Choice handler that records the tapped position in the card's selectedSex, which
 * SexSelectListener later uses as an index into sexOptions.
 */
package com.belrebex.hospital.shaoyf.general;

import android.content.DialogInterface;

class SelectIndexListener implements DialogInterface.OnClickListener {
	final MyCard card;

	SelectIndexListener(MyCard myCard) {
		this.card = myCard;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		this.card.selectedSex = whichButton;
	}
}
