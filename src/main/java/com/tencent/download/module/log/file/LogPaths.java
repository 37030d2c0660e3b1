/*
 * Computes where log files live and how their names start, so that separate processes of one app
 * write distinct files in the same directories.
 */
package com.tencent.download.module.log.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.download.module.log.process.ProcessUtils;

import java.io.File;

public class LogPaths {

    public final static String getLogDir(Context context) {
        // Resolves to the external storage root followed by android/data/<package name>/logs.
        return Environment.getExternalStorageDirectory() + File.separator
                + "android" + File.separator + "data" + File.separator
                + context.getPackageName() + File.separator + "logs";
    }

    private static String cachedPrefix;

    public final static String getFilePrefix(Context context) {
        if (!TextUtils.isEmpty(cachedPrefix)) {
            return cachedPrefix;
        }
        String prefix = "";
        if (ProcessUtils.isMainProcess(context)) {
            prefix = "";
        } else {
            // For a process named "com.example.app:remote", the prefix is "remote.". A name
            // without a colon, or an unknown name, gives an empty prefix, the same as the main
            // process.
            String processName = ProcessUtils.getProcessName(context);
            int colonIndex = processName == null ? -1 : processName.indexOf(":");
            if (colonIndex >= 0) {
                prefix = processName.substring(colonIndex + 1) + ".";
            }
        }
        return prefix;
    }

}
