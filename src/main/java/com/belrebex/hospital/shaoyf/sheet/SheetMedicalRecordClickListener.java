/*
 * Switches the card-entry form to medical-record mode. It records type "2" on the activity and in
 * stored State and clears the stored and typed card number. It shows the help text and field,
 * hides the card button and closes the popup.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.view.View;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;

class SheetMedicalRecordClickListener implements View.OnClickListener {
    final SheetZiZhuActivity activity;

    SheetMedicalRecordClickListener(SheetZiZhuActivity sheetZiZhuActivity) {
        activity = sheetZiZhuActivity;
    }

    @Override
    public void onClick(View v) {
        // The hint is posted, so it is applied after every step of this method has run.
        activity.handler.post(new SheetMedicalRecordHintRunnable(this));
        activity.cardHelpText.setText("什么是病历卡号？");
        activity.cardNumType = "2";
        HospitalConfig.putString(activity, "State", "cardNumType", "2");
        HospitalConfig.putString(activity, "State", "cardNumber", "");
        activity.jiuZhengCardEdit.setText("");
        activity.cardHelpText.setVisibility(View.VISIBLE);
        activity.jiuZhengCardEdit.setVisibility(View.VISIBLE);
        activity.cardButton.setVisibility(View.GONE);
        activity.popupWindow.dismiss();
    }
}
