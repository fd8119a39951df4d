/*
 * Opens PayDetailActivity for a tapped row of the trade list, passing that row's item, fee and
 * createdTime (as the "time" extra) as strings. Rows are read from the activity's tradeArray,
 * which PayMent2ResultHandler fills from the same array it builds the rows from, so list position
 * i is array entry i.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PayMent2ItemClickListener
implements AdapterView.OnItemClickListener {
    final PayMent2ResultHandler handler;

    PayMent2ItemClickListener(PayMent2ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = this.handler.activity.tradeArray.optJSONObject(position).optString("item");
        String fee = this.handler.activity.tradeArray.optJSONObject(position).optString("fee");
        String time = this.handler.activity.tradeArray.optJSONObject(position).optString("createdTime");
        Intent intent = new Intent(this.handler.activity, PayDetailActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("fee", fee);
        intent.putExtra("time", time);
        this.handler.activity.startActivity(intent);
    }
}
