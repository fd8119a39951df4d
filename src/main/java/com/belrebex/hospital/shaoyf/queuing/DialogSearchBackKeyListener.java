/*
 * Consumes the search and back keys for a dialog by returning true, so the dialog's default back
 * handling does not run; every other key returns false and is handled normally.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogSearchBackKeyListener  implements DialogInterface.OnKeyListener
{
    DialogSearchBackKeyListener(Queuing queuing) {
        this.queuing = queuing;
    }

    final Queuing queuing;

	@Override
	public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return false;
	}
}
