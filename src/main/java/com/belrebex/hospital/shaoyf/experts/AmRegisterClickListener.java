/*
 * Handles a tap on a schedule row's amText cell. It posts the row to the adapter's handler unless
 * the cell was bound with "无号"; the text is captured when the row is bound, not read at click
 * time.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.os.Message;
import android.view.View;

 class AmRegisterClickListener
  implements View.OnClickListener
{
  private int position;
  private String text;
  
  public AmRegisterClickListener(DoctorDateAdapter adapter, int position, String text)
  {
    this.adapter = adapter;
    this.position = position;
    this.text = text;
  }
  
  public void onClick(View v)
  {
    if (!this.text.equals("无号"))
    {
      Message msg = Message.obtain();
      msg.obj = this.adapter.items.optJSONObject(this.position);
      // arg2 1 marks the amText column; PmRegisterClickListener sends 2 with the same arg1.
      msg.arg2 = 1;
      msg.arg1 = 190;
      this.adapter.handler.sendMessage(msg);
    }
  }
  
  final DoctorDateAdapter adapter;
}
