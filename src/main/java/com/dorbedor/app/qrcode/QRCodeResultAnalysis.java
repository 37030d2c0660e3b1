/*
 * Parses scanned text into a QRResultModel and tags it with a type. It then opens
 * QRCodeResultActivity with the model under the "scan_result" extra and notifies the observer.
 */
package com.dorbedor.app.qrcode;

import android.content.Context;
import android.content.Intent;

import com.dorbedor.app.net.utils.GsonUtils;
import com.dorbedor.app.utils.ToastUtil;

import java.io.Serializable;

public class QRCodeResultAnalysis {

    /**
     * If parsing throws, the model stays null and a toast appears, yet the activity is still
     * started and the observer still notified. A null observer is simply skipped.
     */
    public static void analysisAndHandleMXQRCodeResult(Context context, String result, QRCodeObserver observer) {
        QRContent qrContent = analysisMXQRCodeResult(context, result);
        authLogin(qrContent.model);
        Intent intent = new Intent();
        intent.putExtra("scan_result", qrContent.model);
        intent.setClass(context, QRCodeResultActivity.class);
        context.startActivity(intent);
        if (observer != null) {
           observer.onAnalysisFinished();
        }
    }

    private static void authLogin(QRResultModel model) {

    }

    /**
     * The type starts at -1 and becomes 1 only when the raw text contains "USR". This check runs
     * whatever the outcome of the JSON parse.
     */
    public static QRContent analysisMXQRCodeResult(Context context, String result) {
        QRContent content = new QRContent();
        content.type = -1;
        try {
            content.model = GsonUtils.get(result, QRResultModel.class, 1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "扫描失败");
        }
        if (result != null && result.length() > 0 && result.contains("USR")) {
            content.type = 1;
        }
        return content;
    }

    public static class QRContent implements Serializable {

        private static final long serialVersionUID = -7987341334730144170L;
        public int type = -1;
        public String key;
        public QRResultModel model;
    }

}
