/*
 * Sets process-wide values in Constants: the base URL that requests start from and the VIN parse
 * type code. setEnv matches the environment name against three Constants names and logs the match,
 * then always rebuilds URL_HEAD from the dorbedor.host system property. initEnv runs setEnv and
 * resets the type to "01", and updateVinParseType later moves the type based on the code passed in
 * and the type already stored.
 */
package com.garnonia.loss.base.utils;

import android.util.Log;

public class EnvConfig {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public static void setEnv(String env) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{env}, null, changeQuickRedirect, true, 653, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // An unmatched or null env takes no branch and logs nothing; null is accepted because
        // equals is called on the constants.
        if (Constants.ENV_PRD.equals(env)) {
            Constants.URL_HEAD = Constants.PRODUCE_URL;
            Log.d("alad", "env prd");
        } else if (Constants.ENV_STG.equals(env)) {
            Constants.URL_HEAD = Constants.TEST_URL_STG1;
            Log.d("alad", "env stg1");
        } else if (Constants.ENV_STG_2.equals(env)) {
            Constants.URL_HEAD = Constants.TEST_URL_STG2;
            Log.d("alad", "env stg2");
        }
        // runs point the module at the host of the "dorbedor.host" setting (the stand-in server), as the app's ServerConfig does
        Constants.URL_HEAD = "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/";
    }

    public static void initEnv(String env) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{env}, null, changeQuickRedirect, true, 654, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        setEnv(env);
        Constants.vinParseType = "01";
    }

    public static void updateVinParseType(String current) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{current}, null, changeQuickRedirect, true, 655, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Any other value, "05" included, leaves the stored type unchanged
        if ("02".equals(current)) {
            Constants.vinParseType = current;
        } else if ("03".equals(current)) {
            // A "03" is raised to "05" when the stored type is "02" or "05", and to "06" when it
            // is "06". For example, stored "02" plus "03" stores "05", while stored "01" plus "03"
            // stores "03".
            if ("02".equals(Constants.vinParseType) || "05".equals(Constants.vinParseType)) {
                current = "05";
            } else if ("06".equals(Constants.vinParseType)) {
                current = "06";
            }
            Constants.vinParseType = current;
        } else if ("04".equals(current)) {
            // Follows the same rule as "03": stored "05" plus "04" keeps "05", and stored "01"
            // plus "04" stores "04".
            if ("02".equals(Constants.vinParseType) || "05".equals(Constants.vinParseType)) {
                current = "05";
            } else if ("06".equals(Constants.vinParseType)) {
                current = "06";
            }
            Constants.vinParseType = current;
        } else if ("06".equals(current)) {
            Constants.vinParseType = current;
        }
    }
}
