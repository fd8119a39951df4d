/*
 * Empties the search field on click; a SearchTextWatcher on that field then hides the search
 * results and shows the main list.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.view.View;

class ClearSearchListener implements View.OnClickListener
{
	ClearSearchListener(Queuing queuing) {
        this.queuing = queuing;
    }
	final Queuing queuing;
	@Override
	public void onClick(View v)
	{
		queuing.searchEditText.setText("");
	}
	
}
