/*
 * Receives one request's outcome: the body text, or an IOException.
 */
package com.garnonia.loss.base.utils.net;

import java.io.IOException;

/**
 * @Description 网络模块提供的简单回调
 */
public interface NetCallBack {
    void onResponse(String response);

    void onFailure(IOException e);
}
