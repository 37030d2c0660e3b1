/*
 * Looks up the current process name through ActivityManager and caches it, along with whether it
 * matches the app's main process. Both values use double-checked locking on a volatile field with
 * their own lock object, so the lookup normally runs only once.
 */
package com.tencent.download.module.log.process;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ProcessUtils {

    private static final Object nameLock = new Object();
    private static volatile String processName;

    private static final Object mainLock = new Object();
    private static volatile Boolean cachedIsMainProcess;

    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        synchronized (nameLock) {
            if (processName != null) {
                return processName;
            }

            int myPid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // This local shadows the static field; the return after the block reads the field.
            String processName = null;

            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            if (procList != null && procList.size() > 0) {
                // Finds this process by pid among the running processes. If none matches, null is
                // stored and the lookup repeats on the next call.
                for (ActivityManager.RunningAppProcessInfo pi : procList) {
                    if (pi != null && pi.pid == myPid) {
                        processName = pi.processName;
                        break;
                    }
                }
            }

            ProcessUtils.processName = processName;
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        if (cachedIsMainProcess != null) {
            return cachedIsMainProcess;
        }
        synchronized (mainLock) {
            if (cachedIsMainProcess != null) {
                return cachedIsMainProcess;
            }
            String procName = getProcessName(context);
            if (procName == null) {
                // An unknown name returns false without caching, so the check is retried on later
                // calls.
                return false;
            }
            // True when the name equals the process declared for the application, which by default
            // is the package name.
            cachedIsMainProcess = procName.equals(context.getApplicationInfo().processName);
        }
        return cachedIsMainProcess;
    }

}
