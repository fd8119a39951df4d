/*
 * Turns network replies for LandScapeActivity into UI, choosing by msg.arg2. A non-null msg.obj is
 * taken as the reply JSON and stored in activity.detailJson before the switch. 200 shows its
 * explain field in a dialog, and 638 asks whether to run a Baidu search through
 * LandScapeSearchListener. Every other code toasts the reply's message field, or a
 * connection-failure text when no body came back.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message handler for LandScapeActivity network responses.
 * Shows the explanation of an item or reports the error.
 */
class LandScapeHandler extends Handler {
  final LandScapeActivity activity;

  LandScapeHandler(LandScapeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    Log.i("tu", "返回条目解释的时候！msg.obj===" + msg.obj);

    // Without obj the earlier detailJson stays, so a bodiless 200 shows the previous explanation.
    if (msg.obj != null) {
      activity.detailJson = (JSONObject) msg.obj;
    }
    switch (msg.arg2) {
      case 200:
        String explain = null;
        try {
          explain = activity.detailJson.getString("explain");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        new AlertDialog.Builder(activity)
            .setTitle("详细情况")
            .setMessage(explain)
            .setPositiveButton("确定", new LandScapeDismissListener(this))
            .create().show();
        break;
      // 638 means the server has no explanation for the item. The negative button's listener does
      // nothing, and the dialog closes on its own.
      case 638:
        new AlertDialog.Builder(activity)
            .setTitle("详细情况")
            .setMessage("没有找到条目的解释，是否要求百度一下？")
            .setPositiveButton("确定", new LandScapeSearchListener(this))
            .setNegativeButton("取消", new LandScapeCancelListener(this))
            .create().show();
        break;
      default:
        if (msg.obj != null) {
          try {
            JSONObject errorJson = (JSONObject) msg.obj;
            activity.toast.setText(errorJson.getString("message"));
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          activity.toast.setText("连接网络失败，请检查网络");
        }
        activity.toast.show();
        break;
    }
  }
}
