/*
 * Caches a notice row's text view so ConsultNoticeAdapter can rebind rows without looking the view
 * up again.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.widget.TextView;

class NoticeViewHolder {
	NoticeViewHolder(ConsultNoticeAdapter adapter) {
		this.adapter = adapter;
	}

	final ConsultNoticeAdapter adapter;

	TextView nameView;
}
