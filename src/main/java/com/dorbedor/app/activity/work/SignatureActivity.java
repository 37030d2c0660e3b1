/*
 * Captures a handwritten signature for a web page. A SignatureView drawing board is added to the
 * body layout, and OnClickSignature handles the return, confirm, clear, undo and save buttons by
 * view id. Confirm writes the bitmap as a JPEG to a fixed file and uploads that file on an IO
 * thread. On success it posts a javascript:saveSign('...') string with the escaped URL through
 * EventBus and finishes. Upload and write failures fall back to saveBitmapFile, which stores the
 * bitmap under DCIM/Signatures named by the order number. The bmp field carries the same bitmap
 * from the click into the upload callback.
 */
package com.dorbedor.app.activity.work;

import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.signature.CosClientManager;
import com.dorbedor.app.view.SignatureView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Describe：签名页面供H5调用
 */

@ContentView(R.layout.signature_activity)
public class SignatureActivity extends BaseFragmentActivity {

    @ViewInject(R.id.layout_body)
    private LinearLayout bodyLayout;

    @ViewInject(R.id.hintText)
    private TextView hintText;

    private SignatureView signatureView = null;//画板
    /**
     * Set on confirm or save and read again by the upload callback's failure branch for the local
     * fallback.
     */
    public Bitmap bmp = null;//签名结果


    private CosClientManager signatureStore;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    String orderNo = "";

    /**
     * One fixed path reused by every confirm, so each new signature overwrites the previous JPEG
     * before it is uploaded.
     */
    String signFilePath = Environment.getExternalStorageDirectory() + "/sign" + ".jpg";
    File signFile = null;

    @Override
    protected void initViews() {
        super.initViews();
        signatureStore = new CosClientManager(this.getApplicationContext());
        signatureView = new SignatureView(this, AppConfig.screenHeight, AppConfig.screenWidth);
        bodyLayout.addView(signatureView);
        orderNo = getIntent().getStringExtra("orderNo")==null?"":getIntent().getStringExtra("orderNo");
        // The hint hides on the first finger-down; returning false in every case leaves the touch
        // unconsumed by this listener.
        hintText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hintText.setVisibility(View.GONE);
                } else {
                    return false;
                }
                return false;
            }
        });
    }

    public void OnClickSignature(View v) {
        int nId = v.getId();
        switch (nId) {
            case R.id.lay_return:
                finish();
                break;
            //确定
            case R.id.btn_ok:
                // Guards against uploading an empty board.
                if (signatureView.hasDrawn()) {
                    bmp = signatureView.getBitmap();
                    try {
                        //上传并保存本地
                        saveAndUpload(bmp);
                    } catch (Exception e) {
                        // Any exception thrown out of the upload attempt ends in a local save
                        // whose toast starts with the failure prefix.
                        saveBitmapFile(bmp,"签名上传失败");
                    }
                } else {
                    ToastUtil.showToast(this, "还没有签名，请签名再重新上传~");
                }

                break;

            //清除
            case R.id.btn_clean:
                signatureView.clear();
                hintText.setVisibility(View.VISIBLE);
                break;

            //回退

            case R.id.btn_back:
                signatureView.undo();
                // After undo, a null or empty stroke list means the board is blank again, so the
                // hint is shown once more.
                if (signatureView.strokes != null && signatureView.strokes.size() != 0) {

                } else {
                    hintText.setVisibility(View.VISIBLE);
                }
                break;

            //直接保存到本地
            case R.id.save:
                if (signatureView.hasDrawn()) {
                    bmp = signatureView.getBitmap();
                    // An empty prompt makes the toasts carry only the save message, with no
                    // failure prefix.
                    saveBitmapFile(bmp,"");
                } else {
                    ToastUtil.showToast(this, "还没有签名，请签名再暂存~");
                }

                break;
        }
    }
    //保存图片
    private void saveAndUpload(Bitmap sign) {

        if (sign == null) {
            ToastUtil.showToast(this, "请先选择文件");
            return;
        }
        try {
            // JPEG quality 100; the stream is flushed and closed before the same path is reopened
            // for upload, so the file is complete when sent.
            FileOutputStream out = new FileOutputStream(new File(signFilePath));
            sign.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            File imgFile = new  File(signFilePath);
            uploadFile(imgFile);  //上传签名

        } catch (Exception e) {
            e.printStackTrace();
            saveBitmapFile(sign, "签名上传失败");
        }
    }
    private void uploadFile(File file) {
        // The dialog is hidden in the result callback on both the success and the failure branch.
        showProgressDialog(this,"图片上传中...");
        Map<String,Object> params = new HashMap<>();
        params.put("quality","0");
        params.put("degree","0");
        params.put("watermarkType","0");
        // The request runs on the IO scheduler and the result is observed on the main thread, so
        // hiding the dialog, posting the event and finishing run on the UI thread.
        addSubscription(ApiRequest.upload(params,"fileCosService.uploadImageToCos",ImageResponseModel.class,file.getName(),file)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<ImageResponseModel>>(){
                    @Override
                    public void call(Result<ImageResponseModel> onNext) {
                        hideProgressDialog();
                        if(onNext.success){
                            //签名上传成功，把回调报文返回给webView
                            EventBus.getDefault().post(new EventMessages.TextEvent2("javascript:saveSign('" + escapeJsString(onNext.data.getUrl())+"')"));
                            finish();
                        }else {
                            LogUtils.logFormat("上传结果失败", " msg:" + onNext.message);
                            // Falls back using the bmp field, the bitmap from the confirm click.
                            saveBitmapFile(bmp,"签名上传失败，");
                        }
                    }
                }));


    }


    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || ":/.-_?=&~,;+#".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // A Java char is at most 0xFFFF, so hex has one to four digits and this loop pads
                // it to exactly four.
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }





    /**
     * 保存图片文件
     */
    public void saveBitmapFile(Bitmap bitmap, String prompt) {
        Log.e("开始保存","===========");
        // Callers can pass bmp, so a null bitmap is ignored silently with no toast.
        if (bitmap == null) {
            return;
        }
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                File file;
                // 文件存储目录
                file = new File(Environment.getExternalStorageDirectory()
                        + "/DCIM/" + "Signatures" + "/");
                if (!file.exists()) {
                    // Creates any missing parent folders of DCIM/Signatures as well.
                    file.mkdirs();
                }

                // One file per order number, so a later save for the same order replaces the
                // earlier image.
                String fileName = orderNo + ".jpg";
                signFile = new File(file, fileName);

                if (!signFile.exists()) {
                    signFile.createNewFile();
                }
                BufferedOutputStream outputStream = new BufferedOutputStream(
                        new FileOutputStream(signFile));
                // Quality 100 at full size; the stream is flushed and closed only after both
                // toasts are queued.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                ToastUtil.showToast(this, prompt + "已保存至本地。\n保存路径：" + signFile.getAbsolutePath());
                outputStream.flush();
                outputStream.close();

                ToastUtil.showToast(this, prompt + "图片保存到本地~");

            } catch (ActivityNotFoundException | IOException e1) {
                ToastUtil.showToast(this, prompt + "保存失败，没有找到储存目录");
            }

        } else {
            // Storage that is not mounted, or is read-only, ends here without any file being
            // written.
            ToastUtil.showToast(this, prompt + "保存失败，没有存储卡");
        }

    }

    @Override
    protected void initListeners() {

    }
}
