/*
 * Posted by SheetIdCardTypeClickListener to the activity's handler, so the visit-card hint is set
 * later, when that handler's queue reaches it.
 */
package com.belrebex.hospital.shaoyf.sheet;

class SheetIdCardHintRunnable implements Runnable {
    final SheetIdCardTypeClickListener listener;

    SheetIdCardHintRunnable(SheetIdCardTypeClickListener sheetIdCardTypeClickListener) {
        listener = sheetIdCardTypeClickListener;
    }

    @Override
    public void run() {
        listener.activity.jiuZhengCardEdit.setHint("请输入就诊卡号");

    }
}
