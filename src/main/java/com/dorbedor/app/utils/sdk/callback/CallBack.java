/*
 * Callback that a request runner notifies: onStart when a request begins, then onSuccess with the
 * response object, or onFailure with an error code and message.
 */
package com.dorbedor.app.utils.sdk.callback;

import com.dorbedor.app.utils.sdk.vo.CommonResponseVo;

/**
 *	结果回调接口
 */
public interface CallBack {

    void onStart();//开始请求
    void onSuccess(CommonResponseVo responseVo);//请求成功
    void onFailure(String errorNo,String strMsg);//失败错误码
    
}
