/*
 * Holds one gateway call's method name, fixed at construction, and its parameter map, which starts
 * empty and can be replaced as a whole.
 */
package com.dorbedor.app.utils.sdk.vo;

import com.dorbedor.app.utils.sdk.enums.DorbedorErrorEnum;
import com.dorbedor.app.utils.sdk.exception.DorbedorApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次网关调用：服务方法名和业务参数
 */
public class CommonRequestVo {

    private final String method;
    private Map<String, Object> params = new HashMap<>();

    public CommonRequestVo(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * DorbedorHttpClient.call runs this first, so an invalid request stops before anything is
     * built or sent.
     */
    public void checkSysParam() throws DorbedorApiException {
        if (method == null || method.isEmpty()) {
            throw new DorbedorApiException(DorbedorErrorEnum.MISSING_METHOD);
        }
    }
}
