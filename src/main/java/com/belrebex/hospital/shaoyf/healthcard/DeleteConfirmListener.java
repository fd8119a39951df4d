/*
 * Positive-button listener of the delete dialog. It reaches the HealthCard activity through
 * RecordLongClickListener and HealthCardHandler, takes the id of the record at the pressed
 * position from HealthCard.records, and sends a DELETE for that arrangement with request code 1.
 * HealthCardHandler answers that code by reloading the list.
 */
package com.belrebex.hospital.shaoyf.healthcard;

import android.content.DialogInterface;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.general.AppState;

import net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final RecordLongClickListener outer;
	private final int position;

	DeleteConfirmListener(RecordLongClickListener recordLongClickListener,int position) {
		outer = recordLongClickListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			outer.outer.healthCard.loadingDialog.showLoadingView("正在加载...",outer.outer.healthCard);
			
			// position indexes the same array the adapter was built from in HealthCardHandler, so
			// the pressed row and the deleted id match.
			JSONObject object = (JSONObject) outer.outer.healthCard.records.getJSONObject(position);
			
			String id = object.getString("id");
					
			String deleteUrl = "https://api.hospital.example:8089/proxy/users/" + UrlEncoder.encode(AppState.userName) + "/arranges/" + id;
					
			HttpClient.delete(deleteUrl, (String)null, 1,  outer.outer.healthCard.handler);
						
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
