/*
 * Captures uncaught exceptions for the whole process. init records a context and the previously
 * installed default handler, then installs this object in its place. On a crash the exception goes
 * to CrashReporter, and a log of device details plus the stack trace is written under external
 * storage. Whether that save succeeds decides whether the earlier handler takes over or the
 * process is killed. init must run before any crash, because saveCrashLog needs the stored
 * context.
 */
package app.crash;

import app.analytics.CrashReporter;
import app.log.Log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance;

    public Context context;
    public String stackTrace;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Version keys are left out when the package lookup fails, while the four Build keys are
     * always present. HashMap gives no fixed order, so the key lines in the log can appear in any
     * order.
     */
    public final HashMap<String, String> collectDeviceInfo(Context ctx) {
        HashMap<String, String> infos = new HashMap<String, String>();
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            String versionName = pi.versionName;
            String versionCode = pi.versionCode + "";
            infos.put("version_name", versionName);
            infos.put("version_code", versionCode);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Build.MODEL - 手机型号
        // Build.VERSION.SDK_INT - 系统版本号
        // Build.BRAND - 系统定制商
        infos.put("model", Build.MODEL);
        infos.put("sdk_int", "" + Build.VERSION.SDK_INT);
        infos.put("product", Build.PRODUCT);
        infos.put("brand", Build.BRAND);
        return infos;
    }

    public final String getStackTraceString(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }

    /**
     * Sets the process-wide default time zone to Asia/Shanghai as a side effect, so every later
     * date formatting in the process uses it too. The result is year, month, day, hour, minute and
     * second joined by hyphens, which keeps file names free of spaces and colons.
     */
    public final String getTimestamp() {
        long currentTime = System.currentTimeMillis();
        String key = "Asia/Shanghai";
        System.setProperty("user.timezone", key);
        TimeZone.setDefault(TimeZone.getTimeZone(key));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date d = new Date(currentTime);
        return format.format(d);
    }

    public void init(Context ctx) {
        context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Any exception while reporting or saving becomes false, which uncaughtException treats as not
     * handled. One example is the NullPointerException from collectDeviceInfo when init never
     * stored a context.
     */
    public final boolean handleException(Throwable ex) {
        if (ex == null)
            return false;
        try {
            CrashReporter.recordException(ex.getMessage(), ex.getMessage(), ex);
            return saveCrashLog(ex);
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean saveCrashLog(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        HashMap<String, String> deviceInfo = collectDeviceInfo(context);
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        sb.append(stackTrace = getStackTraceString(ex));
        String timestamp = getTimestamp();
        String fileName = "crash-" + timestamp + ".log";
        // Without mounted external storage nothing is written and the method returns false, so the
        // crash goes to the previous handler if one exists.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory() +
                    "/android/data/" + context.getPackageName() + "/crash/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                // Returns true before the finally block closes the stream; a failed close is
                // ignored and does not change the result.
                return true;
            } catch (Exception e) {
                Log.logMessage("CrashHandler", "save exception errorpage", e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.logMessage("CrashHandler", "uncaughtException %s", ex.toString());
        // A failed save with a previous handler passes the crash on. A successful save, or a
        // failed one with no previous handler, waits 500 ms, then kills the process and calls
        // System.exit(1).
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
