/*
 * Opens one expert's details when a row of the expert list is tapped. It sets
 * expertActivity.viewState to 103, logs the expert array and calls showExpert with the row
 * position. That position indexes the experts array that ExpertHandler also gave the list adapter.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ExpertItemClickListener implements AdapterView.OnItemClickListener {
    private final ExpertHandler handler;

    ExpertItemClickListener(ExpertHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        handler.expertActivity.viewState = position;
        handler.expertActivity.viewState = 103;
        Log.v("q", "expertJsonArray:" + handler.expertActivity.experts);
        handler.expertActivity.showExpert(position);
    }
}
