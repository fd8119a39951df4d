/*
 * Drives the self-service report query on SheetZiZhuActivity, with arg1 selecting the step and
 * arg2 carrying the server status. Case 1 builds a request from the ID-card number, card number
 * and card type and passes it, with the code 2 and activity.handler, to HttpClient.getJson. Case 2
 * reads that reply's status field, and case 3 handles the verification-code check. Case 4 parses
 * the available query ranges, and case 10 handles a submission that either polls again through a
 * timer or launches SheetQuery. Steps share the activity's loadingDialog, state, timer and
 * requestParams, so a step may leave the loading view up for a later one to close.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.Timer;

import net.HttpClient;

import org.json.JSONObject;

import com.belrebex.hospital.shaoyf.general.AppState;

class SheetZiZhuHandler extends Handler {
    final SheetZiZhuActivity activity;

    SheetZiZhuHandler(SheetZiZhuActivity sheetZiZhuActivity) {
        activity = sheetZiZhuActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1: {
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userIdCardNum", activity.idCardNum);
                    jsonObject.put("cardNumber", activity.cardNumber);
                    jsonObject.put("cardNumType", activity.cardNumType);
                    // hospitalKey picks one of two endpoints; every key except the one tested goes
                    // to the second.
                    if (activity.hospitalKey.equals("shaoyifu")) {
                        HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/getFirstInspectionInfo", jsonObject, 2, activity.handler);
                    } else {
                        HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/getFirstInspectionInfo", jsonObject, 2, activity.handler);
                    }
                    // The break inside try and inside catch both leave the outer switch, so case 1
                    // never falls through into case 2.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            case 2: {
                switch (msg.arg2) {
                    case 200:// 服务器成功的返回
                        activity.loadingDialog.dismissLoadingView();// 解除“数据加载...”对话框
                        if (msg.obj != null) {
                            JSONObject dataResponse = (JSONObject) msg.obj;
                            try {
                                // Status "1" shows the prompt as the title and sets state to 102.
                                // It then clears the code field and swaps scrollView1 for
                                // scrollView2.
                                if (dataResponse.optString("status").equals("1")) {
                                    activity.titleText.setText(dataResponse
                                            .optString("prompt"));
                                    activity.state = 102;
                                    activity.verificationCodeEdit.setText("");
                                    activity.scrollView1.setVisibility(View.GONE);
                                    activity.scrollView2.setVisibility(View.VISIBLE);
                                } else if (dataResponse.optString("status").equals(
                                        "0")) {

                                    // Status "0" shows the loading view again and resends the
                                    // request with activity.requestParams, not with the object
                                    // built in case 1.
                                    if (activity.hospitalKey.equals("shaoyifu")) {
                                        activity.loadingDialog.showLoadingView("正在加载……",
                                                activity);
                                        HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifu/getFirstInspectionInfo", activity.requestParams, 2, activity.handler);
                                    } else {
                                        activity.loadingDialog.showLoadingView("正在加载……",
                                                activity);
                                        HttpClient.getJson("https://api.hospital.example:8089/proxy/hospitals/shaoyifuxs/getFirstInspectionInfo", activity.requestParams, 2, activity.handler);
                                    }

                                } else {
                                    // Any other status shows the prompt as a toast, leaving the
                                    // form as it is.
                                    activity.toast.setText(dataResponse
                                            .optString("prompt"));
                                    activity.toast.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // 650 finishes the activity without dismissing the loading view.
                    case 650:
                        activity.finish();
                        break;
                    default:
                        Log.i("info", msg.arg2 + ":" + msg.obj + "==sheetzizhu111");
                        activity.loadingDialog.dismissLoadingView();
                        // optString is used, so a missing message gives empty toast text rather
                        // than an exception. An obj that is not a JSONObject gives the
                        // network-failure text.
                        if (msg.obj instanceof JSONObject) {
                            activity.toast.setText(((JSONObject) msg.obj)
                                    .optString("message"));
                        } else {
                            activity.toast.setText("连接网络失败，请检查网络");
                        }
                        activity.toast.show();
                        break;
                }
                break;
            }
            case 3: {
                switch (msg.arg2) {
                    case 200:// 服务器成功的返回
                       // A passed check waits 5000 ms before SheetQueryLaunchRunnable runs, and
                       // the loading view stays up until then.
                       activity.handler.postDelayed(new SheetQueryLaunchRunnable(this), 5000);
                        break;
                    case 601:
                        // 601 is a wrong verification code, shown as a toast after closing the
                        // loading view.
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("验证码验证错误");
                        activity.toast.show();
                        break;
                    case 616:
                        // 616 hands off to AppState without dismissing the loading dialog.
                        AppState.restartMyCard(activity);
                        break;
                    default:
                        activity.loadingDialog.dismissLoadingView();
                        // Here obj is cast without a type check, unlike the default in case 2.
                        if (msg.obj != null) {
                            JSONObject dataResponse = (JSONObject) msg.obj;
                            activity.toast.setText(dataResponse
                                    .optString("message"));

                        } else {
                            activity.toast.setText("连接网络失败，请检查网络");

                        }
                        activity.toast.show();
                        break;
                }
                break;
            }
            case 4: {
                switch (msg.arg2) {
                    case 200:// 服务器成功的返回
                        activity.loadingDialog.dismissLoadingView();
                        // obj is a comma-separated string: "7,30,90" gives queryDates {"7", "30",
                        // "90"}. A null obj leaves queryDates unchanged.
                        String data = null;
                        if (msg.obj != null) {
                            data = (String) msg.obj;

                        }
                        if (data != null) {
                            activity.queryDates = data.split(",");
                        }
                        break;
                    default:
                        // A non-200 reply is only logged, and the loading view is not dismissed
                        // here.
                        Log.i("info", msg.arg2 + "==sheet日期");
                }
                break;
            }
            case 10:
                switch (msg.arg2) {
                    case 200:
                        Log.i("info", "msg=" + msg.arg2);
                        // Any earlier timer is cancelled so only one poll is pending, and because
                        // a cancelled Timer cannot schedule again, a new one is made.
                        if (activity.timer != null) {
                            activity.timer.cancel();
                        }
                        activity.timer=new Timer();
                        SheetPollTimerTask task=new SheetPollTimerTask(this);
                        // After 3000 ms SheetPollTimerTask sends arg1 = 1, which repeats the
                        // case-1 request.
                        activity.timer.schedule(task,
                                3000);
                        break;
                    case 650:
                        // 650 and 671 close the loading view and explain the status in a toast.
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("参数格式错误或不符合约定");
                        activity.toast.show();
                        break;
                    case 670:
                        // 670 launches SheetQuery with the verification code after 5000 ms while
                        // keeping this activity open.
                        activity.handler.postDelayed(new SheetQueryLaunchWithPasswordRunnable(this),
                                5000);
                        break;
                    case 671:
                        activity.loadingDialog.dismissLoadingView();
                        activity.toast.setText("您的数据正在提交中，请稍后...");
                        activity.toast.show();
                        break;
                    default:
                        // Other statuses are ignored, leaving the loading view on screen.
                        break;
                }
                break;
            default:
                break;
        }
    }
}
