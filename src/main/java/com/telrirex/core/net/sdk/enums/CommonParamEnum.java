/*
 * Gateway system parameters: each constant pairs its request field name with a default, or null
 * when no default is set here. RSAUtils reads bizData through BIZ_DATA before encrypting it, and
 * writes the signature under SIGN.
 */
package com.telrirex.core.net.sdk.enums;

/** The gateway's system parameters: name on the wire and default value. */
public enum CommonParamEnum {
    /**
     * Null default: the enum supplies no value for this field.
     */
    APP_KEY("appKey", null),
    CHARSET("charset", "UTF-8"),
    TIME_STAMP("timestamp", null),
    FORMAT("format", "json"),
    VERSION("version", "1.0"),
    METHOD("method", null),
    /**
     * Filled by RSAUtils.encryptAndSign after all other fields are signed.
     */
    SIGN("sign", null),
    BIZ_DATA("bizData", null);

    private final String code;
    private final String defaultValue;

    CommonParamEnum(String code, String defaultValue) {
        this.code = code;
        this.defaultValue = defaultValue;
    }

    public String getCode() {
        return code;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
