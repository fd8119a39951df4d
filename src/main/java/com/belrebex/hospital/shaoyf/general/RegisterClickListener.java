package com.belrebex.hospital.shaoyf.general;

import android.view.View;

/**
 * Hands the registration click to AppState with this screen.
 */
class RegisterClickListener implements View.OnClickListener {
	final MyCard card;

	RegisterClickListener(MyCard myCard) {
		this.card = myCard;
	}

	@Override
	public void onClick(View v) {
		AppState.onbtnRegisterClicked(this.card);
	}
}
