package com.dorbedor.app.net;

import java.io.Serializable;

/**
 * 网络返回结果
 *
 * @param <T>
 */
public class APIResult<T> implements Serializable {

    /**
     * 服务器处理是否成功
     */
    public boolean isSuccess;

    /**
     * 错误信息
     */
    public String message = "";

    /**
     * 返回数据
     */
    public T result;
}
