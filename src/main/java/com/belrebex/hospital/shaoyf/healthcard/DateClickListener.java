/*
 * Click listener for a record row's cancel icon. It keeps that row's date and, on click, sends a
 * GET for the current user's sheets on that date. The reply goes to the static
 * RecordAdapter.loadHandler, which then starts the sheet screen.
 */
package com.belrebex.hospital.shaoyf.healthcard;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.general.AppState;

import net.HttpClient;
import net.SslConfigurator;

import org.json.JSONObject;

class DateClickListener implements View.OnClickListener {
	final RecordAdapter adapter;
	private final String date;

	DateClickListener(RecordAdapter adapter, String date) {
		this.adapter = adapter;
		this.date = date;
	}

	@Override
	public void onClick(View view) {
		JSONObject params = new JSONObject();
		try {
			params.put("date", date);
			
			new SslConfigurator();
			HttpClient.getJson("https://api.hospital.example:8089/proxy/users/" + UrlEncoder.encode(AppState.userName) + "/sheetswithdate", params, 0, RecordAdapter.loadHandler);
		}
		catch (Exception e)
		{
			 e.printStackTrace();
		}
	}
}
