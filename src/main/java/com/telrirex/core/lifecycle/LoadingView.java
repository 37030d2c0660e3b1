package com.telrirex.core.lifecycle;

/**
 * 刷新loading帮助类
 */
public interface LoadingView {
    /**
     * Implementers show a loading dialog for masg until hideLoadingDialog is called.
     */
    void showLoadingDialog(int masg);

    void hideLoadingDialog();
}
