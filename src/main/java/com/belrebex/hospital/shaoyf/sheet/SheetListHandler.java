/*
 * Handles network results for the Sheet2 screen, branching first on msg.arg1 and then on msg.arg2.
 * With arg1 3 it answers an item explanation lookup: 638 offers a search dialog, 200 shows the
 * explain text, and other codes end in a toast with the server message or a network failure text.
 * With arg1 4 it receives the report list: on 200 it fills the shared Sheet2.sheetItems with one
 * map per report and binds that list to the list view with a tap listener. Any other code shows a
 * toast and replaces this screen with SheetUnlogin.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import com.callalix.hospital.shaoyifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SheetListHandler extends Handler {
    final Sheet2 owner;

    SheetListHandler(Sheet2 sheet) {
        this.owner = sheet;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 3:
                switch (msg.arg2) {
                    case 638:
                        // The dialog's OK button goes to BaiduSearchOkListener, and Cancel does
                        // nothing beyond the default close.
                        new AlertDialog.Builder(owner)
                                .setTitle("详细情况")
                                .setMessage("没有找到条目的解释，是否要求百度一下？")
                                .setPositiveButton("确定", new BaiduSearchOkListener(this))
                                .setNegativeButton("取消", new NoOpDialogListener(this))
                                .create().show();
                        // Returning here skips the generic toast below.
                        return;
                    case 200:
                        Log.i("tu", "返回条目解释的时候！msg.obj===" + msg.obj);
                        // A 200 result with a null obj shows nothing at all.
                        if (msg.obj != null) {
                            try {
                                JSONObject obj = (JSONObject) msg.obj;
                                // A missing explain key is only printed, and no dialog or toast
                                // follows.
                                String details = obj.getString("explain");
                                new AlertDialog.Builder(owner).setTitle("详细情况").setMessage(details).setPositiveButton("确定", new DismissDialogListener(this)).create().show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        return;
                    // After showing its own toast, 650 breaks out of the inner switch and also
                    // runs the generic block below, which sets and shows the message again.
                    case 650:
                        if (msg.obj != null) {
                            try {
                                JSONObject jsonObject = (JSONObject) msg.obj;
                                owner.toast.setText(jsonObject.getString("message"));
                                owner.toast.show();
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                        break;
                }
                // This block is reached by 650 and by any arg2 not listed above. A null obj is
                // treated as a network failure and shown as such.
                try {
                    if (msg.obj != null) {
                        JSONObject obj = (JSONObject) msg.obj;
                        owner.toast.setText(obj.getString("message"));
                    } else {
                        owner.toast.setText("连接网络失败，请检查网络");
                    }
                    owner.toast.show();
                    return;
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    return;
                }
            case 4:
                // The loading view is closed first for every arg2, and the navigation state is set
                // back to the list view.
                owner.loadingDialog.dismissLoadingView();
                ReportNavigator.navigationState = 100;
                switch (msg.arg2) {
                    case 200:

                        try {
                            // msg.obj is converted to its string form and parsed as a JSON array,
                            // so either a JSONArray or its JSON text works.
                            owner.itemsArray = new JSONArray(msg.obj.toString());
                            // The shared list is replaced, which also drops any detail rows that
                            // SheetDetailHandler put there.
                            Sheet2.sheetItems = new ArrayList();

                            for (int i = 0; i < owner.itemsArray.length(); i++) {
                                JSONObject jsonObject = owner.itemsArray.getJSONObject(i);
                                Map<String, String> item = new HashMap();
                                // The server's id is stored under reportId. Every key must exist,
                                // or the whole list fails and the error toast is shown.
                                item.put("reportId", jsonObject.getString("id"));
                                item.put("reviewed", jsonObject.getString("reviewed"));
                                item.put("typeName", jsonObject.getString("typeName"));
                                item.put("reportType", jsonObject.getString("reportType"));
                                item.put("date", jsonObject.getString("date"));
                                Sheet2.sheetItems.add(item);
                            }
                            ListView listView = (ListView) owner.findViewById(R.id.lvSheetInformation);

                            SheetMapAdapter adapter = new SheetMapAdapter(owner.context, Sheet2.sheetItems);
                            listView.setAdapter(adapter);


                            Log.e("tu", "listItems == " + Sheet2.sheetItems);

                            // Taps go to Sheet2ItemClickListener, which loads the detail for the
                            // tapped position.
                            listView.setOnItemClickListener(new Sheet2ItemClickListener(this));


                        } catch (JSONException e4) {
                            // After a parse error the list view is not bound, and a generic "an
                            // unknown error occurred" toast is shown.
                            e4.printStackTrace();
                            owner.toast.setText("发生了未知错误！");
                            owner.toast.show();
                            return;
                        }
                        break;
                    default:
                        // Any non-200 list result opens SheetUnlogin and finishes this activity,
                        // so the back key does not return here.
                        owner.toast.setText("没有查到化验单");
                        owner.toast.show();
                        // 同一界面加上“历史报告单”按钮，改用自助查询
                        owner.startActivity(new Intent(owner, SheetUnlogin.class));
                        owner.finish();
                        break;
                }
                return;
            // Other arg1 values are ignored.
            default:
                return;
        }
    }

}
