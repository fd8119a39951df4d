/*
 * Caches the four text views of one report row, including the reviewed label, so SheetMapAdapter
 * can refill recycled rows without new view lookups.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.widget.TextView;

public final class SheetMapViewHolder {
    public TextView indexText;
    public TextView typeText;
    public TextView dateText;
    public TextView reviewedText;
    final SheetMapAdapter adapter;

    public SheetMapViewHolder(SheetMapAdapter sheetMapAdapter) {
        this.adapter = sheetMapAdapter;
    }

}
