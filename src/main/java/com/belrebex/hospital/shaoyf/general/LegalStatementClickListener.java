/*
 * Click handler that shows the card's statLawText with two buttons whose handlers set the check
 * box: the positive one ticks it through AgreeClickListener, the negative one clears it through
 * DisagreeClickListener. A fresh dialog and fresh handlers are built on every click.
 */
package com.belrebex.hospital.shaoyf.general;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.callalix.hospital.shaoyifu.R;

class LegalStatementClickListener implements View.OnClickListener {
	final MyCard card;
	private final CheckBox checkBox;

	LegalStatementClickListener(MyCard myCard, CheckBox checkBox) {
		this.card = myCard;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(this.card)
				.setIcon(R.drawable.warning)
				.setTitle("\u6cd5\u5f8b\u58f0\u660e")
				.setMessage(this.card.statLawText)
				.setPositiveButton("\u540c\u610f", new AgreeClickListener(this,
						this.checkBox))
				.setNegativeButton("\u4e0d\u540c\u610f", new DisagreeClickListener(this,
						this.checkBox)).create().show();
	}
}
