package com.belrebex.hospital.shaoyf.healthconsultation;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;

import net.HttpClient;

import org.json.JSONObject;

/**
 * A tapped title fetches that guide's picture; GuideHandler shows it as the detail page (103).
 */
class GuideItemClickListener implements AdapterView.OnItemClickListener {
	final ClinicGuideActivity activity;

	GuideItemClickListener(ClinicGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.guideTitle = activity.guideArray.optString(arg2);
		activity.loadingDialog.showLoadingView("正在加载...", activity);
		try {
			// Sent as headers, like the title request.
			JSONObject params = new JSONObject();
			params.put("classification", UrlEncoder.encode(activity.subject));
			params.put("title", UrlEncoder.encode(activity.guideTitle));
			HttpClient.getPhoto("https://api.hospital.example:8089/proxy/hospitals/clinic/getSeeInstructionsBy",
					2, activity.guideTitle, params, activity.handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
