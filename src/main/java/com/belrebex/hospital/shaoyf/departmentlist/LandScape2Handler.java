/*
 * Turns network replies for LandScapeActivity2 into UI. msg.arg2 selects the outcome, and msg.obj,
 * when present, is the reply JSON kept in activity.detailJson. 200 shows the explain text in a
 * dialog, and 638 offers a Baidu search through LandScape2SearchListener. Any other code toasts
 * the reply's message, or a network-failure text when there is no body.
 */
package com.belrebex.hospital.shaoyf.departmentlist;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message handler for LandScapeActivity2 network responses.
 */
class LandScape2Handler extends Handler {
  final LandScapeActivity2 activity;

  LandScape2Handler(LandScapeActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    Log.i("tu", "返回条目解释的时候！msg.obj===" + msg.obj);

    // A reply without obj leaves the previous detailJson in place, so case 200 would then read
    // that older object.
    if (msg.obj != null) {
      activity.detailJson = (JSONObject) msg.obj;
    }
    switch (msg.arg2) {
      case 200:
        // If explain is missing, the dialog still opens with a null message.
        String explain = null;
        try {
          explain = activity.detailJson.getString("explain");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        new AlertDialog.Builder(activity)
            .setTitle("详细情况")
            .setMessage(explain)
            .setPositiveButton("确定", new LandScape2DismissListener(this))
            .create().show();
        break;
      case 638:
        new AlertDialog.Builder(activity)
            .setTitle("详细情况")
            .setMessage("没有找到条目的解释，是否要求百度一下？")
            .setPositiveButton("确定", new LandScape2SearchListener(this))
            .setNegativeButton("取消", new LandScape2CancelListener(this))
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
