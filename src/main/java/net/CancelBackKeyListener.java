/*
 * Key filter for the cancel confirmation dialog. Back and Search are consumed, so the dialog can
 * only be left through its buttons.
 */
package net;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelBackKeyListener implements DialogInterface.OnKeyListener{
	final AppointmentDialogs outer;
	CancelBackKeyListener(AppointmentDialogs outer){
		this.outer = outer;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH||keyCode== KeyEvent.KEYCODE_BACK;//不响应back search按键
	}
}
