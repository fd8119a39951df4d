package com.belrebex.hospital.shaoyf.departmentlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;

/** OK listener for the redirect-to-Baidu dialog: searches Baidu for the tapped item. */
class LandScape2SearchListener implements DialogInterface.OnClickListener {
  final LandScape2Handler handler;

  LandScape2SearchListener(LandScape2Handler h) {
    handler = h;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    handler.activity.startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://www.baidu.com/s?wd=" + UrlEncoder.encode(handler.activity.itemKeyword))));
  }
}
