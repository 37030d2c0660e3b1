package com.garnonia.loss.base.utils;

import android.util.Log;

public class EnvConfig {
    public static com.a.a.a_2 $change;

    public static void setEnv(String env) {
        if (com.a.a.e.a(new Object[]{env}, null, $change, true, 653, new Class[]{String.class}, void.class).a) {
            return;
        }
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
    }

    public static void initEnv(String env) {
        if (com.a.a.e.a(new Object[]{env}, null, $change, true, 654, new Class[]{String.class}, void.class).a) {
            return;
        }
        setEnv(env);
        Constants.vinParseType = "01";
    }

    public static void updateVinParseType(String current) {
        if (com.a.a.e.a(new Object[]{current}, null, $change, true, 655, new Class[]{String.class}, void.class).a) {
            return;
        }
        // Any other value, "05" included, leaves the stored type unchanged
        if ("02".equals(current)) {
            Constants.vinParseType = current;
        } else if ("03".equals(current)) {
            if ("02".equals(Constants.vinParseType) || "05".equals(Constants.vinParseType)) {
                current = "05";
            } else if ("06".equals(Constants.vinParseType)) {
                current = "06";
            }
            Constants.vinParseType = current;
        } else if ("04".equals(current)) {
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
