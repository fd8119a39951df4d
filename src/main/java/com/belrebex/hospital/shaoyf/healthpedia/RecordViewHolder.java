package com.belrebex.hospital.shaoyf.healthpedia;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one record_listitems row, kept as the row's tag.
 */
class RecordViewHolder {
	final HealthRecordAdapter adapter;

	RecordViewHolder(HealthRecordAdapter adapter) {
		this.adapter = adapter;
	}

	TextView date, department, departmentType, type, status;
	ImageView cancelButton, deleteButton, positionButton;
}
