/*
 * Continue button of the input dialog. It empties the user info and address fields captured when
 * the dialog was built, so both can be typed again.
 */
package net;

import android.content.DialogInterface;
import android.widget.EditText;

class ClearInputListener implements DialogInterface.OnClickListener{
	final AppointmentDialogs outer;
	private final EditText userInfoField;
	private final EditText addressField;
	ClearInputListener(AppointmentDialogs outer,final EditText userInfoField,final EditText addressField){
		this.outer = outer;
		this.userInfoField = userInfoField;
		this.addressField = addressField;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		userInfoField.setText("");
		addressField.setText("");
	}
	
}
