/*
 * Closes the dialog it is attached to when clicked. The button index is not read and no other
 * action follows.
 */
package com.belrebex.hospital.shaoyf.payment;

import android.content.DialogInterface;

class PayMentBlanceDismissListener
implements DialogInterface.OnClickListener {
    final PayMentBlance blanceActivity;

    PayMentBlanceDismissListener(PayMentBlance blance) {
        this.blanceActivity = blance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
