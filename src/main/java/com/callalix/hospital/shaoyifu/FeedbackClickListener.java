/*
 * Submit handler for the Info activity's feedback form. It hides the keyboard and checks the
 * feedback text. It then posts the text, the contact field and the app version as JSON to the
 * user's feedback endpoint and shows a loading view.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;
import com.belrebex.hospital.shaoyf.general.AppState;

import net.HttpClient;

import org.json.JSONObject;

class FeedbackClickListener implements View.OnClickListener {

    final Info activity;

    FeedbackClickListener(Info updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public void onClick(View v) {

        ((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                activity.doneButton.getWindowToken(), 0);
        EditText userInfo = (EditText) activity.findViewById(R.id.editText_userinfo); //反馈内容
        EditText userAddr = (EditText) activity.findViewById(R.id.editText_userAddr);

        // Blankness is checked after trimming, but the length rule below counts untrimmed
        // characters. So "  ab " (5 chars) passes, while "abcd" (4) is rejected.
        if (userInfo.getText().toString().trim().equals("")) {
            activity.toast.setText("还未填写反馈信息，请先填写反馈信息。");
            activity.toast.show();

        } else if (userInfo.getText().length() < 5) {
            activity.toast.setText("请详细的叙述您的意见。");
            activity.toast.show();
        } else {
            activity.versionName = Info.getVersionName(activity);
            Log.i("q", "versionName:" + activity.versionName);

            // JSONObject.quote escapes and wraps both user fields, so quotes or newlines typed by
            // the user keep the body valid JSON.
            String content = "{\"content\":" + JSONObject.quote(userInfo.getText().toString()) + ", " +
                    "\"contact\": " + JSONObject.quote(userAddr.getText().toString()) + ", " +
                    "\"phoneType\":\"android\", \"phoneVersion\":" + "\"" + activity.versionName + "\"}";
            // Tag 0 is the arg1 value that UpdateHandler's feedback branch switches on. The user
            // name is URL-encoded because it becomes a path segment.
            HttpClient.postJson("https://api.hospital.example:8089/proxy/users/"
                    + UrlEncoder.encode(AppState.userName) + "/feedback", null, content, 0, activity.handler);
            activity.helper.showLoadingView("正在提交中……", (Context) activity);
        }
    }
}
