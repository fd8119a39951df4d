/*
 * Holds the five text views of one settlement-record row, so PayHistoryAdapter can cache them in
 * the row view's tag and reuse them when rows are recycled.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.widget.TextView;

/**
 * 结算记录适配器优化adapter
 */
class HistoryViewHolder {
	final PayHistoryAdapter adapter;
	TextView statusText,timeText,totalText,payText,attentionText;

	HistoryViewHolder(PayHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
