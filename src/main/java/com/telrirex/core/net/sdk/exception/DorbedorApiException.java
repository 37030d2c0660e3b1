/*
 * Checked exception carrying a gateway error code beside the message, for example "1003" from
 * RSAUtils when a reply fails its sign check.
 */
package com.telrirex.core.net.sdk.exception;

public class DorbedorApiException extends Exception {

    private final String code;

    public DorbedorApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
