/*
 * Hooks for an SDK request: start, success with the response, or failure with code and message.
 */
package com.telrirex.core.net.sdk.callback;

import com.telrirex.core.net.sdk.vo.CommonResponseVo;

public interface CallBack {
    void onSuccess(CommonResponseVo responseVo);

    void onFailure(String code, String msg);

    void onStart();
}
