/*
 * Callbacks that DorbedorLoss forwards from the Loss SDK's cancel and done events.
 */
package com.dorbedor.loss.listener;

public interface LossResultListener {
    /**
     * 取消定损回调事件
     */
    void onCancel();

    /**
     * 定损成功回调事件
     */
    void onSuccess(String lossSeqNo,String lossSeqNoHi);
}
