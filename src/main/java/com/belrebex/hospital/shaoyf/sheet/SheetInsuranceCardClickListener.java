/*
 * Switches the card-entry form to insurance-card mode. It clears the typed and stored card number
 * and records type "3" on the activity and in stored State. It shows the field and help text,
 * hides the card button and closes the popup.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;

class SheetInsuranceCardClickListener implements View.OnClickListener {
    final SheetZiZhuActivity activity;

    SheetInsuranceCardClickListener(SheetZiZhuActivity sheetZiZhuActivity) {
        activity = sheetZiZhuActivity;
    }

    @Override
    public void onClick(View v) {
        // Posting defers the insurance hint until after this method's changes, including the
        // stored type "3", are done.
        activity.handler.post(new SheetInsuranceHintRunnable(this));
        activity.cardHelpText.setText("什么是医保卡号？");
        activity.jiuZhengCardEdit.setText("");
        HospitalConfig.putString(activity, "State", "cardNumber", "");
        activity.jiuZhengCardEdit.setVisibility(View.VISIBLE);
        activity.cardButton.setVisibility(View.GONE);
        activity.cardNumType = "3";
        HospitalConfig.putString(activity, "State", "cardNumType", "3");
        activity.cardHelpText.setVisibility(View.VISIBLE);
        activity.popupWindow.dismiss();
    }
}
