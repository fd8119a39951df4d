/*
 * Background thread started by CrashHandler for each handled crash. It logs the throwable, posts a
 * one-line text report with the stack trace, app version, user name and device model, and then
 * shows a toast on its own looper.
 */
package com.callalix.hospital.shaoyifu;

import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.belrebex.hospital.shaoyf.general.AppState;

import net.HttpClient;

import java.io.PrintWriter;
import java.io.StringWriter;

class CrashReportThread extends Thread {

    final CrashHandler crashHandler;
    private final Throwable throwable;

    CrashReportThread(CrashHandler crashHandler, Throwable throwable) {
        this.crashHandler = crashHandler;
        this.throwable = throwable;
    }

    public void run() {

        // Toast needs a Looper on the calling thread. Calling prepare here and loop at the end
        // lets this worker show the toast, and loop keeps the thread alive until CrashHandler
        // kills the process.
        Looper.prepare();
        CrashHandler.logger.warn("[FATAL]" + this.throwable.getMessage());
        if (throwable instanceof Exception) {
            CrashHandler.logger.logException((Exception) throwable);
        }
        throwable.printStackTrace();
        String body = "";
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);
        body = writer.toString();

        String phoneType = "android";
        String versionName = Loading.versionName;
        String phoneModel = Build.MODEL;

        // Resulting shape:
        // "[<trace>]---[phoneTyoe:android]---[version:<name>]---[userName:<user>]---[txtPhoneModel:<model>]".
        String logInfo = "[" + body + "]---[phoneTyoe:" + phoneType
                + "]---[version:" + versionName + "]---[userName:"
                + AppState.userName + "]---[txtPhoneModel:" + phoneModel + "]";

        // Tag 1 and crashHandler.handler send the reply to CrashReportHandler.
        HttpClient.postJson("https://api.hospital.example:8089/proxy/additional/crashLog",
                null, logInfo, 1, crashHandler.handler);
        Toast.makeText(crashHandler.context, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
        Looper.loop();

    }
}
