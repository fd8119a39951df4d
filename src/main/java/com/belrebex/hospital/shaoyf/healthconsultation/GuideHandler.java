package com.belrebex.hospital.shaoyf.healthconsultation;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;

/**
 * arg1 1: the guide titles (a JSONArray of strings) for the list; arg1 2: the picture of one guide,
 * stored by HttpClient.getPhoto under "photo" as the title plus ".jpg". arg2 is the status.
 */
class GuideHandler extends Handler {
	final ClinicGuideActivity activity;

	GuideHandler(ClinicGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismissLoadingView();
		if (msg.arg1 == 1) {
			// The list page shows whatever the reply, so back closes the screen.
			activity.pageState = 102;
			if (msg.arg2 == 200 && msg.obj != null) {
				activity.guideArray = (JSONArray) msg.obj;
				activity.adapter = new ConsultNoticeAdapter(activity, activity.guideArray);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setOnItemClickListener(new GuideItemClickListener(activity));
			} else {
				activity.toast.setText(msg.arg2 == 650 ? "参数格式错误或不符合约定" : "获取失败，请稍后再试");
				activity.toast.show();
			}
		} else if (msg.arg1 == 2) {
			if (msg.arg2 == 200) {
				activity.bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
						+ "/photo/" + msg.obj + ".jpg");
				activity.imageView.setImageBitmap(activity.bitmap);
				activity.pageState = 103;
				activity.contentLayout.setVisibility(View.GONE);
				activity.scrollView.setVisibility(View.VISIBLE);
				activity.imageView.setVisibility(View.VISIBLE);
			} else {
				activity.toast.setText("获取失败，请稍后再试");
				activity.toast.show();
			}
		}
	}
}
