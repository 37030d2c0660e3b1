/*
 * Provides one lazily created instance that finds the running Application by reflection on
 * android.app.ActivityThread, caches it in a static field, and then reads the app's own
 * PackageInfo through its PackageManager. getInstance builds the instance under a class lock, and
 * the constructor must resolve the Application before it touches the package manager. Each method
 * first asks the Robust PatchProxy, and when the result reports isSupported, that result is
 * returned in place of the body.
 */
package com.garnonia.loss.base.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;

public class AppUtils {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    @SuppressLint({"StaticFieldLeak"})
    private static Application application;
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Volatile so that a thread reading a non-null instance outside the lock also sees its
     * constructed fields.
     */
    private static volatile AppUtils instance;
    private static Boolean initFlag;
    PackageManager packageManager;
    /**
     * Stays null if getPackageInfo throws, since the exception is only printed.
     */
    private PackageInfo packageInfo;

    private AppUtils() {
        // Called outside the try, so its NullPointerException escapes getInstance and instance
        // stays null, which lets a later call try again.
        initApplication();
        try {
            this.packageManager = application.getPackageManager();
            // 16384 = PackageManager.GET_CONFIGURATIONS
            this.packageInfo = this.packageManager.getPackageInfo(application.getPackageName(), 16384);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AppUtils getInstance() {
        AppUtils appUtils;
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 628, new Class[0], AppUtils.class);
        if (proxyResult.isSupported) {
            return (AppUtils) proxyResult.result;
        }
        if (instance == null) {
            synchronized (AppUtils.class) {
                // The second check under the lock keeps two racing threads from both constructing
                // an instance.
                if (instance == null) {
                    instance = new AppUtils();
                }
                appUtils = instance;
            }
            return appUtils;
        }
        return instance;
    }

    private Application initApplication() {
        com.meituan.robust.PatchProxyResult proxyResult = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 629, new Class[0], Application.class);
        if (proxyResult.isSupported) {
            return (Application) proxyResult.result;
        }
        // Reflection runs only once per process, and later calls reuse the cached Application.
        if (application != null) {
            return application;
        }
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Object activityThread = clazz.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Object app = clazz.getMethod("getApplication", new Class[0]).invoke(activityThread, new Object[0]);
            // A null result from getApplication and every caught reflection failure below all
            // surface as the same NullPointerException message.
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            application = (Application) app;
            return application;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new NullPointerException("u should init first");
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            throw new NullPointerException("u should init first");
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            throw new NullPointerException("u should init first");
        } catch (ClassNotFoundException e4) {
            e4.printStackTrace();
            throw new NullPointerException("u should init first");
        }
    }

    public Application getApplication() {
        return application;
    }
}
