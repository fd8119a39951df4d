/*
 * Holds the three text views of one list row so SheetJsonAdapter can refill a recycled row without
 * looking them up again.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.widget.TextView;

public final class SheetJsonViewHolder {
    public TextView indexText;
    public TextView typeText;
    public TextView dateText;
    final SheetJsonAdapter adapter;

    public SheetJsonViewHolder(SheetJsonAdapter sheetJsonAdapter) {
        this.adapter = sheetJsonAdapter;
    }
}
