/*
 * Builds one gateway request as a single JSON object: setParams nests the business map under the
 * BIZ_DATA key, and checkSysParam adds the METHOD key to that same object. setParams replaces the
 * whole object, so it must run before checkSysParam or the method entry is lost.
 */
package com.telrirex.core.net.sdk.vo;

import com.alibaba.fastjson.JSONObject;
import com.telrirex.core.net.sdk.enums.CommonParamEnum;
import com.telrirex.core.net.sdk.enums.DorbedorErrorEnum;
import com.telrirex.core.net.sdk.exception.DorbedorApiException;

import java.util.Map;

/** One gateway call: the service method and its business parameters. */
public class CommonRequestVo {

    private final String method;
    /**
     * Starts empty, so calling checkSysParam without setParams yields an object that holds only
     * the method.
     */
    private JSONObject params = new JSONObject();
    private CommonResponseVo responseVo;

    public CommonRequestVo(String method) {
        this.method = method;
    }

    public void setParams(Map<String, Object> bizParams) {
        params = new JSONObject();
        params.put(CommonParamEnum.BIZ_DATA.getCode(), new JSONObject(bizParams));
    }

    public JSONObject getParams() {
        return params;
    }

    public void setResponseVo(CommonResponseVo responseVo) {
        this.responseVo = responseVo;
    }

    /**
     * Only null or "" are rejected here; a method made of spaces passes and is put as is.
     */
    public void checkSysParam() throws DorbedorApiException {
        if (method == null || method.isEmpty()) {
            throw new DorbedorApiException(DorbedorErrorEnum.MISSING_METHOD.getCode(), DorbedorErrorEnum.MISSING_METHOD.getMsg());
        }
        params.put(CommonParamEnum.METHOD.getCode(), method);
    }
}
