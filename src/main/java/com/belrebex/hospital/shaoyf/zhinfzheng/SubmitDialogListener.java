/*
 * On any button of its dialog, it builds a JSON body from the ZZuExperts slot fields and posts it
 * to the expert's appoint endpoint. The hospital code picks the path, the request uses code 1900
 * on experts.responseHandler, and then loading is shown.
 */
package com.belrebex.hospital.shaoyf.zhinfzheng;

import net.HttpClient;

import android.content.DialogInterface;

class SubmitDialogListener implements DialogInterface.OnClickListener {
	final ZZuExperts experts;
	SubmitDialogListener(ZZuExperts experts) {
		this.experts = experts;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// schedule_id and date are quoted while number and scope are inserted unquoted, so those
		// two must already be valid JSON literals.
		String json = "{\"schedule_id\":\"" + ZZuExperts.slotId
									+ "\",\"date\":\"" + ZZuExperts.slotDate+"\",\"number\":"+ZZuExperts.slotNumber+",\"scope\":"+ZZuExperts.slotScope+"}";
		if(ZZuExperts.hospitalCode.equals("shaoyifu")) {
			HttpClient.postText("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/departments/"+ ZZuExperts.departmentId+"/experts/"+ ZZuExperts.expertId+"/appoint",
					json, 1900, experts.responseHandler);
		}else {
			HttpClient.postText("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/departments/"+ ZZuExperts.departmentId+"/experts/"+ ZZuExperts.expertId+"/appoint",
					json, 1900, experts.responseHandler);
		}
		experts.loadingDialog.showLoadingView("正在加载...",experts);
	}
}
