/*
 * Catches uncaught exceptions for the whole process and shows a toast. In non-debug mode it also
 * writes device details and the stack trace to a log file in the cache directory and uploads that
 * file. init must be called first: it supplies the Context used by the toast and the file writing,
 * and it installs the handler as the thread default while keeping the previous one.
 * uncaughtException runs handleException, which fills the shared deviceInfo map and calls
 * saveCrashLog, then waits two seconds before asking the application to exit.
 */
package com.dorbedor.app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.prefs.UserPrefs;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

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

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly when the class loads, so every getInstance call returns the same handler.
     */
    private static CrashHandler instance = new CrashHandler();

    /**
     * 程序的Context对象
     */
    private Context context;

    private boolean debugMode = false;

    /**
     * Accumulates entries across collectDeviceInfo calls; a repeated key overwrites its earlier
     * value.
     */
    private Map<String, String> deviceInfo = new HashMap<>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 单例
     */
    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context, boolean debugMode) {

        this.context = context;

        this.debugMode = debugMode;

        // Saved before being replaced, so a null throwable can still be passed on to the handler
        // that was installed earlier.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 捕获未捕获的线程异常，在出现未捕获的异常时回调该方法。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // handleException returns false only for a null throwable, so a real exception always
        // takes the else branch; the previous handler is used only when ex is null and such a
        // handler existed.
        if (!handleException(ex) && defaultHandler != null) {

            defaultHandler.uncaughtException(thread, ex);

            LogUtils.logFormat("CrashHandler", ex);

        } else {

            try {

                // The pause gives the toast thread time to show its message before exit is
                // requested.
                Thread.sleep(2000);

            } catch (InterruptedException e) {
                LogUtils.logExceptionWithTag("CrashHandler", e, "ERROR:" + e.getMessage());
            }

            DorbedorApplication.getInstance().exit();
        }
    }

    /**
     * 自定义错误处理，处理错误
     */
    private boolean handleException(Throwable ex) {

        if (ex == null) return false;

        new Thread() {
            @Override
            public void run() {

                // A new thread has no Looper and Toast needs one; loop() then keeps this thread
                // running so the toast can be shown.
                Looper.prepare();

                Toast.makeText(context, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();

                Looper.loop();
            }
        }.start();

        // In debug mode nothing is collected or saved; only the toast and the message log run.
        if (!this.debugMode) {

            collectDeviceInfo(this.context);

            LogUtils.logVerbose("保存错误日志");

            saveCrashLog(ex);
        }

        LogUtils.logVerbose(ex.getMessage());

        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param context app context
     */
    public void collectDeviceInfo(Context context) {

        try {

            PackageManager pm = context.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

            if (pi != null) {

                String versionName = pi.versionName == null ? "null" : pi.versionName;

                this.deviceInfo.put("versionName", versionName);

                this.deviceInfo.put("SDK_version", Build.VERSION.SDK_INT + "");

                this.deviceInfo.put("mobile", UserPrefs.getToken());
            }

        } catch (PackageManager.NameNotFoundException e) {

            LogUtils.logExceptionWithTag("CrashHandler", e, "an error occured when collect package info");
        }

        // use reflection to collect crash info
        Field[] fields = Build.class.getDeclaredFields();

        // Reads every declared field of Build by reflection; a field whose value is null makes
        // toString throw, and each such error is logged for that field alone before the loop moves
        // on.
        for (Field field : fields) {

            try {

                field.setAccessible(true);

                this.deviceInfo.put(field.getName(), field.get(null).toString());

                LogUtils.logWithTag("CrashHandler", field.getName() + " : " + field.get(null));

            } catch (Exception e) {

                LogUtils.logExceptionWithTag("CrashHandler", e, "an error occured when collect crash info");
            }
        }
    }

    /**
     * 保存错误信息到文件
     *
     * @param ex 异常信息
     * @return 返回文件名称, 便于将文件传送到服务器
     */
    private String saveCrashLog(Throwable ex) {

        StringBuffer sb = new StringBuffer();

        // Each entry becomes one key=value line ahead of the stack traces, in HashMap iteration
        // order.
        for (Map.Entry<String, String> entry : this.deviceInfo.entrySet()) {

            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        StringWriter writer = new StringWriter();

        PrintWriter printWriter = new PrintWriter(writer);

        ex.printStackTrace(printWriter);

        Throwable cause = ex.getCause();

        // 循环着把所有的异常信息写入writer中
        while (cause != null) {

            cause.printStackTrace(printWriter);

            cause = cause.getCause();
        }

        // Closing flushes the PrintWriter, so writer.toString() holds the full trace text.
        printWriter.close();

        sb.append(writer.toString());

        // 存储crash的msg
        try {

            String time = this.dateFormat.format(new Date());

            // The name is the second-resolution timestamp, an underscore, AppConfig.clientName and
            // .log, so two crashes in the same second get the same name and the later write
            // replaces the earlier file.
            String fileName = time + "_" + AppConfig.clientName + ".log";

            String path = this.context.getCacheDir().getAbsolutePath() + "/dorbedor/log/crash/";

            File dir = new File(path);

            if (!dir.exists()) {

                dir.mkdirs();
            }

            FileOutputStream fos = new FileOutputStream(path + fileName);

            try {
                // getBytes uses the platform default charset; the finally block closes the stream
                // even if the write throws.
                fos.write(sb.toString().getBytes());
            } finally {
                fos.close();
            }

            Map<String, Object> map = new HashMap<>();

            map.put("FileData", new File(path, fileName));

            // The upload runs on the io scheduler and reports back on the main thread; its result
            // is read but not acted on, and any failure is only logged.
            ApiRequest.requestMapped(map, "messageApiService.upLoadErrorMsg", Object.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<Object>>() {
                        @Override
                        public void call(Result<Object> result) {

                            boolean success = result.success;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            LogUtils.logExceptionWithTag("CrashHandler", new Exception(throwable), "an error occured while uploading crash log...");
                        }
                    });

            return fileName;

        } catch (Exception e) {

            LogUtils.logExceptionWithTag("CrashHandler", e, "an error occured while writing file...");

            // A failure in naming, writing or starting the upload makes the method return null
            // instead of a file name.
            return null;
        }
    }

    public static String getLogDir(Context context) {

        String path;

        // External storage is preferred when it is mounted; otherwise the directory sits under the
        // app cache, and in both cases it is created if absent.
        if (isExternalStorageMounted()) {

            path = Environment.getExternalStorageDirectory() + "/dorbedor/log";

        } else {

            path = context.getCacheDir().getAbsolutePath() + "/dorbedor/log";
        }

        File dir = new File(path);

        if (!dir.exists()) {

            dir.mkdirs();

            LogUtils.logWithTag("file", "目录不存在,创建目录:" + path);
        }

        return path;
    }

    private static boolean isExternalStorageMounted() {

        try {

            // Any exception while querying the storage state is treated as not mounted.
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        } catch (Exception e) {

            return false;
        }
    }
}
