// Stand-in for Tencent JCE/WUP: a value that cannot be read.
package com.qq.jce.wup;

public class ObjectCreateException extends RuntimeException {
    public ObjectCreateException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
