/*
 * Each click draws a new random token, stores it in Queuing.deptTitle and opens BookQueueInfo with
 * that token as the deviceToken extra.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.content.Intent;
import android.view.View;

import java.security.SecureRandom;

class BookQueueClickListener implements View.OnClickListener
{
	BookQueueClickListener(Queuing queuing) {
        this.queuing = queuing;
    }

	final Queuing queuing;

	@Override
	public void onClick(View v)
	{
		SecureRandom rand = new SecureRandom();

		// Masking with Long.MAX_VALUE clears the sign bit, so a nextLong of -5 becomes
		// 9223372036854775803.
		Queuing.deptTitle = (rand.nextLong() & Long.MAX_VALUE) + "";

		Intent intent = new Intent();
		intent.setClass(queuing, BookQueueInfo.class);
		intent.putExtra("deviceToken", Queuing.deptTitle);
		queuing.startActivity(intent);
	}
}
