/*
 * Hosts a camera QR reader with a framed overlay, and turns the first decoded text into an
 * authorization request. A read passes a one-shot latch, is split as code##IP, and is sent with
 * status "1" and the stored user id. On success the result screen opens and this activity
 * finishes; on failure the server message is shown and the latch reopens. Malformed text closes
 * the screen. Pause, resume and release of the reader follow the activity lifecycle.
 */
package com.dorbedor.app.qrcode;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.model.QRAuthRequestModel;
import com.dorbedor.app.model.QRResultModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 完成二维码扫描和结果解析
 */
public class QRCodeActivity extends BaseActivity
        implements QRCodeReaderView.OnQRCodeReadListener {

    private QRCodeReaderView qrCodeReaderView;
    private QRScanView scanView;

    /**
     * 扫描结果在 Intent 中的键
     */
    public static final String QR_CODE_RESULT = "scan_result";
    public static final int REQUEST_CODE_HANDLE_CONTENT = 115;

    private String scanResult = null;
    /**
     * Latch set on the first accepted read; only onResetScan clears it, so reads arriving during a
     * pending request are dropped.
     */
    private boolean scanHandled = false;
    private boolean scanPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        // bindViews must run before startDecoding, which dereferences the views it assigns.
        setTitleText("扫一扫");
        // 绑定控件
        bindViews();
        // 开始解码二维码
        startDecoding();
        // 设置扫描区域
        setupScanView();
    }

    private void setupScanView() {
        // 检查相机是否可以打开
        boolean camSuccess = CameraHelper.canOpenCamera(this);
        // Failure only shows a toast; the frame is still configured below.
        if (!camSuccess) {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
        }

        // 设置二维码扫描框

        Resources resources = getResources();

        // 设置二维码扫描框颜色
        scanView.setScanFrameColor(resources.getColor(R.color.qr_frame_color));
        // 设置二维码扫描框大小
        int scanSize = (int) resources.getDimension(R.dimen.qrcode_scan_size_width);
        // Both sides use the width dimension, giving a square frame.
        scanView.setScanFrameSize(scanSize, scanSize);
    }

    private void bindViews() {
        qrCodeReaderView = findViewById(R.id.qrcoder_view);
        scanView = findViewById(R.id.scan_view);
    }

    /**
     * 开始解码
     */
    private void startDecoding() {
        // 设置读取到二维码后的监听器
        qrCodeReaderView.setOnQRCodeReadListener(this);
        // The reader receives the overlay view here, before setupScanView sets its color and size.
        qrCodeReaderView.setup(this, scanView);
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        LogUtils.logVerbose("QR scan Result:" + text);
        // Ignores reads that arrive once the activity is already closing.
        if (isFinishing()) {
            return;
        }
        // 处理二维码内容后续不在处理
        if (scanHandled) {
            return;
        }
        // Latched before the request starts, not after it returns, so duplicate frames cannot send
        // a second request.
        scanHandled = true;
        scanResult = text;
        // 根据二维码扫描结果分类处理
        handleScanResult(text);
    }

    private void handleScanResult(String scanResult) {
        // 判断二维码字符规则：登录码##IP
        String[] split = scanResult.split("##");
        if (split.length == 2) {
            final QRResultModel resultModel = new QRResultModel();
            resultModel.loginQRCode = split[0];
            resultModel.lastIp = split[1];
            String url = ServerConfig.accreditLoginUrl;

            QRAuthRequestModel authRequest = new QRAuthRequestModel();
            authRequest.setLastIp(resultModel.lastIp);
            authRequest.setLoginQRCode(resultModel.loginQRCode);
            authRequest.setStatus("1");
            authRequest.setUserId(AppConfig.oldUserId);

            // The request runs on the io scheduler, and the callback is observed on the main
            // thread so it can show toasts and start activities.
            addSubscription(ApiRequest.request(url,
                    JsonUtils2.toJson(authRequest),
                    String.class
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {

                        @Override
                        public void call(Result<String> result) {
                            if (result.success) {
                                LogUtils.logVerbose(result.data);
                                Intent intent = new Intent();
                                intent.putExtra(QR_CODE_RESULT, resultModel);
                                intent.setClass(QRCodeActivity.this, QRCodeResultActivity.class);
                                QRCodeActivity.this.startActivity(intent);
                                // Closes the scanner only after the result screen has been
                                // started.
                                onAnalysisFinished();
                            } else {
                                ToastUtil.showDefaultToast(QRCodeActivity.this,result.message);
                                // Reopens the latch so the next decoded frame retries the request.
                                onResetScan();
                            }


                        }
                    }));
        }else {
            ToastUtil.showDefaultToast(this,"二维码不正确");
            // Malformed content gets no retry; the screen closes.
            finish();
        }
    }

    // 相机不可用
    @Override
    public void cameraNotFound() {
        // 停止扫描
        scanView.stopScan();
    }

    // 没有扫描到二维码
    @Override
    public void QRCodeNotFoundOnCamImage() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reader release errors are printed rather than allowed to escape onDestroy.
        try {
            if (qrCodeReaderView != null) {
                qrCodeReaderView.release();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Only requests a collection; the runtime may ignore it.
        System.gc();
    }

    /**
     * 关闭activity，结束扫描
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Paired with pause in onPause; runtime exceptions from the reader are caught and
            // printed.
            qrCodeReaderView.resume();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            qrCodeReaderView.pause();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 二维码扫描处理结束， 结束Activity
     */

    public void onAnalysisFinished() {
        finish();
    }

    /**
     * 重置扫描状态，允许再次处理扫描结果
     */
    public void onResetScan() {
        // The only place the latch is cleared, reached after a failed request.
        this.scanHandled = false;
    }
}
