/*
 * Keeps string values in LitePal as DataBean rows that are looked up by their type column.
 * getValue and putValue work on the raw key. The user variants first prefix the key with
 * BaseApplication.USERID, loading it from the store's own "USERID" row when it is empty, and then
 * delegate to them.
 */
package com.telrirex.core.database;

import android.text.TextUtils;

import com.telrirex.core.BaseApplication;
import com.telrirex.core.utils.Logger;

import java.util.List;

import org.litepal.LitePal;

public class LiteValueStore {
    public static String getUserValue(String key, String defaut) {
        if (TextUtils.isEmpty(key)) return defaut;
        if (!TextUtils.isEmpty(BaseApplication.USERID)) {
            key = BaseApplication.USERID + key;
        } else {
            // If no USERID row exists, the prefix is empty, so the key "token" reads the plain
            // "token" row that every user shares.
            BaseApplication.USERID = getValue("USERID", "");
            key = BaseApplication.USERID + key;
        }
        return getValue(key, defaut);
    }

    public static String getValue(String key, String defaut) {
        if (TextUtils.isEmpty(key)) return defaut;
        // Only the first matching row counts; the default is returned when no row matches or its
        // value is null.
        List<DataBean> dataBeans = LitePal.where("type = ?", key).find(DataBean.class);

        if (dataBeans != null && dataBeans.size() > 0 && dataBeans.get(0).getValue() != null) {
            defaut = dataBeans.get(0).getValue().toString();
            Logger.debug("getResult", "getLiteDefaultValue: " + key + "===" + defaut);
        }
        return defaut;
    }

    public static boolean putUserValue(String key, String value) {
        if (TextUtils.isEmpty(key)) return false;
        if (!TextUtils.isEmpty(BaseApplication.USERID)) {
            key = BaseApplication.USERID + key;
        } else {
            BaseApplication.USERID = getValue("USERID", "");
            key = BaseApplication.USERID + key;
        }
        return putValue(key, value);
    }

    public static boolean putValue(String key, String value) {
        if (TextUtils.isEmpty(key)) return false;
        DataBean dataBean = new DataBean(key, value);
        // Updates the rows whose type equals key, or inserts a new row when none match; the
        // boolean returned is LitePal's save result.
        boolean saveResult = dataBean.saveOrUpdate("type = ?", key);
        Logger.debug("=====saveResult", "saveLiteValue: " + key + "===" + saveResult);
        return saveResult;
    }
}
