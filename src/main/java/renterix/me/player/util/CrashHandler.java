/*
 * Installs a process-wide handler for uncaught exceptions that writes crash details to the native
 * CorePlayer log. init must be called first: it stores the Context, remembers the previous default
 * handler, and starts CrashLogTask, which collects app version and Build fields into deviceInfo
 * and logs them. When a crash happens, uncaughtException adds the thread name, logs a timestamp
 * and the stack trace, waits three seconds, then kills the process. deviceInfo is shared with
 * CrashLogTask, and context must be set before that task runs.
 */
package renterix.me.player.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;

import cn.pellador.player.CorePlayer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CrashHandler implements UncaughtExceptionHandler {

    /**
     * Public directory path under external storage; nothing in this class reads it.
     */
    public static String logDirectory = Environment
            .getExternalStorageDirectory() + "/" + "renterix_me_pad" + "/";

    /**
     * Eagerly created singleton; the private constructor means getInstance is the only way to
     * obtain it.
     */
    private static CrashHandler instance = new CrashHandler();

    /**
     * The handler that was installed before init ran; it may be null.
     */
    private UncaughtExceptionHandler defaultHandler;

    Context context;

    /**
     * Filled by collectDeviceInfo from a background thread, and written again with the crashing
     * thread's name inside uncaughtException.
     */
    final Map<String, String> deviceInfo = new HashMap<String, String>();

    private final DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Must run before any crash for logging to work, because uncaughtException needs both
     * defaultHandler and the device info that the task started here collects.
     */
    public final void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        new Thread(new CrashLogTask(this)).start();

    }


    /**
     * Records versionName and versionCode from PackageManager, then reads every declared field of
     * android.os.Build by reflection. get(null) works because those fields are static.
     */
    public final void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the literal string "null" so that the map
                // never holds a null value.
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (NameNotFoundException e) {
            AppLog.errorWithThrowable("CrashHandler", "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            // Failures are caught per field, so a field whose value is null (toString throws) is
            // simply skipped and does not stop the loop.
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                AppLog.debug("CrashHandler", field.getName() + " : "  + field.get(null));
            } catch (Exception e) {
                AppLog.errorWithThrowable("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }


    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        deviceInfo.put("Thread error name", thread.getName());
        // handleException returns false only when ex is null. In that case, if a previous handler
        // exists, the crash goes to it. Every other path, including null ex with no previous
        // handler, sleeps and kills the process.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The three-second pause gives the log calls made in handleException time to run
                // before the process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                AppLog.errorWithThrowable("CrashHandler", "error : ", e);
            }

            // killProcess ends the process; System.exit is a further call to terminate.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Starts a thread running its own Looper message loop before the trace is formatted.
        new CrashLooperThread(this).start();
        String date = dateFormat.format(new Date());
        StringBuffer sb = new StringBuffer();
        final Writer info = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(info);
        // printStackTrace also writes any "Caused by" chains, so the logged text already includes
        // the nested causes.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause = cause.getCause();
        }
        String result = info.toString();
        printWriter.close();
        sb.append(result);

        // Two log entries are written: a marker line of the form "crash-" plus a timestamp in the
        // yyyy-MM-dd-HH-mm-ss pattern, followed by the full stack trace.
        CorePlayer.ntLogOutPut("crash-" + date);
        CorePlayer.ntLogOutPut(sb.toString());
        return true;
    }
}
