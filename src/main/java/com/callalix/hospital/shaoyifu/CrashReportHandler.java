/*
 * Receives the result of the crash-log upload from CrashReportThread, which passes tag 1 along
 * with this handler. A message with arg1 1 and arg2 200 logs a success line; every other message
 * is ignored.
 */
package com.callalix.hospital.shaoyifu;

import android.os.Handler;
import android.os.Message;

class CrashReportHandler extends Handler {

    final CrashHandler crashHandler;

    CrashReportHandler(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                switch (msg.arg2) {
                    case 200:
                        CrashHandler.logger.debug("success post crash");
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }
}
