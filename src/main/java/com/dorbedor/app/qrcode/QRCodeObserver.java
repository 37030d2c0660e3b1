/*
 * Callbacks a scanner implements to learn that result handling finished or that scanning should
 * reset.
 */
package com.dorbedor.app.qrcode;

public interface QRCodeObserver   {
    void onAnalysisFinished();
    void onResetScan();
}
