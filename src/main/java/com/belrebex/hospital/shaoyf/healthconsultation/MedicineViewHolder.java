/*
 * Caches the three text views of one price row so getView skips repeated findViewById lookups.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.widget.TextView;

class MedicineViewHolder {
	final MedicinePriceAdapter adapter;
	
	MedicineViewHolder(MedicinePriceAdapter adapter) {
		this.adapter = adapter;
	}
	TextView nameText;
	TextView priceText;
	TextView sourceText;
}
