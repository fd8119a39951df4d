/*
 * Posted by SheetInsuranceCardClickListener so the insurance-card hint is set when the activity
 * handler's queue reaches it.
 */
package com.belrebex.hospital.shaoyf.sheet;

class SheetInsuranceHintRunnable implements Runnable {
    final SheetInsuranceCardClickListener listener;

    SheetInsuranceHintRunnable(SheetInsuranceCardClickListener sheetInsuranceCardClickListener) {
        listener = sheetInsuranceCardClickListener;
    }

    @Override
    public void run() {
        listener.activity.jiuZhengCardEdit.setHint("请输入医保卡号");

    }
}
