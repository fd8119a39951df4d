/*
 * Click handler that only reports refusal: it puts a fixed message into the card's shared toast
 * and shows it, leaving the rest of the screen unchanged.
 */
package com.belrebex.hospital.shaoyf.general;

import android.view.View;

class AgreementRejectClickListener implements View.OnClickListener {
	final MyCard card;

	AgreementRejectClickListener(MyCard myCard) {
		this.card = myCard;
	}

	@Override
	public void onClick(View v) {
		this.card.toast.setText("\u672a\u540c\u610f\u6ce8\u518c\u534f\u8bae");
		this.card.toast.show();
	}
}
