/*
 * Click handler that opens the feedback form on the Info activity only for a logged-in user, based
 * on the LoginState value in the "State" preferences.
 */
package com.callalix.hospital.shaoyifu;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class LoginCheckClickListener implements View.OnClickListener {

    final Info activity;

    LoginCheckClickListener(Info updateActivity) {
        this.activity = updateActivity;
    }

    @Override
    public void onClick(View arg0) {
        SharedPreferences preferences = activity.getSharedPreferences("State", Context.MODE_PRIVATE);
        // A missing key reads as 0, just like an explicit 0, so both show the log-in prompt. Any
        // other value counts as logged in.
        if (0 == (preferences.getInt("LoginState", 0))) {
            activity.toast.setText("如果您有宝贵的意见，请登录再反馈");
            activity.toast.show();
        } else {
            Info.state = 101;
            activity.infoLayout.setVisibility(View.GONE);
            activity.updateLayout.setVisibility(View.VISIBLE);
        }
    }

}
