/*
 * Process-wide handler for uncaught exceptions, installed by init in place of the previous default
 * handler. On a crash it starts CrashReportThread to upload the stack trace and show a toast. It
 * then fills deviceInfo with package and Build values and writes them, with the stack trace, to a
 * log file on external storage. Finally it waits three seconds and kills the process.
 */
package com.callalix.hospital.shaoyifu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.belrebex.hospital.shaoyf.common.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    static final Logger logger = Logger.getInstance();
    /**
     * Set by init and read by collectDeviceInfo and by CrashReportThread for its toast, so init
     * must run before any crash is handled.
     */
    Context context;
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * CrashHandler实例
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * 用来存储设备信息和异常信息
     */
    private Map deviceInfo = new HashMap();

    /**
     * 用于格式化日期,作为日志文件名的一部分
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Passed to the upload in CrashReportThread. CrashReportHandler uses Handler's no-argument
     * constructor, so it binds to the looper of the thread that first loads CrashHandler.
     */
    public Handler handler = new CrashReportHandler(this); //处理错误日志上传的结果

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * @see Thread.UncaughtExceptionHandler#uncaughtException(Thread, Throwable)
     */

    @SuppressWarnings("static-access")
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable. The previous handler is
        // therefore used only for a null exception when a default was saved; every other case ends
        // in the kill branch below.
        if( !handleException(ex)  && defaultHandler != null ) {

            defaultHandler.uncaughtException(thread, ex);
        }else{
            try {
                // The pause gives CrashReportThread, which runs at the same time, about three
                // seconds to post the log and show its toast before the process ends.
                Thread.currentThread().sleep(3000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }

        // The report thread starts before device info is gathered; it builds its own message and
        // never reads deviceInfo.
        new CrashReportThread(this, ex).start();
        // Must run before saveCrashInfo, which writes whatever deviceInfo holds at that moment.
        collectDeviceInfo(this.context);
        String fileName = saveCrashInfo(ex);
        return true;
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private String saveCrashInfo(Throwable ex) {

        StringBuffer sb = new StringBuffer();
        // Every value put into deviceInfo is a String, so these casts hold. HashMap order means
        // the key=value lines come out in no fixed order.
        for (Object o : deviceInfo.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the top-level trace, each cause in the chain is printed again as its own full
        // trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The name takes the form crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log. The
            // millisecond part keeps two crashes in the same second apart.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            // When storage is not mounted nothing is written, but the name is still returned. Null
            // comes back only when creating or writing the file throws.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = "/sdcard/pockethospital/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
            return fileName;
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            // versionCode becomes a String and a null versionName becomes the text "null", which
            // keeps every map value a String.
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info",
                    e);
        }
        // Each field is read statically with get(null). A field whose read or toString fails, such
        // as one holding null, is logged and skipped, and the remaining fields are still
        // collected.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler",
                        field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info",
                        e);
            }
        }
    }
}
