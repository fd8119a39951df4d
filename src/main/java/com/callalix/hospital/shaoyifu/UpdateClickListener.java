package com.callalix.hospital.shaoyifu;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

/**
 * 立即更新：用系统下载管理器把新版本下载到 /sdcard/download/pockethospital.apk，
 * 下载完成后 DownloadCompleteReceiver 提示安装
 */
class UpdateClickListener implements DialogInterface.OnClickListener {

    final UpdateHandler updateHandler;
    private final String url;

    UpdateClickListener(UpdateHandler updateHandler, String url) {
        this.updateHandler = updateHandler;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadManager manager = (DownloadManager) updateHandler.activity
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The standard Download folder (same as /sdcard/download on the case-blind SD card).
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "pockethospital.apk");
        // The install button checks this id.
        updateHandler.activity.helper.downloadId = manager.enqueue(request);
    }
}
