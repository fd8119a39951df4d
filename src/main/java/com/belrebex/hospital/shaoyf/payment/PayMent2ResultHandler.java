/*
 * Handles replies for the PayMent2Activity trade screen on the thread whose looper was current
 * when it was built. Only messages with arg1 equal to 1 are read, and arg2 picks the case. Each
 * listed case first dismisses the shared loading view. Codes 403, 500 and 604 show a fixed message
 * in the activity's reused toast. Code 200 fills the status text, amount, total and list, then
 * wires PayMent2ItemClickListener to the same tradeArray. Any other arg2 leaves the screen
 * unchanged.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SimpleAdapter;

import com.callalix.hospital.shaoyifu.R;
import net.AppointmentDialogs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class PayMent2ResultHandler
extends Handler {
    final PayMent2Activity activity;

    PayMent2ResultHandler(PayMent2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.arg1 == 1) {
            switch (message.arg2) {
                case 403: {
                    AppointmentDialogs.getInstance().dismissLoadingView();
                    this.activity.toast.setText("token\u9519\u8bef");
                    this.activity.toast.show();
                    break;
                }
                case 200: {
                    AppointmentDialogs.getInstance().dismissLoadingView();
                    // A null obj, or one whose text is "[]", is skipped; otherwise obj is cast to
                    // a JSONObject and read for currTrade and detail.
                    if (message.obj != null && !message.obj.toString().equals("[]")) {
                        JSONObject result = (JSONObject)message.obj;
                        JSONObject currTrade = result.optJSONObject("currTrade");
                        String status = currTrade.optString("status");
                        // Maps the eight listed status strings to fixed labels. Any other value,
                        // including the empty string optString returns when status is missing,
                        // falls through to the last label.
                        String statusLabel = status.equals("0") ? "\u51bb\u7ed3\u4e2d" : (status.equals("1") ? "\u51bb\u7ed3\u6210\u529f" : (status.equals("-1") ? "\u51bb\u7ed3\u5931\u8d25" : (status.equals("2") ? "\u652f\u4ed8\u4e2d" : (status.equals("3") ? "\u652f\u4ed8\u6210\u529f" : (status.equals("-3") ? "\u652f\u4ed8\u5931\u8d25" : (status.equals("4") ? "\u89e3\u51bb\u4e2d" : (status.equals("5") ? "\u89e3\u51bb\u6210\u529f" : "\u89e3\u51bb\u5931\u8d25")))))));
                        this.activity.statusText.setText(statusLabel);
                        String frozenFee = currTrade.optString("frozenFee");
                        this.activity.amountText.setText(new StringBuilder().append(frozenFee).append("\u5143").toString());
                        JSONArray details = result.optJSONArray("detail");
                        // Stored before the adapter is built, so the item click listener reads the
                        // same array the rows come from.
                        this.activity.tradeArray = details;
                        Log.i("info", new StringBuilder().append(details).append("===").toString());
                        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
                        // Fees are added as BigDecimal values parsed from their text, starting
                        // from the activity's total. For example, a total of 0.0 with fees "12.50"
                        // and "3.2" gives 15.70, which is shown as "15.70" plus the unit suffix
                        // with no float rounding along the way.
                        BigDecimal sum = new BigDecimal(String.valueOf(this.activity.total));
                        int i = 0;
                        while (i < details.length()) {
                            JSONObject detail = details.optJSONObject(i);
                            HashMap<String, String> row = new HashMap<String, String>();
                            String fee = detail.optString("fee");
                            PayMent2Activity activity = this.activity;
                            // A fee that is not a plain decimal after trimming, including an empty
                            // string, makes the BigDecimal constructor throw
                            // NumberFormatException.
                            sum = sum.add(new BigDecimal(fee.trim()));
                            // The activity's float total is overwritten on each row with the sum
                            // so far.
                            activity.total = sum.floatValue();
                            row.put("item", detail.optString("item"));
                            row.put("fee", fee);
                            items.add(row);
                            ++i;
                        }
                        this.activity.totalText.setText(new StringBuilder().append(sum.toPlainString()).append("\u5143").toString());
                        // Each row map feeds the two text views of pay_listview_items through the
                        // keys item and fee, in that order.
                        SimpleAdapter adapter = new SimpleAdapter(this.activity, items, R.layout.pay_listview_items, new String[]{"item", "fee"}, new int[]{R.id.searchLietViewTextView1, R.id.searchLietViewTextView2});
                        this.activity.listView.setAdapter(adapter);
                        this.activity.listView.setOnItemClickListener(new PayMent2ItemClickListener(this));
                    }
                    return;
                }
                case 500:
                {
                    AppointmentDialogs.getInstance().dismissLoadingView();
                    this.activity.toast.setText("\u670d\u52a1\u5668\u9519\u8bef");
                    this.activity.toast.show();
                    break;
                }
                case 604:
                {
                    AppointmentDialogs.getInstance().dismissLoadingView();
                    this.activity.toast.setText("\u5f53\u524d\u65e0\u4ea4\u6613");
                    this.activity.toast.show();
                    break;
                }
            }
            return;
        }
    }
}
