package com.belrebex.hospital.shaoyf.general;

import android.view.View;

/**
 * Opens the push-frequency choice on every click.
 */
class MyCardClickListener implements View.OnClickListener {
	final MyCard card;

	MyCardClickListener(MyCard myCard) {
		this.card = myCard;
	}

	@Override
	public void onClick(View v) {
		this.card.showPushFrequencyDialog();
	}
}
