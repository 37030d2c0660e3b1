package com.telrirex.core.lifecycle;

/**
 * 刷新loading帮助类
 */
public interface LoadingView {
    /**
     * Implementers show a loading dialog for msgId until hideLoadingDialog is called.
     */
    void showLoadingDialog(int msgId);

    void hideLoadingDialog();
}
