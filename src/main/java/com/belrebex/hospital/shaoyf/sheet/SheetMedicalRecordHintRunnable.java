/*
 * Posted by SheetMedicalRecordClickListener so the medical-record hint is set when the activity
 * handler's queue reaches it.
 */
package com.belrebex.hospital.shaoyf.sheet;

class SheetMedicalRecordHintRunnable implements Runnable {
    final SheetMedicalRecordClickListener listener;

    SheetMedicalRecordHintRunnable(SheetMedicalRecordClickListener sheetMedicalRecordClickListener) {
        listener = sheetMedicalRecordClickListener;
    }

    @Override
    public void run() {
        listener.activity.jiuZhengCardEdit.setHint("请输入病历卡号");
    }
}
