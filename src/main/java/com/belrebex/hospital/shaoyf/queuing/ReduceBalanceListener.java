/*
 * On the dialog's confirm click, posts a balance-reduction request for the logged-in user with no
 * body and code 806. With no user name nothing is sent, and nothing here catches errors from the
 * post.
 */
package com.belrebex.hospital.shaoyf.queuing;

import net.HttpClient;

import android.content.DialogInterface;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.general.AppState;

class ReduceBalanceListener implements DialogInterface.OnClickListener
{
	ReduceBalanceListener(Queuing queuing) {
        this.queuing = queuing;
    }

	final Queuing queuing;

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		if (AppState.userName != null)
		{
			HttpClient.postText(
				"https://queue.example:8089/proxy/users/" + UrlEncoder.encode(AppState.userName) + "/reducebalance", null, 806, queuing.queuingHandler);
		}
	}
}
