/*
 * Handles network replies for the Info activity by switching on arg1. Tag 0 is the feedback post
 * from FeedbackClickListener, and tag 1 is the version check from VersionCheckClickListener. Both
 * branches first close the loading view. They then use arg2 to choose success, "already current"
 * (640, version check only), or a failure toast built from the reply's "message" or a
 * network-failure text.
 */
package com.callalix.hospital.shaoyifu;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateHandler extends Handler {

    final Info activity;

    UpdateHandler(Info updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public void handleMessage(Message msg) { //当接收到请求时
        try {
            JSONObject obj;
            // Other arg1 values are ignored.
            switch (msg.arg1) {
                case 0:
                    activity.helper.dismissLoadingView();
                    switch (msg.arg2) {
                        case 200:
                            // Successful feedback shows a confirmation dialog through the helper
                            // instead of a toast.
                            activity.helper.showInputDialog("反馈成功", "确定继续么？", activity);
                            break;

                        default:
                            if (msg.obj != null) {
                                obj = (JSONObject) msg.obj;
                                // optString falls back to an "unknown error" text when the reply
                                // has no "message", so a missing key does not throw.
                                activity.toast.setText(obj.optString("message", "发生了未知错误！"));
                            } else {
                                activity.toast.setText("连接网络失败，请检查网络");
                            }
                            activity.toast.show();
                            break;
                    }
                    break;
                case 1:
                    activity.helper.dismissLoadingView();
                    switch (msg.arg2) {
                        case 200:
                            // Because obj starts as an empty object, a null reply reaches
                            // getString("androidUrl"), which throws. The catch below then only
                            // prints the trace, so neither a dialog nor a toast appears.
                            obj = new JSONObject();
                            if (msg.obj != null) {
                                obj = (JSONObject) msg.obj;
                            }
                            // Both "androidUrl" and "version" must be present. The URL is captured
                            // here and handed to UpdateClickListener for the "update now" button.
                            final String url = obj.getString("androidUrl");
                            Log.e("version = ", obj.getString("version"));
                            Log.e("tu", "有更新");
                            new AlertDialog.Builder(activity).setTitle("有新版本")
                                    .setMessage("确定更新版本？")
                                    .setPositiveButton("立即更新", new UpdateClickListener(UpdateHandler.this, url))
                                    .setNegativeButton("稍后更新", new CancelClickListener(UpdateHandler.this))
                                    .create().show();

                            break;

                        // 640 means the app is already on the newest version, and that is shown as
                        // a toast.
                        case 640:
                            Log.e("tu", "最新版本  ");
                            activity.toast.setText("当前已是最新版本");
                            activity.toast.show();
                            break;
                        default:
                            obj = new JSONObject();
                            if (msg.obj != null) {
                                obj = (JSONObject) msg.obj;
                                // A failure reply without "message" shows a generic error toast.
                                activity.toast.setText(obj.optString("message", "发生了未知错误！"));
                            } else {
                                activity.toast.setText("连接网络失败，请检查网络");
                            }
                            activity.toast.show();

                            break;
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
