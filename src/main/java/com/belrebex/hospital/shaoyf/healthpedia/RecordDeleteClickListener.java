/*
 * Asks for confirmation before a record is deleted. The positive button passes this listener and
 * the row position to ArrangeClickListener; the negative button gets a NoOpClickListener. The
 * dialog is built on the adapter's host activity.
 */
package com.belrebex.hospital.shaoyf.healthpedia;

import android.app.AlertDialog;
import android.view.View;

class RecordDeleteClickListener implements View.OnClickListener {
	final HealthRecordAdapter adapter;
	private final int position;
	 RecordDeleteClickListener(HealthRecordAdapter healthRecordAdapter, int position) {
		this.adapter = healthRecordAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//点击删除 后续处理
		AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.host);
		builder.setTitle("是否删除").setMessage("是否确定删除？")
			      .setPositiveButton("删除", new ArrangeClickListener(this,position))
			      .setNegativeButton("不删除", new NoOpClickListener(this)).create().show();
	}
}
