/*
 * Switches the card-entry form to visit-card mode. It clears the typed and stored card number and
 * records type "1" both on the activity and in stored State. It then shows the help text and
 * field, hides the card button and closes the popup.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;

class SheetIdCardTypeClickListener implements View.OnClickListener {
    final SheetZiZhuActivity activity;

    SheetIdCardTypeClickListener(SheetZiZhuActivity sheetZiZhuActivity) {
        activity = sheetZiZhuActivity;
    }

    @Override
    public void onClick(View v) {
        // The hint is posted rather than set here, so it runs only after this whole method,
        // including the type change below, has finished.
        activity.handler.post(new SheetIdCardHintRunnable(this));
        activity.cardHelpText.setText("什么是就诊卡号？");
        // The field is cleared while the stored type still holds the previous value; it is updated
        // further down.
        activity.jiuZhengCardEdit.setText("");
        HospitalConfig.putString(activity, "State", "cardNumber", "");
        activity.cardHelpText.setVisibility(View.VISIBLE);
        activity.jiuZhengCardEdit.setVisibility(View.VISIBLE);
        activity.cardButton.setVisibility(View.GONE);
        activity.cardNumType = "1";
        HospitalConfig.putString(activity, "State", "cardNumType", "1");
        activity.popupWindow.dismiss();
    }
}
