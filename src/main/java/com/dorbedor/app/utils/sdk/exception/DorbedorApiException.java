/*
 * Checked exception for API failures that can carry a separate error code and message. Only the
 * two-string and enum constructors set those fields and build the message from both; the other
 * constructors leave them null.
 */
package com.dorbedor.app.utils.sdk.exception;

import com.dorbedor.app.utils.sdk.enums.DorbedorErrorEnum;

public class DorbedorApiException extends Exception {
    private static final long serialVersionUID = 303473695679331391L;

    private String errCode;
    private String errMsg;


    public DorbedorApiException() {
    }

    public DorbedorApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public DorbedorApiException(String message) {
        super(message);
    }

    public DorbedorApiException(Throwable cause) {
        super(cause);
    }


    public DorbedorApiException(String errCode, String errMsg) {
        super("错误代码：" + errCode + " 错误信息:" + errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /**
     * Copies code and message from the enum, so the text matches the two-string form.
     */
    public DorbedorApiException(DorbedorErrorEnum dorbedorErrorEnum) {
        super("错误代码：" + dorbedorErrorEnum.getCode() + " 错误信息:" + dorbedorErrorEnum.getErrMsg());
        this.errCode = dorbedorErrorEnum.getCode();
        this.errMsg = dorbedorErrorEnum.getErrMsg();
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }


}
