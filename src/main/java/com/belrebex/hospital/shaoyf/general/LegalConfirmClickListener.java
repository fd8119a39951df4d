/*
 * Click handler that shows the card's statLawText in an alert with a warning icon and a single
 * button; unlike LegalStatementClickListener, that button's LegalDismissListener has an empty
 * body, so no check box changes.
 */
package com.belrebex.hospital.shaoyf.general;

import android.app.AlertDialog;
import android.view.View;

import com.callalix.hospital.shaoyifu.R;

class LegalConfirmClickListener implements View.OnClickListener {
	final MyCard card;

	LegalConfirmClickListener(MyCard myCard) {
		this.card = myCard;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(this.card)
				.setIcon(R.drawable.warning)
				.setTitle("\u6cd5\u5f8b\u58f0\u660e")
				.setMessage(this.card.statLawText)
				.setPositiveButton("\u786e\u5b9a", new LegalDismissListener(this)).create()
				.show();
	}
}
