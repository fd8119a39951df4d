/*
 * Keeps the card-number field's text size fixed and, whenever the field is left empty, puts back
 * the hint that matches the card type stored under the State key cardNumType. The hint therefore
 * survives edits that clear the field.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrebex.hospital.shaoyf.common.HospitalConfig;

class SheetCardNumberWatcher implements TextWatcher {
    final SheetZiZhuActivity activity;

    SheetCardNumberWatcher(SheetZiZhuActivity sheetZiZhuActivity) {
        activity = sheetZiZhuActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The size is reset after every change, not only when the field becomes empty.
        activity.jiuZhengCardEdit.setTextSize(17);
        // Only empty or whitespace-only input restores a hint; once real text is typed the hint is
        // left alone.
        if (activity.jiuZhengCardEdit.getText().toString().trim()
                .equals("")) {
            String cardNumType = HospitalConfig.getString(activity,
                    "State", "cardNumType", "");
            // "1" selects the visit-card hint and "2" the medical-record hint; any other stored
            // value gets the insurance-card hint. These codes match the ones the card-type
            // listeners write.
            if (cardNumType.equals("1")) {
                activity.jiuZhengCardEdit.setHint("请输入就诊卡号");

            } else if (cardNumType.equals("2")) {
                activity.jiuZhengCardEdit.setHint("请输入病历卡号");

            } else {
                activity.jiuZhengCardEdit.setHint("请输入医保卡号");

            }
        }
    }
}
