/*
 * Caches a list row's header and name TextViews so getView skips repeated findViewById lookups.
 */
package com.belrebex.hospital.shaoyf.diesaseanddrug;

import android.widget.TextView;

class ViewHolder {
	TextView titleView;
	TextView nameView;
}
