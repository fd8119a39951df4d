/*
 * Save handler for the profile form filled by MyCardHandler: each click hides the soft keyboard
 * and resubmits user info through AppState with the card as context.
 */
package com.belrebex.hospital.shaoyf.general;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

class SaveUpdateClickListener implements View.OnClickListener {
	final MyCardHandler handler;
    private final Button button;

	SaveUpdateClickListener(MyCardHandler myCardHandler, Button button) {
		this.handler = myCardHandler;
        this.button = button;
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard using the save button's window token, then submits the current
		// AppState.userName.
		InputMethodManager imm = (InputMethodManager) this.handler.card
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(button
				.getWindowToken(), 0);
		// No form fields are read here; the call passes only the card and the stored user name.
		AppState.submitUserInfo(this.handler.card, AppState.userName);
	}
}
