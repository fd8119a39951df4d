/*
 * Long-press handler for the record list. It opens a confirmation dialog on the HealthCard
 * activity whose positive button deletes the pressed record through DeleteConfirmListener and
 * whose negative button uses CancelDialogListener.
 */
package com.belrebex.hospital.shaoyf.healthcard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class RecordLongClickListener implements AdapterView.OnItemLongClickListener {
	final HealthCardHandler outer;

	RecordLongClickListener(HealthCardHandler healthCardHandler) {
		this.outer = healthCardHandler;
	}

	@Override  
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {   
          
        //长按列表项时弹出删除确认对话框
        new AlertDialog.Builder(outer.healthCard).setTitle("是否删除？").setMessage("您确定要删除吗？")
        	.setPositiveButton("删除", new DeleteConfirmListener(this,position)).setNegativeButton("返回",new CancelDialogListener(this)).create().show();  
          
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;  
    }
}
