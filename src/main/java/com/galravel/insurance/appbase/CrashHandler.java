/*
 * Process-wide handler for uncaught exceptions. It writes the crash to error/error.log under the
 * external cache dir, then hands the throwable to the handler that was the default before, or
 * kills the process if there was none. init installs it and finds the log directory; without an
 * external cache dir no file is written.
 */
package com.galravel.insurance.appbase;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();

    /**
     * Read when the class first loads, which is before init installs this handler. It therefore
     * holds the earlier handler and never this one.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    private String errorLogDir;
    private Context appContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // If logging fails with either of these exceptions, the failure is printed and the crash
        // still goes on to the earlier handler.
        try {
            writeErrorLog(e);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        e.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(this);
        appContext = context.getApplicationContext();
        File externalCacheDir = appContext.getExternalCacheDir();
        if (externalCacheDir != null) {
            errorLogDir = externalCacheDir.getAbsolutePath()
                    + File.separator + "error";
        }
    }

    private void writeErrorLog(Throwable throwable) throws IOException, PackageManager.NameNotFoundException {
        String state = Environment.getExternalStorageState();
        // Skips writing when external storage is not mounted or init found no external cache dir.
        if (!state.equals(Environment.MEDIA_MOUNTED) || errorLogDir == null) {
            return;
        }
        File dir = new File(errorLogDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long current = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(new Date(current));
        // FileWriter opens without append, so each crash overwrites the file and only the latest
        // one is kept.
        File file = new File(errorLogDir + File.separator + "error.log");
        PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file)));
        printWriter.println(time);
        PackageManager pm = appContext.getPackageManager();
        // Supplies the version name and code written on the next line. An unknown package throws
        // NameNotFoundException, which uncaughtException catches.
        PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        printWriter.println("App Version:" + pi.versionName + "_" + pi.versionCode);
        printWriter.println("OS version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        printWriter.println("Vendor:" + Build.MANUFACTURER);
        printWriter.println("Model:" + Build.MODEL);
        printWriter.println("CPU ABI:" + Build.CPU_ABI);
        throwable.printStackTrace(printWriter);
        // Closing flushes the buffered writer, so lines not yet flushed reach the file only here.
        printWriter.close();
    }
}
