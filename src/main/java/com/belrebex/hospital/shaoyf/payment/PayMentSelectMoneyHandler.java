/*
 * Handles the reply to a payment order request for PayMentSelectMoney, read only when arg1 is 1.
 * Every arg2 case dismisses the loading view first. On 200 with a result object, it stores the
 * tradeId through HospitalConfig under "State". It then hands the returned url to the payment app
 * when isAppInstalled reports that app's package, and opens a fixed web address otherwise. Other
 * codes show a short text holding the code in the reused toast.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;
import net.AppointmentDialogs;

import org.json.JSONObject;

class PayMentSelectMoneyHandler
extends Handler {
    final PayMentSelectMoney selectMoneyActivity;

    PayMentSelectMoneyHandler(PayMentSelectMoney money) {
        super();
        this.selectMoneyActivity = money;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.arg1 == 1) {
            switch (message.arg2) {
                default: {
                    AppointmentDialogs.getInstance().dismissLoadingView();
                    // Any code not listed shows the number followed by "=="; for example, arg2 404
                    // shows "404==".
                    this.selectMoneyActivity.toast.setText(new StringBuilder().append(message.arg2).append("==").toString());
                    this.selectMoneyActivity.toast.show();
                    break;
                }
                case 200: {
                    AppointmentDialogs.getInstance().dismissLoadingView();
                    // With no result object, the loading view is gone but nothing is stored or
                    // opened.
                    if (message.obj == null) break;
                    JSONObject result = (JSONObject)message.obj;
                    String tradeId = result.optString("tradeId");
                    Log.i("info", new StringBuilder().append("tradeId=").append(tradeId).append(result.optString("url")).toString());
                    // Written before any activity is started, so the tradeId is kept even if the
                    // following startActivity call fails.
                    HospitalConfig.putString(this.selectMoneyActivity, "State", "tradeId", tradeId);
                    String url = result.optString("url");
                    if (this.selectMoneyActivity.isAppInstalled("com.eg.android.AlipayGphone")) {
                        // The deep link is built by appending url unchanged after the fixed
                        // prefix, so its characters reach the other app exactly as received.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder().append("alipays://platformapi/startapp?appId=20000067&url=").append(url).toString()));
                        this.selectMoneyActivity.startActivity(intent);
                        break;
                    }
                    // This branch runs only when the package check fails, and it uses a fixed
                    // address rather than the url from the reply.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://d.alipay.com/i/index.htm"));
                    this.selectMoneyActivity.startActivity(intent);
                    break;
                }
                case 403: {
                    AppointmentDialogs.getInstance().dismissLoadingView();
                    this.selectMoneyActivity.toast.setText("403");
                    this.selectMoneyActivity.toast.show();
                    break;
                }
                case 500: {
                    AppointmentDialogs.getInstance().dismissLoadingView();
                    this.selectMoneyActivity.toast.setText("500");
                    this.selectMoneyActivity.toast.setText(new StringBuilder().append(message.arg2).append("==").toString());
                    this.selectMoneyActivity.toast.show();
                    break;
                }
            }
        }
    }
}
