/*
 * Rewires the button's click handler whenever the agreement box changes: checked points it at the
 * card's registerListener, unchecked at the card's agreementRejectListener.
 */
package com.belrebex.hospital.shaoyf.general;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MyCard card;
	private final CheckBox checkBox;
	private final Button button;

	AgreementCheckedListener(MyCard myCard, CheckBox checkBox, Button button) {
		this.card = myCard;
		this.checkBox = checkBox;
		this.button = button;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton,
			boolean isChecked) {
		// The branch goes by the stored check box's current state, not by the isChecked argument.
		if (this.checkBox.isChecked()) {
			this.button.setOnClickListener(this.card.registerListener);
		} else {
			this.button.setOnClickListener(this.card.agreementRejectListener);
		}
	}
}
