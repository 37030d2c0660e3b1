/*
 * Checked exception for SDK failures. The two-argument form puts the error code and text into the
 * exception message.
 */
package com.dorbedor.app.utils.sdk.exception;

/**
 * SDK异常
 */
public class SdkException extends Exception {
    private String code;
    private String message;

    public SdkException(){
        super();
    }

    public SdkException (String message){
        super(message);
    }

    public SdkException(String code, String message){
        super("错误代码：" + code + " 错误信息:" + message);
        this.message = message;
        this.code = code;

    }

}
