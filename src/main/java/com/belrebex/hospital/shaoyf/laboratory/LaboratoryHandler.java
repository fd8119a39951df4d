/*
 * Handles network replies for the Laboratory screen on the main thread. arg1 picks the request:
 * 3100 is the list reply that fills labItems, and 3300 is one item's details, which open
 * LaboratoryInfoMessage. arg2 is a status: 200 is processed, while 500, the request-specific codes
 * and any other value dismiss the progress dialog and show a toast.
 */
package com.belrebex.hospital.shaoyf.laboratory;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.dao.IdEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LaboratoryHandler extends Handler
{
    final Laboratory activity;
    
    LaboratoryHandler(final Laboratory activity) {
        super();
        this.activity = activity;
    }
    
    public void handleMessage(final Message message) {
        if (message.arg1 == 3100) {
            switch (message.arg2) {
                default: {
                    this.activity.progressDialog.dismiss();
                    Toast.makeText(this.activity, "连接网络失败，请检查网络", 1000).show();
                    break;
                }
                case 200: {
                    if (message.obj != null) {
                        try {
                            final JSONObject jsonObject = (JSONObject)message.obj;
                            if (jsonObject == null) {
                                this.activity.progressDialog.dismiss();
                                return;
                            }
                            // Walks the alphabet in order. getJSONArray throws when a letter key
                            // is absent, which ends the loop, but items added before that stay in
                            // labItems and are still drawn, because showItems runs after the
                            // catch.
                            for (int i = 0; i < this.activity.alphabet.length; ++i) {
                                final JSONArray jsonArray = jsonObject.getJSONArray(this.activity.alphabet[i]);
                                for (int j = 0; j < jsonArray.length(); ++j) {
                                    final IdEntry idEntry = new IdEntry();
                                    idEntry.setId(jsonArray.getJSONObject(j).optInt("id"));
                                    idEntry.setTitle(jsonArray.getJSONObject(j).optString("name"));
                                    // The summary is set to the group key itself, so the adapter's
                                    // getAlpha returns the same letter for A–Z and "#" for "#".
                                    idEntry.setSummary(this.activity.alphabet[i]);
                                    // Appends without clearing; only Laboratory.onCreate empties
                                    // the list.
                                    Laboratory.labItems.add(idEntry);
                                }
                            }
                        }
                        catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        this.activity.showItems(Laboratory.labItems, this.activity.context, this.activity.alphaBar);
                    }
                    // Dismissed whether or not a body came with the 200 reply.
                    this.activity.progressDialog.dismiss();
                    break;
                }
                case 500: {
                    this.activity.progressDialog.dismiss();
                    Toast.makeText(this.activity, "服务器内部异常，请检查网络。", 1000).show();
                    break;
                }
                case 658: {
                    this.activity.progressDialog.dismiss();
                    Toast.makeText(this.activity, "获取化验单名字失败,请检查网络。", 1000).show();
                    break;
                }
                case 657: {
                    this.activity.progressDialog.dismiss();
                    Toast.makeText(this.activity, "化验单不存在", 1000).show();
                    break;
                }
            }
        }
        else if (message.arg1 == 3300) {
            switch (message.arg2) {
                default: {
                    this.activity.progressDialog.dismiss();
                    Toast.makeText(this.activity, "网络不给力，请重试", 1000).show();
                    break;
                }
                case 200: {
                    if (message.obj != null) {
                        final JSONObject jsonObject2 = (JSONObject)message.obj;
                        // optString turns missing fields into "", which LaboratoryInfoMessage
                        // compares against to hide empty sections. The extra keys set below must
                        // match the ones it reads.
                        final String optString = jsonObject2.optString("name");
                        final String optString2 = jsonObject2.optString("introduct");
                        final String optString3 = jsonObject2.optString("normalValue");
                        final String optString4 = jsonObject2.optString("clinicGuide");
                        final String optString5 = jsonObject2.optString("notice");
                        final Intent intent = new Intent(this.activity, LaboratoryInfoMessage.class);
                        intent.putExtra("name", optString);
                        intent.putExtra("introduct", optString2);
                        intent.putExtra("normalValue", optString3);
                        intent.putExtra("clinicGuide", optString4);
                        intent.putExtra("notice", optString5);
                        // The progress dialog is dismissed before leaving the screen so it is not
                        // left showing.
                        this.activity.progressDialog.dismiss();
                        this.activity.startActivity(intent);
                    }
                    break;
                }
                case 500: {
                    this.activity.progressDialog.dismiss();
                    Toast.makeText(this.activity, "服务器内部异常，请检查网络。", 1000).show();
                    break;
                }
                case 660: {
                    this.activity.progressDialog.dismiss();
                    Toast.makeText(this.activity, "获取单个化验单信息失败,请检查网络。", 1000).show();
                    break;
                }
                case 659: {
                    this.activity.progressDialog.dismiss();
                    Toast.makeText(this.activity, "化验单信息不存在", 1000).show();
                    break;
                }
            }
        }
    }
}
