/*
 * Handles replies to requests sent from SettingLeftActivity. For arg1 200 it closes the loading
 * view and shows a success toast, the server's message, or a network-failure text.
 */
package com.callalix.hospital.shaoyifu;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class SettingHandler extends Handler {

    final SettingLeftActivity activity;

    SettingHandler(SettingLeftActivity settingLeftDetailActivity) {
        this.activity = settingLeftDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) { //当接收到请求时
        try {
            JSONObject obj;
            if (msg.obj != null) {
                obj = (JSONObject) msg.obj;
            }
            // Only arg1 200 is handled; any other arg1 falls through with nothing done, including
            // no dismissal of the loading view.
            switch (msg.arg1) {
                case 200:
                    activity.helper.dismissLoadingView();
                    // arg2 200 means success. Any other arg2 with a body shows that body's
                    // "message", and a null body is treated as a failed connection.
                    switch (msg.arg2) {
                        case 200:
                            activity.toast.setText("设置成功！");
                            activity.toast.show();
                            break;

                        default:
                            if (msg.obj != null) {
                                obj = (JSONObject) msg.obj;
                                // If the body has no "message" key, getString throws and the catch
                                // below shows a generic failure toast.
                                activity.toast.setText(obj.getString("message"));
                            } else {
                                activity.toast.setText("连接网络失败，请检查网络 ");
                            }
                            activity.toast.show();
                            break;
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.toast.setText("设置失败！");
            activity.toast.show();


        }

    }
}
