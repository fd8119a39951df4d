/*
 * Handles a tap on a search result row. It hides the keyboard, records the row's id in
 * Queuing.lastRequestId, then requests either the current order or the expert order for that
 * department, chosen by Queuing.expertMode. Both requests pass request code 4 and
 * owner.queuingHandler to HttpClient, while the same requests made by
 * QueuingHelper.loadQueueStatus use code 130. Queuing.hospitalCode picks which of two hospital
 * paths is used.
 */
package com.belrebex.hospital.shaoyf.queuing;

import net.HttpClient;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.common.KeyboardUtils;
import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;
import org.json.JSONObject;

class CurrentOrderClickListener implements AdapterView.OnItemClickListener
{
    CurrentOrderClickListener(QueuingMessageHandler queuingMessageHandler) {
        this.outer = queuingMessageHandler;
    }

    final QueuingMessageHandler outer;
    
	@Override
		public void onItemClick(final AdapterView<?> adapterview, final View view, final int i,
			final long l)
		{
		try
		{
			KeyboardUtils.hideKeyboard(outer.owner, outer.owner.searchEditText);

			// Row index i indexes owner.deptArray directly, so the list must show that array in
			// the same order; a row without "id" throws JSONException and nothing is requested.
			Queuing.lastRequestId = outer.owner.deptArray.getJSONObject(i).getString("id");
			JSONObject jsonobject = new JSONObject();
			if (!Queuing.expertMode)
			{
				try
				{
					// Only the normal current-order request carries a body, the device token held
					// in Queuing.deptTitle; the expert request below sends null.
					jsonobject.put("deviceToken", Queuing.deptTitle);
					Queuing.firstTabButton.setBackgroundResource(R.drawable.zjjh);
					Queuing.secondTabButton.setBackgroundResource(R.drawable.ptjh_press);
					// Any hospitalCode other than the fixed code selects the alternate hospital
					// path; a null hospitalCode throws here and ends in the catch below, which
					// dismisses the loading view and shows the generic error toast.
					if (Queuing.hospitalCode.equals("shaoyifu"))
					{
						HttpClient.getJson(
							"https://queue.example:8089/proxy/hospitals/shaoyifu/departments/" + Queuing.lastRequestId + "/currentorder", jsonobject, 4,
							outer.owner.queuingHandler);
					}
					else
					{
						HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifuxs/departments/" + Queuing.lastRequestId
							+ "/currentorder", jsonobject, 4, outer.owner.queuingHandler);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Queuing.loadingDialog.dismissLoadingView();
					outer.owner.toast.setText("发生了未知错误！");
					outer.owner.toast.show();
				}
			}
			else
			{
				Log.v("q", "expter list!!!!!!!!!!!!");
				try
				{
					if (Queuing.hospitalCode.equals("shaoyifu"))
					{
						HttpClient.getJson(
							"https://queue.example:8089/proxy/hospitals/shaoyifu/departments/" + Queuing.lastRequestId + "/expertorder", null, 4,
							outer.owner.queuingHandler);
					}
					else
					{
						HttpClient.getJson("https://queue.example:8089/proxy/hospitals/shaoyifuxs/departments/" + Queuing.lastRequestId
							+ "/expertorder", null, 4, outer.owner.queuingHandler);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Queuing.loadingDialog.dismissLoadingView();
					outer.owner.toast.setText("发生了未知错误！");
					outer.owner.toast.show();
				}
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}

	}

	
}
