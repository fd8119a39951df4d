/*
 * Handles JPush broadcasts. On every intent that carries the "cn.jpush.android.EXTRA" string, it
 * parses that JSON into pushExtras, then logs the alert text and every extra. After that it
 * branches on the intent action. Only the notification-opened action leads anywhere: when alert
 * text and parsed extras are both present, it builds an intent for the Queuing activity from the
 * extras' fields and starts it in a new task.
 */
package com.belrebex.hospital.shaoyf.jpushreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belrebex.hospital.shaoyf.queuing.Queuing;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushBroadCastReceier extends BroadcastReceiver
{
    /**
     * The last extras JSON that parsed successfully. It is replaced only when a new EXTRA string
     * parses.
     */
    private JSONObject pushExtras = null;
    
    /**
     * Builds one "key:…, value:…" line per bundle key, for logging only. NOTIFICATION_ID is read
     * as an int and every other key as a string. Bundle.getString yields null for a value of
     * another type, so such values print as "null".
     */
    private static String bundleToString(final Bundle bundle) {
        final StringBuilder sb = new StringBuilder();
        for (final String s : bundle.keySet()) {
            // The notification id is stored as an int, so reading it with getString would give
            // null.
            if (s.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + s + ", value:" + bundle.getInt(s));
            }
            else {
                sb.append("\nkey:" + s + ", value:" + bundle.getString(s));
            }
        }
        return sb.toString();
    }
    
    /**
     * Expects the intent to carry extras: getExtras returns null when there are none, and the
     * result is used here without a check.
     */
    public void onReceive(final Context context, final Intent intent) {
        final Bundle extras = intent.getExtras();
        Log.i("info", "" + extras.getString("cn.jpush.android.EXTRA"));
        try {
            // If the extra is missing or not valid JSON, pushExtras keeps its previous value,
            // which is null at first.
            if (extras.getString("cn.jpush.android.EXTRA") != null) {
                this.pushExtras = new JSONObject(extras.getString("cn.jpush.android.EXTRA"));
                Log.i("info", "" + this.pushExtras.optString("userName"));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        Log.d("info", "" + extras.getString("cn.jpush.android.ALERT"));
        Log.d("info", "onReceive - " + intent.getAction() + ", extras: " + bundleToString(extras));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            extras.getString("cn.jpush.android.REGISTRATION_ID");
        }
        else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
            extras.getString("cn.jpush.android.REGISTRATION_ID");
        }
        else if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                extras.getInt("cn.jpush.android.NOTIFICATION_ID");
            }
            else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d("info", "用户点击打开了通知");
                // A notification opened without alert text, or before any extras parsed, starts
                // nothing.
                if (extras.getString("cn.jpush.android.ALERT") != null && this.pushExtras != null) {
                    // pushExtras has parsed by now, because its fields are only read here when it
                    // is not null.
                    final String optString = this.pushExtras.optString("userName");
                    final String optString2 = this.pushExtras.optString("hospitalName");
                    final String optString3 = this.pushExtras.optString("deviceToken");
                    final String optString4 = this.pushExtras.optString("departmentId");
                    // JSONObject.optString returns "" for a missing key, so an absent "userName"
                    // and an empty one both count as empty. For example, extras
                    // {"hospitalName":"X"} give isEmptyUser true.
                    boolean isEmptyUser = false;
                    if (optString.equals("")) {
                        isEmptyUser = true;
                    }
                    final Class<Queuing> clazz = Queuing.class;
                    Intent intent2;
                    // With an empty user name, the intent carries hospital, device token,
                    // department, flag=true and type "arrangementDetailNotify". Otherwise it
                    // carries only the user name and type "arrangementNotify". Both set ISPN=true.
                    if (isEmptyUser) {
                        intent2 = new Intent(context, clazz);
                        intent2.putExtra("userName", optString);
                        intent2.putExtra("hospitalName", optString2);
                        intent2.putExtra("deviceToken", optString3);
                        intent2.putExtra("departmentId", optString4);
                        intent2.putExtra("flag", true);
                        intent2.putExtra("ISPN", true);
                        intent2.putExtra("type", "arrangementDetailNotify");
                    }
                    else {
                        intent2 = new Intent(context, clazz);
                        intent2.putExtra("userName", optString);
                        intent2.putExtra("ISPN", true);
                        intent2.putExtra("type", "arrangementNotify");
                    }
                    // Intent.FLAG_ACTIVITY_NEW_TASK is needed when
                    // an activity is started from a receiver's context.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                }
            }
            else {
                JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction());
            }
        }
    }
}
