/*
 * Hides the soft keyboard through the window token of the given EditText.
 */
package com.belrebex.hospital.shaoyf.common;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
	
	public static void hideKeyboard(Activity activity, EditText editText){
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

}
