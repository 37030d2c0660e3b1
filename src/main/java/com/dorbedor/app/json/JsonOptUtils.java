package com.dorbedor.app.json;

import org.json.JSONObject;

/**
 * Utilitário para facilitar operações em arquivos JSON no tipo JSONObject.
 */
public class JsonOptUtils {

    public static boolean enabled = true;

    /** Retorna o valor do campo como String, ou o valor default se o campo não existir. */
    public static String getStringOrDefault(JSONObject json, String name, String defaultValue) {
        // A null object or an empty field name yields the default rather than throwing.
        if(json == null || android.text.TextUtils.isEmpty(name)) {
            return defaultValue;
        } else if(!json.has(name)) {
            return defaultValue;
        }
        // The field exists here, so its value is returned in string form and the default is not
        // used.
        return json.optString(name);
    }

}
