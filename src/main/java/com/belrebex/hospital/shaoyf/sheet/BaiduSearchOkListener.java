/*
 * Dialog OK listener that opens a Baidu search for the item name picked on one of three sheet
 * screens. Each constructor copies the activity and its selectedItemName when the dialog is built,
 * so a later change of selection does not change what this dialog searches.
 */
package com.belrebex.hospital.shaoyf.sheet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belrebex.hospital.shaoyf.common.UrlEncoder;

/**
 * OK button of "没有找到条目的解释，是否要求百度一下？": searches Baidu for the tapped item's name.
 */
class BaiduSearchOkListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final String itemName;

	BaiduSearchOkListener(SheetReportHandler owner) {
		activity = owner.sheet;
		itemName = owner.sheet.selectedItemName;
	}

	BaiduSearchOkListener(SheetListHandler owner) {
		activity = owner.owner;
		itemName = owner.owner.selectedItemName;
	}

	BaiduSearchOkListener(QueryResultHandler owner) {
		activity = owner.sheetQuery;
		itemName = owner.sheetQuery.selectedItemName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An ACTION_VIEW intent with an https Uri goes to a browser on the device. If none can
		// handle it, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.baidu.com/s?wd=" + UrlEncoder.encode(itemName))));
	}
}
