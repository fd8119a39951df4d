/*
 * Click handler that asks the server whether a newer app version exists. It shows a loading view,
 * then sends the current version, the platform and the hospital name through HttpClient.getJson
 * with tag 1, which UpdateHandler's version branch handles.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Context;
import android.view.View;

import net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckClickListener implements View.OnClickListener {

    final Info activity;

    VersionCheckClickListener(Info updateActivity) {
        this.activity = updateActivity;
    }

    public void onClick(View v) {
        // versionName is the current version name that is sent to the server.
        activity.versionName = Info.getVersionName(activity);
        JSONObject param = new JSONObject();
        // Shown before the request is built; UpdateHandler's tag-1 branch closes it for every
        // arg2.
        activity.helper.showLoadingView("正在提交中……", (Context) activity);

        try {

            param.put("version", activity.versionName);
            param.put("phoneType", "android");
            param.put("hospitalName", "samplehospital");
            HttpClient.getJson("https://api.hospital.example:8089/proxy/system/versionCheckUpdate",
                    param, 1, activity.handler);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
