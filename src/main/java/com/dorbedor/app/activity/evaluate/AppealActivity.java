/*
 * Lets a seller write an appeal for an order, attach images and submit it. Image paths are held in
 * imagePaths, which this class keeps ending with a null entry; results from other screens replace
 * the list or insert paths before that null. On submit the text is checked, a blocking progress
 * dialog opens, and images are uploaded one at a time, with each success adding a URL to
 * uploadedUrls and moving on to the rest of the list. Reaching the trailing null calls postAppeal,
 * which sends the order number, the text, the comma-joined URLs and allowAppealAudit, then handles
 * the server's result code.
 */
package com.dorbedor.app.activity.evaluate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.AppealImageAdapter;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.signature.CosClientManager;
import com.dorbedor.app.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 职能：卖家申诉
 */
@ContentView(R.layout.appeal_layout)
public class AppealActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.indicatorLayout)
    RelativeLayout indicatorLayout;
    @ViewInject(R.id.indicatorText)
    TextView indicatorText;

    @ViewInject(R.id.appealEdit)
    EditText appealEdit;
    @ViewInject(R.id.appealGrid)
    MyGridView appealGrid;


    @ViewInject(R.id.submitAppealText)
    TextView submitAppealText;

    ArrayList<String> imagePaths;
    /**
     * Filled in upload order, one URL per successful upload, and read only by postAppeal when it
     * builds the appealPics parameter.
     */
    ArrayList<String> uploadedUrls;
    AppealImageAdapter imageAdapter;

    String orderNo;
    /**
     * Read from the launching intent and sent back unchanged as a request parameter.
     */
    String allowAppealAudit;


    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.appeal));

        uploader = new CosClientManager(getApplicationContext());

        indicatorText.setText("您只有一次申诉机会，提交申诉后客服会在24小时内予以回复。");
        imagePaths = new ArrayList<>();
        // The trailing null marks the end of the picked paths: uploadImages posts the appeal when
        // it reaches it, and inserts at size() - 1 keep it last.
        imagePaths.add(null);
        imageAdapter = new AppealImageAdapter(imagePaths, this, true);
        appealGrid.setAdapter(imageAdapter);

        uploadedUrls = new ArrayList<>();

        orderNo = getIntent().getStringExtra("orderNo");
        allowAppealAudit = getIntent().getStringExtra("allowAppealAudit");

        appealEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Dims the submit label while the text is empty; submitAppeal still does its own
                // empty check, so the colour is only a hint.
                if (TextUtils.isEmpty(editable.toString())) {
                    submitAppealText.setTextColor(getResources().getColor(R.color.white50));
                } else {
                    submitAppealText.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        appealEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent is asked not to intercept only on moves, so a drag inside the field
                // scrolls the field's text; returning false leaves all other handling to the
                // EditText.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //请求父控件不拦截touch事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Event(value = R.id.submitAppealText, type = View.OnClickListener.class)
    private void submitAppeal(View view) {
        if (TextUtils.isEmpty(appealEdit.getText().toString())) {
            ToastUtil.showDefaultToast(this, "请填写申诉内容");
        } else if (appealEdit.getText().toString().length() > 300) {
            ToastUtil.showDefaultToast(this, "天啊噜，300字，太多了太多了，少点儿吧。");
        } else {
            startUpload();
        }
    }

    private void postAppeal() {

        // Each non-empty URL is prefixed with a comma and the leading comma is then dropped; for
        // example a and b give ",a,b" and then "a,b". With no uploaded URLs an empty string is
        // sent.
        String images = "";
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            for (String url : uploadedUrls) {
                if (!TextUtils.isEmpty(url)) {
                    images += ("," + url);
                }
            }
            if (images.length() > 0 && images.startsWith(",")) {
                images = images.substring(1);
            }
        }
        String url = ServerConfig.orderBaseUrl + "evaluateSystem/sellerAppealBuyer.jhtml";
        AppRequestParams params = new AppRequestParams(this, url);
        params.addParameter("orderNo", orderNo);
        params.addParameter("appealOpinion", appealEdit.getText().toString());
        params.addParameter("appealPics", images);
        params.addParameter("allowAppealAudit", allowAppealAudit);
        // The progress dialog opened by startUpload is dismissed in onSuccess, onError and
        // onCancelled.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                try {
                    JSONObject responseObj = new JSONObject(result);
                    // 0000 shows success and closes the screen, and 3333 logs the user out through
                    // AuthUtils. Any other code shows the server's resultMsg and closes, or shows
                    // a generic failure toast and stays open when the message is empty. A missing
                    // resultCode or resultMsg key makes getString throw, which lands in the catch.
                    if ("0000".equals(responseObj.getString("resultCode"))) {
                        ToastUtil.showDefaultToast(AppealActivity.this, "提交申诉成功");
                        finish();
                    } else if ("3333".equals(responseObj.getString("resultCode"))) {
                        AuthUtils.logoutOnExpire(AppealActivity.this);
                    } else {
                        if (!TextUtils.isEmpty(responseObj.getString("resultMsg"))) {
                            ToastUtil.showDefaultToast(AppealActivity.this, responseObj.getString("resultMsg"));
                            finish();
                        } else {
                            ToastUtil.showDefaultToast(AppealActivity.this, "提交申诉失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showDefaultToast(AppealActivity.this, "提交申诉失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressDialog.dismiss();
                ToastUtil.showDefaultToast(AppealActivity.this, "提交申诉失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                progressDialog.dismiss();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 replaces the whole list with the returned imageList and appends the null again,
        // without checking resultCode. 1002 needs RESULT_OK and 1003 needs result code 4001, and
        // each inserts a single path.
        switch (requestCode) {
            case 1001:
                if (data != null && data.getStringArrayListExtra("imageList") != null) {
                    ArrayList<String> array = data.getStringArrayListExtra("imageList");
                    imagePaths.clear();
                    imagePaths.addAll(array);
                    imagePaths.add(null);
                    imageAdapter.notifyDataSetChanged();
                }
                break;
            case 1002:
                // The photo goes in before the trailing null. The stored path is then cleared so
                // the same capture is not added twice.
                if (RESULT_OK == resultCode) {
                    if (!TextUtils.isEmpty(imageAdapter.capturedPhotoPath)) {
                        imagePaths.add(imagePaths.size() - 1, this.imageAdapter.capturedPhotoPath);
                        imageAdapter.capturedPhotoPath = "";
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1003:
                Log.e("==", "相册取图");
                if (4001 == resultCode) {
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("path"))) {
                        // With [a, null], the insert index is size() - 1 = 1, giving [a, b, null].
                        imagePaths.add(imagePaths.size() - 1, data.getStringExtra("path"));
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Event(value = R.id.titleArrowLayout, type = View.OnClickListener.class)
    private void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // back ignores its view argument, so passing null is fine.
        back(null);
    }

    @Event(value = R.id.indicatorCloseIcon, type = View.OnClickListener.class)
    private void closeIndicatorLayout(View view) {
        indicatorLayout.setVisibility(View.GONE);
    }


    private CosClientManager uploader;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    ProgressDialog progressDialog;

    /**
     * The dialog cannot be cancelled and stays up until postAppeal's callback or a failed upload
     * dismisses it.
     * Earlier URLs are cleared so a second submit does not send them again.
     */
    private void startUpload() {
        progressDialog = LoadingDialogs.showProgressDialog(AppealActivity.this);
        progressDialog.setMessage("上传中，请稍后……");
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (imagePaths != null && imagePaths.size() > 0) {
            uploadedUrls.clear();

            uploadImages(imagePaths);
        }
    }

    /**
     * Only the head of the list is looked at: an empty list or an empty head path (the trailing
     * null) ends the chain by posting, and any other head is uploaded, after which uploadImage
     * continues with the tail.
     */
    private void uploadImages(ArrayList<String> imagePaths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            String imagePath = imagePaths.get(0);
            if (TextUtils.isEmpty(imagePath)) {
                postAppeal();
            } else {
                uploadImage(new File(imagePath), imagePaths);
            }
        } else {
            postAppeal();
        }
    }

    private void uploadImage(File imageFile, final ArrayList<String> imagePaths) {
        Map<String, Object> params = new HashMap<>();
        params.put("quality", "0");
        params.put("degree", "0");
        params.put("watermarkType", "0");

        // The upload runs on the io scheduler and its result is delivered on the main thread, so
        // the callback can update the list, the dialog and toasts directly.
        addSubscription(ApiRequest.upload(params, "fileCosService.uploadImageToCos", ImageResponseModel.class, imageFile.getName(), imageFile)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<ImageResponseModel>>() {

                    @Override
                    public void call(Result<ImageResponseModel> result) {
                        if(result.success) {
                            uploadedUrls.add(result.data.getUrl());
                            // The recursion works on a copy without its head, so the list passed
                            // in stays unchanged. With [a, b, null], a is uploaded, then [b, null]
                            // follows, then [null], which posts the appeal.
                            if (imagePaths.size() > 1) {
                                ArrayList<String> newPaths = new ArrayList<String>();
                                newPaths.addAll(imagePaths);
                                newPaths.remove(0);
                                uploadImages(newPaths);
                            }
                        } else {
                            Log.e("请求失败", result.message + "===");
                            // A failed upload stops the chain and closes the dialog, so the user
                            // can submit again.
                            progressDialog.dismiss();
                            ToastUtil.showDefaultToast(AppealActivity.this, "提交申诉失败");
                        }
                    }
                }));
    }

}
