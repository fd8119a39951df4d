package com.belrebex.hospital.shaoyf.sheet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the typed ID card number at the same text size as a restored one.
 */
class CardNumberWatcher implements TextWatcher {
	final SheetZiZhuActivity activity;

	CardNumberWatcher(SheetZiZhuActivity sheetZiZhuActivity) {
		activity = sheetZiZhuActivity;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		activity.idCardEdit.setTextSize(17);
	}
}
