/*
 * Holds the four views of one record row so RecordAdapter can take them from the row's tag instead
 * of looking them up again.
 */
package com.belrebex.hospital.shaoyf.healthcard;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	final RecordAdapter adapter;

	public ViewHolder(RecordAdapter recordAdapter) {
		adapter = recordAdapter;
	}

	public TextView dateView;
	public TextView typeView;
	public ImageView cancelButton;
	public TextView departmentView;
}
