/*
 * Ends the pull list's load-more state, shows a toast and turns load-more off.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.widget.Toast;

class NoMoreDataRunnable implements Runnable {
	final HealthSubject subject;
	
	NoMoreDataRunnable(HealthSubject subject) {
		this.subject = subject;
	}

	@Override
	public void run() {
		subject.pullDownList.onLoadMoreComplete();
		Toast.makeText(subject, "数据已经是最新", 1000).show();
		subject.pullDownList.setMore(false);
	}

}
