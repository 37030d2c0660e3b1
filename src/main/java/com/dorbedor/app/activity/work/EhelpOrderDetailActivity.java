/*
 * Shows an order's detail in two tabs, and uploads files picked for the order to cloud storage
 * before saving their records on the server. onCreate reads the order extras, builds the tab list
 * and pager adapter, and calls loadOrderInfo. Its first result attaches the adapter with arguments
 * built from the loaded URLs; later results post a DetailEvent to the fragments instead. Returning
 * after onPause reloads the order. A file-picker result with request code 10 starts one upload
 * task per file, the callbacks count finished files on the UI thread, and when the count reaches
 * the total saveUploadedFiles posts the remaining list and, on success, a JavaScript callback
 * event.
 */
package com.dorbedor.app.activity.work;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.adapter.MyViewPagerAdapter;
import com.dorbedor.app.filepicker.PickerFileInfo;
import com.dorbedor.app.fragments.GoodsCaseInfoFragment;
import com.dorbedor.app.fragments.OrderBaseInfoFragment;
import com.dorbedor.app.model.OrderBaseInfoModel;
import com.dorbedor.app.model.request.UploadFilesRequestModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.signature.SignatureUtils;
import com.dorbedor.app.view.TabInfo;
import com.dorbedor.app.view.ViewPagerCompat;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.FileUploadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EhelpOrderDetailActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance. It is false only until the first onPause. Once the
     * pager has its adapter, load results refresh the fragments through DetailEvent.
     */
    public static boolean mRefreshData;
    private TabLayout tabLayout;
    private ViewPagerCompat viewPager;
    private MyViewPagerAdapter pagerAdapter;
    /**
     * Filled by initTabs; its size also sets the pager's offscreen limit, so every tab stays
     * alive.
     */
    private ArrayList<TabInfo> tabs = new ArrayList<>();

    private String orderNo;
    private String caseNo;
    private String transportType;
    private String orderDetailUrl;
    private String orderWorkUrl;
    private Dialog loadingDialog;
    private TextView titleView;
    private TextView rightTextView;
    private String dealStat;

    /**
     * Taken from the loaded order info and passed to the fragments under the key isEdit.
     */
    private String isEdit;

    /**
     * Set from the picker result. Failed uploads are removed from it and successful ones have
     * their path replaced by the uploaded URL, so it ends as the list of files to save.
     */
    private ArrayList<PickerFileInfo> selectedFiles;
    /**
     * Name of the JavaScript function that is posted after a successful save.
     */
    private String callBack;
    private String caseType;

    private ProgressDialog uploadDialog;

    /**
     * Created on the first picker result and reused for later ones.
     */
    private UploadManager uploadManager = null;

    /**
     * Incremented once per file whether it uploads, fails or is skipped; both counters go back to
     * 0 when it reaches uploadTotal.
     */
    int uploadDoneCount = 0;

    int uploadTotal = 0;

    /**
     * Carries progress text from the upload callbacks to the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here so the first onResume of this instance does not load the order a second
        // time.
        mRefreshData = false;
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_goods_detail);
        // Missing extras become empty strings, so the request params and fragment arguments start
        // without null values.
        orderNo = (getIntent().getStringExtra("orderNo") == null) ? "" : getIntent().getStringExtra("orderNo");
        caseNo = (getIntent().getStringExtra("caseNo") == null) ? "" : getIntent().getStringExtra("caseNo");
        transportType = (getIntent().getStringExtra("transportType") == null) ? "" : getIntent().getStringExtra("transportType");
        dealStat = (getIntent().getStringExtra("dealStat") == null) ? "" : getIntent().getStringExtra("dealStat");
        loadingDialog = LoadingDialogs.createLoadingDialogForActivity(this);
        

        initViews();
        loadOrderInfo();
    }

    private void initViews() {

        tabLayout = (TabLayout) findViewById(R.id.goods_detail_indicator);
        viewPager = (ViewPagerCompat) findViewById(R.id.goods_detail_pager);
        titleView = (TextView) findViewById(R.id.titleText);
        rightTextView = (TextView) findViewById(R.id.rightText);
        //设置订单的类型
        titleView.setText("E互助");
        ImageView backImage = (ImageView) findViewById(R.id.backImage);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置 tab 的标题
        initTabs();

        // The adapter is built here but attached to the pager only after the first loadOrderInfo
        // result, so the fragment arguments carry the loaded URLs.
        pagerAdapter = new MyViewPagerAdapter(this, getSupportFragmentManager(), tabs);
        pagerAdapter.setOrderInfo(orderNo, caseNo, transportType);
        pagerAdapter.setType("1");

    }

    /**
     * Each TabInfo pairs a number and title with a fragment class; list order is tab order, so
     * index 1 is the base info tab.
     */
    private void initTabs() {

        tabs.clear();
        tabs.add(new TabInfo(2, "报案信息", GoodsCaseInfoFragment.class));
        tabs.add(new TabInfo(3, "基本信息", OrderBaseInfoFragment.class));
    }


    /**
     * serviceId is fixed at "5" and isMyOrder at true; the URL and isEdit values are still null if
     * the first load failed.
     */
    private void initPagerArgs() {
        //发送 tab 的参数
        Bundle data = new Bundle();
        data.putString("url", orderDetailUrl);
        data.putString("orderNo", orderNo);
        data.putString("caseNo", caseNo);
        data.putString("serviceId", "5");
        data.putString("orderType", "E互助");
        data.putString("dealStat", dealStat);
        data.putString("mOrderWorkUrl", orderWorkUrl);
        data.putBoolean("isMyOrder", true);
        data.putString("isEdit", isEdit);
        pagerAdapter.setFragmentArguments(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause sets the flag every time, so each return to this screen after a pause reloads
        // the order.
        if (mRefreshData) {
            loadOrderInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logVerbose("EhelpOrderDetailActivity onPause");
        mRefreshData = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A RefreshOrderEvent posted anywhere switches the pager to the second tab, the base info
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchBaseInfoPage(EventMessages.RefreshOrderEvent event) {
        viewPager.setCurrentItem(1);
    }

    /**
     * Posts orderNo as JSON to the getEHelpOrderInfoUrl endpoint and hides the loading dialog as
     * soon as any result arrives.
     */
    private void loadOrderInfo() {

        if (loadingDialog != null) {
            loadingDialog.show();
        }
        //得到订单的各种信息
        String url = ServerConfig.orderBaseUrl + "order/getEHelpOrderInfoUrl.jhtml";
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        addSubscription(ApiRequest.request(url, JsonUtils2.toJson(params), OrderBaseInfoModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<OrderBaseInfoModel>>() {
                    @Override
                    public void call(Result<OrderBaseInfoModel> result) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (result.success) {
                            OrderBaseInfoModel infoBean = result.data;
                            orderDetailUrl = infoBean.getOrderDetailUrl();
                            orderWorkUrl = infoBean.getOrderWorkUrl();
                            isEdit = infoBean.getIsEdit();
                            // The leave-message URL is kept in a static config field where other
                            // code can read it.
                            AppConfig.leaveMessageUrl = infoBean.getLeaveMsgUrl();
                        } else {
                            ToastUtil.showDefaultToast(EhelpOrderDetailActivity.this, result.message);
                        }
                        // The pager is attached on the first result even when that result failed,
                        // so the tabs appear either way. Later results go out as a DetailEvent
                        // through EventBus.
                        if (viewPager.getAdapter() == null) {
                            initPagerArgs();
                            //设置界面上的内容
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setOffscreenPageLimit(tabs.size());
                            tabLayout.setupWithViewPager(viewPager);
                            viewPager.setCurrentItem(1);
                        } else {
                            EventBus.getDefault().post(new EventMessages.DetailEvent(orderDetailUrl,orderNo,"0",dealStat,"",
                                    "",
                                    "",
                                    orderWorkUrl,"5",true,isEdit));
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理返回的文件列表
        if (requestCode == 10 && data != null) {
            if (uploadManager == null) {
                uploadManager = new UploadManager(EhelpOrderDetailActivity.this, "YOUR_APP_ID", Const.FileType.File, "qcloudfile");
            }
            selectedFiles = data.getParcelableArrayListExtra("fileList");
            String fileType = data.getStringExtra("fileType");
            callBack = data.getStringExtra("callBack");
            caseType = data.getStringExtra("caseType");
            caseNo = data.getStringExtra("caseNo");
            orderNo = data.getStringExtra("orderNo");
            // An empty or missing fileType falls back to "0".
            if (TextUtils.isEmpty(fileType)) {
                fileType = "0";
            }
            // An empty list returns before the counters or the dialog are touched.
            if (selectedFiles.isEmpty()) {
                return;
            }
            // uploadTotal is fixed before any upload starts, so a callback that finishes early
            // compares against the full count.
            uploadTotal = selectedFiles.size();
            uploadDialog = LoadingDialogs.showProgressDialog(EhelpOrderDetailActivity.this);
            uploadDialog.setCancelable(false);
            for (final PickerFileInfo fileInfo : selectedFiles) {
                LogUtils.logVerbose("fileInfo    " + fileInfo.getDisplayName());
                uploadFile(fileInfo, fileType);
            }
        }
    }

    /**
     * Uploads one file under a random object path. A null file or an empty path counts as done at
     * once, so it can still complete the batch and trigger the save.
     */
    private void uploadFile(final PickerFileInfo file, final String fileType) {
        if (file == null || TextUtils.isEmpty(file.getFilePath())) {

            uploadDoneCount++;
            if (uploadDoneCount == uploadTotal) {
                uploadDoneCount = 0;
                uploadTotal = 0;
                uploadDialog.dismiss();
                saveUploadedFiles(fileType);
            }
            return;
        }
        // ServerConfig.isRelease picks the folder prefix for the object path.
        String path = ServerConfig.isRelease ? "/commontext/" : "/test/";
        // If the display name contains a '.', the text from the last dot is kept. For
        // example, "a.jpg" becomes "/test/" + uuid + millis + ".jpg".
        final String displayName = file.getDisplayName();
        final int dotIndex = displayName.lastIndexOf(".");
        final String cosPath = path + UUID.randomUUID() + System.currentTimeMillis() + (dotIndex < 0 ? "" : displayName.substring(dotIndex, displayName.length()));

        // The task targets a fixed bucket name; each listener callback below moves its work onto
        // the UI thread.
        FileUploadTask uploadTask = new FileUploadTask("example-bucket", file.getFilePath(), cosPath, "",
                new IUploadTaskListener() {

                    @Override
                    public void onUploadSucceed(final FileInfo result) {
                        Log.e("Demo", "upload succeed: " + result.url);
                        // The count, the file list and the dialog are handled on the UI thread,
                        // one callback after another.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Swapping the local path for the returned URL is what makes
                                // saveUploadedFiles send the uploaded location as filePath.
                                file.setFilePath(result.url);
                                uploadDoneCount++;
                                if (uploadDoneCount == uploadTotal) {
                                    uploadDoneCount = 0;
                                    uploadTotal = 0;
                                    uploadDialog.dismiss();
                                    saveUploadedFiles(fileType);
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadStateChange(ITask.TaskState state) {
                    }

                    @Override
                    public void onUploadProgress(long totalSize, long sendSize) {
                        // Multiplying by 1.0f makes the division floating point; for example, 512
                        // of 2048 bytes gives 25. The percent is only logged, while the dialog
                        // shows the done/total count.
                        long percent = (long) (sendSize * 100 / (totalSize * 1.0f));
                        Log.e("Demo", "上传进度: " + percent + "%");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                uploadDialog.setMessage("正在上传" + uploadDoneCount + "/" + uploadTotal);
                            }
                        });

                    }

                    @Override
                    public void onUploadFailed(final int errorCode, final String errorMsg) {
                        Log.e("Demo", "上传结果:" + "失败! ret:" + errorCode + " msg:" + errorMsg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failure still counts toward the total, and removing the file
                                // keeps it out of the saved list. If every file fails, the list is
                                // empty and saveUploadedFiles returns without a request.
                                uploadDoneCount++;
                                selectedFiles.remove(file);
                                if (uploadDoneCount == uploadTotal) {
                                    uploadDoneCount = 0;
                                    uploadTotal = 0;
                                    uploadDialog.dismiss();
                                    saveUploadedFiles(fileType);
                                }
                            }
                        });
                    }
                });

        // Each task is signed with the default signature before it is queued.
        uploadTask.setAuth(SignatureUtils.createDefaultSign());
        uploadManager.upload(uploadTask);
    }


    /**
     * Builds one record per remaining file and posts them as JSON to saveOtherFile; an empty list
     * sends nothing.
     */
    private void saveUploadedFiles(String fileType) {
        if (selectedFiles.size() == 0) return;
        String url = ServerConfig.orderBaseUrl + "other/saveOtherFile.jhtml";
        UploadFilesRequestModel files = new UploadFilesRequestModel();
        List<UploadFilesRequestModel.CaseOtherFilesEntity> mFilePaths = new ArrayList<>();
        for (final PickerFileInfo fileInfo : selectedFiles) {
            UploadFilesRequestModel.CaseOtherFilesEntity caseOtherFilesEntity = new UploadFilesRequestModel.CaseOtherFilesEntity();
            caseOtherFilesEntity.caseNo = caseNo;
            caseOtherFilesEntity.orderNo = orderNo;
            caseOtherFilesEntity.caseType = caseType;
            // AppConfig.oldUserId must parse as an int, or Integer.valueOf throws
            // NumberFormatException.
            caseOtherFilesEntity.createBy = Integer.valueOf(AppConfig.oldUserId);
            int length = fileInfo.getDisplayName().length();
            // Names of 25 or more characters become nanoTime plus the text from the last dot, or
            // nanoTime alone without a dot. For example, a long "scan.page.jpg"-style name becomes
            // "<nanos>.jpg".
            caseOtherFilesEntity.fileName = length < 25 ? fileInfo.getDisplayName() : System.nanoTime() + fileInfo.getDisplayName().substring(fileInfo.getDisplayName().lastIndexOf(".") < 0 ? length : fileInfo.getDisplayName().lastIndexOf("."), length);
            caseOtherFilesEntity.filePath = fileInfo.getFilePath();
            caseOtherFilesEntity.fileType = fileType;
            // Size is sent in whole kilobytes, rounded down: 1536 bytes becomes "1".
            caseOtherFilesEntity.fileSize = String.valueOf(fileInfo.getFileSize() / 1024L);
            mFilePaths.add(caseOtherFilesEntity);
        }
        files.caseNo = caseNo;
        files.caseType = caseType;
        files.caseOtherFiles = mFilePaths;
        LogUtils.logVerbose("request  " + JsonUtils2.toJson(files));
        addSubscription(ApiRequest.requestRaw(url, JsonUtils2.toJson(files)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result>() {
            @Override
            public void call(Result result) {
                if (result.success) {
                    // The count shown is the number of files left after failed uploads were
                    // removed.
                    ToastUtil.showDefaultToast(EhelpOrderDetailActivity.this, "上传完成" + selectedFiles.size() + "个文件");
                    Object object = result.data;
                    // For example, a callBack of "refresh" gives "javascript:refresh()", which is
                    // posted as an OptionalTextEvent for its subscribers.
                    String js = "javascript:" + callBack + "()";
                    LogUtils.logVerbose("上传成功  " + object.toString() + "  " + js);
                    EventBus.getDefault().post(new EventMessages.OptionalTextEvent(js));
                } else {
                    ToastUtil.showDefaultToast(EhelpOrderDetailActivity.this, result.message);
                }
            }
        }));
    }
}
