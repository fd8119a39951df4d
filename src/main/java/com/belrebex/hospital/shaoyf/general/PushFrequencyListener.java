/*
 * Choice handler for the push-frequency list: it stores the chosen position in the card's
 * pushFrequencyIndex and shows a matching fixed label in frequencyView.
 */
package com.belrebex.hospital.shaoyf.general;

import android.content.DialogInterface;

class PushFrequencyListener implements DialogInterface.OnClickListener {
	final MyCard card;

	PushFrequencyListener(MyCard myCard) {
		this.card = myCard;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		this.card.pushFrequencyIndex = whichButton;
		// Positions 0 to 4 each get a label; any other index is still stored but leaves the label
		// unchanged.
		switch (whichButton) {
		case 0:
			this.card.frequencyView.setText("\u6bcf\u6b21\u53eb\u53f7\u90fd\u63a8\u9001");
			break;
		case 1:
			this.card.frequencyView.setText("\u6bcf\u53eb2\u4e2a\u53f7\u63a8\u9001\u4e00\u6b21");
			break;
		case 2:
			this.card.frequencyView.setText("\u6bcf\u53eb5\u4e2a\u53f7\u63a8\u9001\u4e00\u6b21");
			break;
		case 3:
			this.card.frequencyView.setText("\u6bcf\u53eb10\u4e2a\u53f7\u63a8\u9001\u4e00\u6b21");
			break;
		case 4:
			this.card.frequencyView.setText("\u5173\u95ed\u53eb\u53f7\u63a8\u9001");
		}
	}
}
