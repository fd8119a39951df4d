/*
 * Handles a tap on a category row. It takes the row's id into Queuing.lastRequestId, reloads the
 * saved user token, labels the department header with the row name plus a colon, shows the loading
 * view and calls QueuingHelper.loadDepartmentList for that category.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrebex.hospital.shaoyf.general.AppState;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;

class DepartmentClickListener implements AdapterView.OnItemClickListener {

	DepartmentClickListener(QueuingMessageHandler queuingMessageHandler) {
        this.outer = queuingMessageHandler;
    }
    final QueuingMessageHandler outer;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        try {
            // position indexes owner.detailArray; a missing id or name throws JSONException and
            // stops the remaining steps, so neither the loading view nor the request follows.
            Queuing.lastRequestId = outer.owner.detailArray.getJSONObject(position).getString("id");
            AppState.userToken = outer.owner.getSharedPreferences("State", Queuing.MODE_PRIVATE).getString("token", null);
            ((TextView) outer.owner.findViewById(R.id.tvQueuingDepartment))
                    .setText(new StringBuilder(String.valueOf(outer.owner.detailArray.getJSONObject(position).getString("name"))).append(":").toString());
			Queuing.loadingDialog.showLoadingView("正在加载……", outer.owner.context);
            QueuingHelper.loadDepartmentList(outer.owner);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
