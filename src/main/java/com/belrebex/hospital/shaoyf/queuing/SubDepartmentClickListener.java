/*
 * Handles a tap on a department row. It stores the row's id from owner.mainArray in
 * Queuing.lastRequestId, shows the loading view, sets QueuingHelper.index to 104 and loads that
 * department's queue status. A row without "id" stops before the loading view is shown.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class SubDepartmentClickListener implements AdapterView.OnItemClickListener
{

	SubDepartmentClickListener(QueuingMessageHandler queuingMessageHandler) {
        this.outer = queuingMessageHandler;
    }

	final QueuingMessageHandler outer;
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long l)
	{
		try
		{
			Queuing.lastRequestId = outer.owner.mainArray.getJSONObject(position).getString("id");
			Queuing.loadingDialog.showLoadingView("正在加载……", outer.owner.context);
			QueuingHelper.index = 104;
			QueuingHelper.loadQueueStatus(outer.owner);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

}
