/*
 * Turns network replies into UI on the Sheet screen, with arg1 naming the kind of reply and arg2
 * the server status. The kinds are 1500 for the report list, 1600 for one report's detail, 3 for
 * an item explanation, 806 for payment, and 616 on its own for a card restart. With arg2 200,
 * msg.obj holds the payload as a JSONArray or JSONObject; otherwise it may hold an error object
 * with a message field. Results fill the report list, swap the main layout for the detail layout,
 * or show dialogs and toasts. Any JSONException from a missing field ends in one generic error
 * toast.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belrebex.hospital.shaoyf.general.AppState;

class SheetReportHandler extends Handler {
    /**
     * All state read and written here lives on this Sheet, plus its static members btnQuery and
     * sheetList.
     */
    final Sheet sheet;

    SheetReportHandler(Sheet sheetInstance) {
        sheet = sheetInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        // The try wraps every branch, so a missing key stops the current branch at the failing
        // getString. Any UI changes already made stay in place, and the catch's toast follows.
        try {
            switch (msg.arg1) {
                case 1500:
                    // For every list reply, requested is cleared and the loading view dismissed
                    // before arg2 is looked at, so both happen on success and failure alike.
                    sheet.requested = false;
                    sheet.loadingDialog.dismissLoadingView();
                    switch (msg.arg2) {
                        case 200: {
                            // With a null obj the adapter receives a null array while reportArray
                            // keeps whatever it held before.
                            JSONArray jsonArray = null;
                            if (msg.obj != null) {
                                jsonArray = (JSONArray) msg.obj;
                                sheet.reportArray = jsonArray;
                            }
                            ListView lvSheetInformation = (ListView) sheet
                                    .findViewById(R.id.lvSheetInformation);
                            SheetJsonAdapter adapter = new SheetJsonAdapter(
                                    sheet.context, jsonArray, lvSheetInformation);
                            lvSheetInformation.setAdapter(adapter);
                            // Row taps go to SheetReportItemClickListener, which reaches the sheet
                            // through this handler.
                            lvSheetInformation
                                    .setOnItemClickListener(new SheetReportItemClickListener(this));
                        }
                        break;
                        // A 616 status at any level is handed to AppState.restartMyCard with the
                        // sheet.
                        case 616:
                            AppState.restartMyCard(sheet);
                            break;
                        // 630 and 631 both show the server's message in a confirm dialog; when obj
                        // is null, nothing at all is shown.
                        case 630: {
                            if (msg.obj != null) {
                                JSONObject errorObject = (JSONObject) msg.obj;
                                sheet.showConfirmDialog(errorObject
                                        .getString("message"));
                            }
                        }
                        break;
                        case 631: {
                            if (msg.obj != null) {
                                JSONObject errorObject = (JSONObject) msg.obj;
                                sheet.showConfirmDialog(errorObject
                                        .getString("message"));
                            }
                        }
                        break;
                        // Other statuses show the server message as a toast, or the
                        // network-failure text when obj is null.
                        default: {
                            if (msg.obj != null) {
                                JSONObject errorObject = (JSONObject) msg.obj;
                                sheet.toast.setText(errorObject
                                        .getString("message"));
                            } else {
                                sheet.toast.setText("连接网络失败，请检查网络");
                            }
                            sheet.toast.show();
                        }
                    }
                    break;
                case 1600:
                    // Unlike 1500, a detail reply does not touch requested; it only dismisses the
                    // loading view.
                    sheet.loadingDialog.dismissLoadingView();
                    switch (msg.arg2) {
                        case 200:// 服务器成功的返回

                            // The static ReportNavigator.navigationState is set to 101 and the
                            // static query button hidden before the view lookups and the layout
                            // swap.
                            ReportNavigator.navigationState = 101;
                            Sheet.btnQuery.setVisibility(View.GONE);
                            RelativeLayout Rt_one = (RelativeLayout) sheet
                                    .findViewById(R.id.Rt_one);
                            RelativeLayout Rt_Two = (RelativeLayout) sheet
                                    .findViewById(R.id.Rt_Two);

                            TextView dept = (TextView) sheet
                                    .findViewById(R.id.tvSheetDept);
                            TextView reporter = (TextView) sheet
                                    .findViewById(R.id.tvSheetUser);
                            TextView type = (TextView) sheet
                                    .findViewById(R.id.tvSheetType);
                            TextView doctor = (TextView) sheet
                                    .findViewById(R.id.tvSheetDoc);
                            TextView time = (TextView) sheet
                                    .findViewById(R.id.tvSheetTime);

                            // The layouts are swapped before any field is read, so a reply missing
                            // a key still ends on the detail layout, with only the error toast
                            // shown.
                            sheet.mainLayout.setVisibility(View.GONE);
                            sheet.detailLayout.setVisibility(View.VISIBLE);

                            // A null obj leaves this empty object, whose first getString throws
                            // into the catch.
                            JSONObject instanceJson = new JSONObject();
                            if (msg.obj != null) {
                                instanceJson = (JSONObject) msg.obj;
                            }
                            String departmentName = instanceJson
                                    .getString("department");
                            String reportType = instanceJson
                                    .getString("reportType");
                            String generateTime = instanceJson
                                    .getString("generateTime");
                            String mdoctor = instanceJson.getString("doctor");
                            String reportUser = instanceJson
                                    .getString("realName");
                            // Every field is read with getString, so each of these six keys must
                            // be present even when its branch below does not use it.
                            String typeName = instanceJson.getString("typeName");

                            // "inspection" shows Rt_one with an item table, and "exam" shows
                            // Rt_Two with impression and description text. Any other type switches
                            // neither panel and leaves both as they were.
                            if (reportType.equals("inspection")) {
                                Rt_one.setVisibility(View.VISIBLE);
                                Rt_Two.setVisibility(View.GONE);
                                JSONArray detailReportArray = instanceJson.getJSONArray("items");
                                // The static sheetList is replaced rather than appended to, so
                                // each detail reply starts a fresh table.
                                Sheet.sheetList = new ArrayList<Map<String, String>>();
                                for (int i = 0; i < detailReportArray.length(); i++) {
                                    JSONObject jsonObject = detailReportArray.getJSONObject(i);
                                    Map<String, String> item = new HashMap<String, String>();
                                    // selectedItemName ends up holding the last item's name.
                                    sheet.selectedItemName = jsonObject.getString("itemName");
                                    // id is the 1-based row number; the third item, at i = 2, gets
                                    // "3".
                                    item.put("id", (i + 1) + "");
                                    item.put("referenceValue", jsonObject.getString("referenceValue"));
                                    item.put("itemUnit", jsonObject.getString("itemUnit"));
                                    item.put("itemName", jsonObject.getString("itemName"));
                                    item.put("itemValue", jsonObject.getString("itemValue"));
                                    item.put("status ", jsonObject.getString("status"));
                                    Sheet.sheetList.add(item);
                                }
                                sheet.detailButton.setVisibility(View.VISIBLE);
                                sheet.itemAdapter = new ReportItemAdapter(sheet, Sheet.sheetList);
                                sheet.detailList.setAdapter(sheet.itemAdapter);
                                // Item taps index into detailReportArray, so adapter rows must
                                // stay in the same order as that array.
                                sheet.detailList.setOnItemClickListener(new ItemNameClickListener(this,
                                        detailReportArray));
                            }

                            if (reportType.equals("exam")) {
                                Rt_one.setVisibility(View.GONE);
                                Rt_Two.setVisibility(View.VISIBLE);
                                sheet.detailButton.setVisibility(View.GONE);
                                TextView conclusion = (TextView) sheet
                                        .findViewById(R.id.tvimpression);
                                TextView describe = (TextView) sheet
                                        .findViewById(R.id.tvdescription);
                                conclusion.setText(instanceJson
                                        .getString("impression"));
                                describe.setText(instanceJson
                                        .getString("description"));
                            }
                            // getString returns a JSON null as the text "null", so that text is
                            // turned into a blank field here and in the checks below.
                            if (departmentName.equals("null")) {
                                dept.setText("");

                            } else {
                                dept.setText(departmentName);
                            }

                            if (reportUser.equals("null")) {
                                reporter.setText("");

                            } else {
                                reporter.setText(reportUser);
                            }
                            if (typeName.equals("null")) {
                                type.setText("");

                            } else {
                                type.setText(typeName);
                            }
                            if (mdoctor.equals("null")) {
                                doctor.setText("");

                            } else {
                                doctor.setText(mdoctor);
                            }
                            if (generateTime.equals("null")) {
                                time.setText("");

                            } else {
                                time.setText(generateTime);
                            }
                            break;
                        case 616:
                            AppState.restartMyCard(sheet);
                            break;
                        default: {
                            if (msg.obj != null) {
                                JSONObject errorObject = (JSONObject) msg.obj;
                                sheet.toast.setText(errorObject
                                        .getString("message"));
                            } else {
                                sheet.toast.setText("连接网络失败，请检查网络");
                            }
                            sheet.toast.show();
                        }
                    }
                    break;
                case 3:
                    // Explanation replies do not dismiss the loading view, unlike the list and
                    // detail branches.
                    Log.i("tu", "返回条目解释的时候！msg.obj===" + msg.obj);
                    switch (msg.arg2) {
                        case 200:// 服务器成功的返回
                            JSONObject jsonObject = null;
                            if (msg.obj != null) {
                                jsonObject = (JSONObject) msg.obj;
                            }
                            // The server's explain text is shown in a dialog whose OK button only
                            // dismisses it.
                            String explain = jsonObject.getString("explain");
                            new AlertDialog.Builder(sheet)
                                    .setTitle("详细情况")
                                    .setMessage(explain)
                                    .setPositiveButton("确定",
                                            new SheetExplainOkListener(this))
                                    .create().show();

                            break;
                        // 638 means no explanation was found. The dialog's positive button offers
                        // a search through BaiduSearchOkListener, and its negative button does
                        // nothing.
                        case 638:
                            new AlertDialog.Builder(sheet)
                                    .setTitle("详细情况")
                                    .setMessage("没有找到条目的解释，是否要求百度一下？")
                                    .setPositiveButton("确定",
                                            new BaiduSearchOkListener(this))
                                    .setNegativeButton("取消",
                                            new SheetNoOpClickListener(this))
                                    .create().show();

                            break;
                        // 650 shows the server message only when obj is present; with no obj the
                        // status passes silently.
                        case 650:
                            if (msg.obj != null) {
                                JSONObject errorObject = (JSONObject) msg.obj;
                                sheet.toast.setText(errorObject
                                        .getString("message"));
                                sheet.toast.show();
                            }
                            break;
                        default:
                            if (msg.obj != null) {
                                JSONObject errorObject = (JSONObject) msg.obj;
                                sheet.toast.setText(errorObject
                                        .getString("message"));
                            } else {
                                sheet.toast.setText("连接网络失败，请检查网络");
                            }
                            sheet.toast.show();
                            break;
                    }
                    break;
                // Payment replies: 200 shows a success notice and 630 or 631 shows the server
                // message in a confirm dialog. Any other status shows a failure notice, whether or
                // not obj is set.
                case 806:
                    switch (msg.arg2) {
                        case 200:
                            sheet.showNoticeDialog("支付成功！");
                            break;
                        case 630: {
                            if (msg.obj != null) {
                                JSONObject errorObject = (JSONObject) msg.obj;
                                sheet.showConfirmDialog(errorObject
                                        .getString("message"));
                            }
                        }
                        break;
                        case 631: {
                            if (msg.obj != null) {
                                JSONObject errorObject = (JSONObject) msg.obj;
                                sheet.showConfirmDialog(errorObject
                                        .getString("message"));
                            }
                        }
                        break;
                        default:
                            sheet.showNoticeDialog("支付失败！");
                    }
                    break;
                // 616 can also arrive as arg1 itself, with the same restart hand-off.
                case 616:
                    AppState.restartMyCard(sheet);
                    break;
                default:
                    // Unknown arg1 values fall back to a message toast, or the network-failure
                    // text when obj is null.
                    if (msg.obj != null) {
                        JSONObject errorObject = (JSONObject) msg.obj;
                        sheet.toast.setText(errorObject.getString("message"));
                    } else {
                        sheet.toast.setText("连接网络失败，请检查网络");
                    }
                    sheet.toast.show();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // The generic toast text replaces whatever the interrupted branch may already have put
            // on the toast.
            sheet.toast.setText("发生了未知错误！");
            sheet.toast.show();
        }
    }
}
