/*
 * Opens the detail panel for one queue entry. It sets QueuingHelper.index to 101, hides the main
 * layout and the refresh button, shows the detail layout, then fills six TextViews from the tapped
 * entry of owner.queueArray. If any field is missing, the panel switch is undone and index goes
 * back to 100. Queuing.pageFlag records the tapped position only after all six fields parse.
 */
package com.belrebex.hospital.shaoyf.queuing;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import org.json.JSONException;

class QueueDetailClickListener implements AdapterView.OnItemClickListener
{

	QueueDetailClickListener(QueuingMessageHandler queuingMessageHandler) {
        this.outer = queuingMessageHandler;
    }
	final QueuingMessageHandler outer;
    @Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
		// The index and the panel switch happen before parsing. On a JSONException the main
		// layout is shown again instead of the detail layout.
		QueuingHelper.index = 101;
		
		RelativeLayout queuingDeptDetail = (RelativeLayout) outer.owner.findViewById(R.id.ltQueuingMain);
		queuingDeptDetail.setVisibility(View.GONE);
		RelativeLayout queuingDetail = (RelativeLayout) outer.owner.findViewById(R.id.ltQueuingDetail);
 		queuingDetail.setVisibility(View.VISIBLE);
		Queuing.refreshButton.setVisibility(View.GONE);
		String orderNumber, leftTime, leftDept, myNumber, scheTime, currentNumber;
		try
		{
			
			// Local names differ from keys: orderNumber holds "department", leftTime holds "left"
			// and leftDept holds "leftTime", so the setText lines below pair them by key, not by
			// variable name.
			orderNumber = outer.owner.queueArray.getJSONObject(position).getString("department");
			myNumber = outer.owner.queueArray.getJSONObject(position).getString("myOrder");
			leftTime = outer.owner.queueArray.getJSONObject(position).getString("left");
			leftDept = outer.owner.queueArray.getJSONObject(position).getString("leftTime");
			scheTime = outer.owner.queueArray.getJSONObject(position).getString("scheduleTime");
			currentNumber = outer.owner.queueArray.getJSONObject(position).getString("curOrder");
			Queuing.pageFlag = position;
			TextView depart_name = (TextView) outer.owner.findViewById(R.id.departext);
			TextView my_number = (TextView) outer.owner.findViewById(R.id.mynumber);
			TextView left_number = (TextView) outer.owner.findViewById(R.id.leftnumber);
			TextView left_people = (TextView) outer.owner.findViewById(R.id.leftpeople);
			TextView sche_time = (TextView) outer.owner.findViewById(R.id.scheduleTime);
			TextView left_time = (TextView) outer.owner.findViewById(R.id.leftTime);
			depart_name.setText(orderNumber);
			my_number.setText(myNumber + "号");
			// For example, curOrder 12 and myOrder 15 show 第12号 and 15号, and a leftTime of 30
			// shows 30分钟.
			left_number.setText("第" + currentNumber + "号");
			left_people.setText(leftTime);
			sche_time.setText(scheTime);
			left_time.setText(leftDept + "分钟");
		}catch (JSONException e1){
			e1.printStackTrace();
			// No TextView is set until all six reads succeed, so a failure leaves the hidden
			// detail panel with its old text rather than half-updated.
			QueuingHelper.index = 100;
			queuingDetail.setVisibility(View.GONE);
			queuingDeptDetail.setVisibility(View.VISIBLE);
			Queuing.refreshButton.setVisibility(View.VISIBLE);
		}
	}


	
}
