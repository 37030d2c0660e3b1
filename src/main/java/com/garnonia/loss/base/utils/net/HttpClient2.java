package com.garnonia.loss.base.utils.net;

import android.support.v4.util.ArrayMap;

import okhttp3.Callback;

import com.garnonia.loss.base.mvpbase.Releasable;

/**
 * @Description 网络请求工具接口
 */
public interface HttpClient2 extends Releasable {

    /**
     * GET请求，参数拼接在地址后
     *
     * @param url       地址
     * @param headers   请求头
     * @param params    查询参数键值对
     * @param callback  回调
     */
    void get(String url, ArrayMap<String, String> headers, ArrayMap<String, String> params, Callback callback);

    /**
     * POST表单请求
     *
     * @param url       服务器地址
     * @param params    键值对
     * @param callback  回调
     */
    void post(String url, ArrayMap<String, String> params, NetCallBack callback);

}
