/*
 * Positive-button handler for the legal statement dialog built by LegalStatementClickListener:
 * pressing it sets the shared check box to checked, which fires any checked-change listener on
 * that box.
 */
package com.belrebex.hospital.shaoyf.general;

import android.content.DialogInterface;
import android.widget.CheckBox;

class AgreeClickListener implements DialogInterface.OnClickListener {
	private final CheckBox checkBox;
	final LegalStatementClickListener owner;

	AgreeClickListener(LegalStatementClickListener legalStatementClickListener, CheckBox checkBox) {
		this.owner = legalStatementClickListener;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.checkBox.setChecked(true);
	}
}
