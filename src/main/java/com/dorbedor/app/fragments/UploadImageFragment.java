/*
 * Shows one order's photo tags in an expandable list, keeps a local photo database in step with
 * the server's photo records, and starts UploadImageService to send local photos. When the
 * fragment is first shown it restarts saved uploads and fetches the watermark. That fetch leads to
 * loadPhotoTags, whose callbacks pass the tag tree to applyPhotoTags, which saves server photos,
 * reattaches local ones and sets the bottom bar through updateButtonState. Upload progress lives
 * in the shared AppConfig.uploadProgress, and RefreshEvent2 events and handler message 1 repaint
 * the bar from it. The static NetBroadcastReceiver.netChangeListener and CosClientManager.instance
 * slots are set here, so outside code reaches this fragment and its upload manager through them.
 */
package com.dorbedor.app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseNewFragment;
import com.dorbedor.app.adapter.CargoPhotoTagAdapter;
import com.dorbedor.app.callback.ButtonClickListener;
import com.dorbedor.app.callback.NetChangeListener;
import com.dorbedor.app.db.ContinuePhotoManager;
import com.dorbedor.app.db.PhotosManager;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.popup.MoveCompletePopup2;
import com.dorbedor.app.jpush.NetBroadcastReceiver;
import com.dorbedor.app.model.PhotoBigTagModel;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.model.PhotoSmallTagModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.UploadImageParameter;
import com.dorbedor.app.model.WaterMarkModel;
import com.dorbedor.app.model.request.QueryPhotosRequestModel;
import com.dorbedor.app.model.response.DinghePhotoResponseModel;
import com.dorbedor.app.services.UploadImageService;
import com.dorbedor.app.utils.ServiceUtils;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages.RefreshEvent2;
import com.dorbedor.app.utils.net.NetworkUtils;
import com.dorbedor.app.utils.signature.CosClientManager;
import com.dorbedor.app.view.DrawableCenterTextView;
import com.dorbedor.app.view.TextProgressBar;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Implements NetChangeListener because initView stores the fragment in NetBroadcastReceiver's
 * static listener slot, so the receiver can call onNetChange; onDestroy releases the slot.
 */
public class UploadImageFragment extends BaseNewFragment implements NetChangeListener {
    @Override
    protected int getLayoutId() {
        return R.layout.submitphtos;
    }
    private TextProgressBar progressBar;
    private ExpandableListView groupList;
    /**
     * Built in initView from the arguments and given the same bigTags list object, so refilling
     * bigTags in place and calling notifyDataSetChanged is how new data reaches the screen.
     */
    CargoPhotoTagAdapter photoAdapter;
    private DrawableCenterTextView progressText;
    private TextView submitGrayText, submitBlueText;
    private Dialog loadingDialog;
    private boolean isMyOrder;
    /**
     * checkFlag is filled only by the loadOrderCheck response and stays null until then;
     * startUploadService compares it with "1".equals, so a null value skips the single-photo
     * check.
     */
    private String orderType, checkFlag;
    /**
     * readArguments overwrites these defaults from the Bundle; orderNo and serviceId are later
     * used as the receiver of equals calls, so the arguments must contain them.
     */
    String orderNo = "", caseNo = "", transportType = "",
            serviceId = "",
            orderState = "", transportCode = "";
    RespondSimpleModel<List<PhotoBigTagModel>> bigTagResponse = null;
    /**
     * Big tags currently shown; the fragment clears it before reloads and only applyPhotoTags
     * refills it.
     */
    List<PhotoBigTagModel> bigTags = new ArrayList<>();
    SharedPreferences userPrefs = null;
    SharedPreferences.Editor prefsEditor = null;
    /**
     * Copy of the "hasExpanded" flag in the userInfo preferences, read once in initView and passed
     * to the adapter as its selection flag.
     */
    boolean hasExpanded = false;
    /**
     * 管理图片的上传
     */
    private CosClientManager uploadManager;

    /**
     * Order matters: the views must be found before applyProgressStyle styles them, and
     * readArguments must run before the adapter is built, because the adapter takes caseNo,
     * orderNo, serviceId and orderType in its constructor.
     */
    @Override
    protected void initView(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        groupList = view.findViewById(R.id.stretchList);
        progressText = view.findViewById(R.id.progressText);
        submitGrayText = view.findViewById(R.id.submitGrayText);
        submitBlueText = view.findViewById(R.id.submitBlueText);
        applyProgressStyle();
        // One static slot, so whichever fragment ran initView last receives the network callbacks.
        NetBroadcastReceiver.netChangeListener = this;
        loadingDialog = LoadingDialogs.createLoadingDialogForActivity(activity);
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        readArguments();
        userPrefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        hasExpanded = userPrefs.getBoolean("hasExpanded", false);
        photoAdapter = new CargoPhotoTagAdapter(bigTags, activity, groupList, caseNo, orderNo, serviceId, orderType);
        photoAdapter.setHasSelection(hasExpanded);
        photoAdapter.setOrderState(orderState);
        photoAdapter.setIsYC(transportCode);
        photoAdapter.setIsMyOrder(isMyOrder);
        groupList.setAdapter(photoAdapter);
        submitBlueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
        groupList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Only expanding a group other than position 0 writes the stored flag and turns on
                // adapter selection; the hasExpanded field keeps the value read at startup.
                if (groupList.isGroupExpanded(groupPosition)) {
                    if (groupPosition != 0 && !hasExpanded) {
                        prefsEditor = userPrefs.edit();
                        prefsEditor.putBoolean("hasExpanded", true);
                        prefsEditor.apply();
                        // clear() here only affects later commits of this editor; the value
                        // already passed to apply() stays stored.
                        prefsEditor.clear();
                        photoAdapter.setHasSelection(true);
                    }
                }
            }
        });
        // Starts in the gray, non-clickable state until applyPhotoTags decides whether anything
        // needs uploading.
        updateButtonState(1);
        loadOrderCheck();
    }

    /**
     * 查询是否需要校验人车合影
     */
    private void loadOrderCheck() {
        // Posts orderNo and caseNo as JSON; on success the "isCheck" entry is cast to String and
        // stored in checkFlag, while a failed result leaves checkFlag as it was and shows no
        // message.
        String url = ServerConfig.baseUrl + "order/checkOrder.jhtml";
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("caseNo", caseNo);
        addSubscription(ApiRequest.request(url, JsonUtils2.toJson(param), Map.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Map>>() {
                    @Override
                    public void call(Result<Map> result) {
                        if (result.success) {
                            Map resultData = result.data;
                            checkFlag = (String) resultData.get("isCheck");
                            LogUtils.logVerbose("是否需要校验人车合影：" + resultData + "  " + checkFlag);
                        }
                    }
                }));
    }

    /**
     * Reads the order identity from the fragment arguments; a missing transportType gets code "0",
     * the same as any unlisted type.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        transportType = bundle.getString(
                "transportType");
        orderState = bundle.getString("orderState");
        orderNo = bundle.getString("orderNo");
        caseNo = bundle.getString("caseNo");
        serviceId = bundle.getString("serviceId");//服务类别
        isMyOrder = bundle.getBoolean("isMyOrder");
        orderType = bundle.getString("orderType");
        if (transportType != null) {
            mapTransportCode(transportType);
        }
        else {
            transportCode = "0";//其他
        }
    }

    /**
     * Maps the transport type to the code sent as isYC: "05" gives "1", "14" gives "2", "15" gives
     * "3", "16" gives "4", "19" gives "6", anything else "0". loadPhotoTags uses codes "4" and "6"
     * to choose the query URL and codes "1" and "3" to choose how the reply is parsed.
     */
    private void mapTransportCode(String transportType) {
        // 将运输类型转换为isYC参数
        switch (transportType) {
            case "05":
                transportCode = "1";
                break;
            case "15":
                transportCode = "3";
                break;
            case "14":
                transportCode = "2";
                break;
            case "16":
                transportCode = "4";
                break;
            case "19":
                transportCode = "6";
                break;
            default://其他
                transportCode = "0";
                break;
        }
    }

    /**
     * Runs on the main thread for each RefreshEvent2. If the global upload progress belongs to
     * this order and transport type, it shows the progress view (only when the bar is hidden) and
     * queues message 1 to repaint it. In every other case, including no upload at all, it resets
     * to state 1 and reloads tags, and applyPhotoTags then sets the final state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshButton(RefreshEvent2 refreshEvent) {
        if (AppConfig.uploadProgress != null) {
            // TextUtils.equals treats two nulls as equal, so a null transportType still matches a
            // progress entry whose type is null.
            if (orderNo.equals(AppConfig.uploadProgress.getOrderNo()) &&
                    TextUtils.equals(transportType, AppConfig.uploadProgress.getTransportType())) {
                if (progressBar.getVisibility() == View.GONE) {
                    updateButtonState(3);
                }
                handler.sendEmptyMessage(1);
            }
            else {
                updateButtonState(1);
                loadPhotoTags();
            }
        }
        else {
            updateButtonState(1);
            loadPhotoTags();
        }
    }

    /**
     * True until setUserVisibleHint first sees the fragment visible; it separates the first load,
     * done there, from later reloads, done in onResume.
     */
    private boolean firstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        // On every resume after the first visible load, this repaints progress, clears the cached
        // tags, reloads them and restarts saved uploads.
        if (!firstLoad) {
            handler.sendEmptyMessage(1);
            if (bigTags.size() > 0) {
                bigTags.clear();
            }
            loadPhotoTags();
            startPendingUploads();
        }
        // A new upload manager is made on each resume; on the reload path, startPendingUploads
        // above still sees the manager from the previous resume, and only a later call publishes
        // this new one.
        uploadManager = new CosClientManager(activity.getApplicationContext());
    }

    /**
     * Set by applyPhotoTags when the running total of local-minus-server photo counts in a big tag
     * rises above zero; it decides between state 2 and state 1.
     */
    public boolean needUpload = false;//是否需要弹出上传蓝跨界按钮

    @Override
    public void setUserVisibleHint(boolean isUiVisible) {
        super.setUserVisibleHint(isUiVisible);
        // Runs once, the first time the fragment is shown. Tags are not loaded directly:
        // loadWatermark calls loadPhotoTags from its success paths, so the first tag load waits
        // for the watermark.
        if (isUiVisible && firstLoad) {
            firstLoad = false;
            handler.sendEmptyMessage(1);
            if (bigTags.size() > 0) {
                bigTags.clear();
            }
            startPendingUploads();
            loadWatermark();
        }
    }

    /**
     * Handler() binds to the looper of the thread that creates the fragment. Message 0 shows the
     * progress state, 1 repaints progress from AppConfig.uploadProgress and 2 shows the submit
     * button; this fragment itself only sends 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateButtonState(3);
                    break;
                case 1:
                    updateUploadProgress();
                    break;
                case 2:
                    updateButtonState(2);
                    break;
            }
        }
    };
    /**
     * Positions, in the current reply list, of big tags whose child list is empty; applyPhotoTags
     * clears and fills it on each call.
     */
    private List<Integer> indexesToRemove = new ArrayList<>();

    /**
     * Repaints the progress text and bar from the shared progress object. The whole message is
     * white and the part between the first "第" and the first "/" is red: for "第3/10", startIndex
     * is 1 and endIndex is 2, so only "3" turns red. With no "/", endIndex is -1 and no red span
     * is set; with no "第", startIndex is 0, so the red part starts at the first character.
     */
    private void updateUploadProgress() {
        if (AppConfig.uploadProgress != null) {
            String uploadMsg = AppConfig.uploadProgress.getUploadMessage() == null
                    ? "" : AppConfig.uploadProgress.getUploadMessage();
            Log.e("=======tag", uploadMsg);
            int startIndex = uploadMsg.indexOf("第") + 1,
                    endIndex = uploadMsg.indexOf("/");
            SpannableStringBuilder builder = new SpannableStringBuilder(uploadMsg);
            // A null message was turned into "" above, and spans are only set on a non-empty
            // message.
            if (uploadMsg.length() > 0) {
                builder.setSpan(
                        new ForegroundColorSpan(Color.WHITE), 0, uploadMsg.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (endIndex > startIndex) {
                builder.setSpan(
                        new ForegroundColorSpan(Color.RED), startIndex, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setTextWithIcon(progressText, 0, builder);
            progressBar.setProgress(AppConfig.uploadProgress.getProgress());
            LogUtils.logVerbose("isComplete  " + AppConfig.uploadProgress.isComplete());
            // A finished upload clears the shared progress so other orders can upload, and the
            // reload lets applyPhotoTags recompute the button from the new local and server
            // counts.
            if (AppConfig.uploadProgress.isComplete()) {
                AppConfig.uploadProgress = null;
                loadPhotoTags();
            }
            else {
                updateButtonState(3);
            }
        }
    }

    /**
     * If UploadImageService is not running, any leftover progress object is stale and is dropped.
     * Only one upload runs at a time across the app. Otherwise the network type decides: 2 (mobile
     * data, as the prompt text says) asks for confirmation, 1 (wifi) starts at once, and any other
     * value shows a no-network toast.
     */
    private void onSubmitClick(View v) {
        if (!ServiceUtils.isServiceRunning(activity, "com.dorbedor.app.services.UploadImageService")) {
            AppConfig.uploadProgress = null;
        }
        if (AppConfig.uploadProgress != null) {
            ToastUtil.showDefaultToast(activity, "有其他订单的影像正在上传中，请等待上传完成");
        }
        else if (NetworkUtils.getNetworkType(activity) == 2) {
            // pressBtn starts the upload; pressOkBtn has no action.
            MoveCompletePopup2 moveCompletePopup = new MoveCompletePopup2(activity, new ButtonClickListener() {
                @Override
                public void pressBtn(String btnText) {
                    startUploadService();
                }

                @Override
                public void pressOkBtn(String btnText) {
                }
            });
            moveCompletePopup.applyTextColors();
            moveCompletePopup.setMessageText("当前数据流量上网中，是否继续上传？");
            moveCompletePopup.setContinueMoveText("继续上传");
            moveCompletePopup.setStayText("取消上传");
            moveCompletePopup.show(v);
        }
        else if (NetworkUtils.getNetworkType(activity) == 1) {
            startUploadService();
        }
        else {
            ToastUtil.showDefaultToast(activity, "当前没有网络，无法上传。");
        }
    }

    /**
     * Three bar states: 1 shows the gray text, 2 the clickable blue submit text, 3 the progress
     * bar with its text. Only orders whose orderState is "04" through "09" can leave state 1. Any
     * other state, including null, forces state 1 whatever position is passed, and a position
     * other than 1 to 3 leaves the views unchanged.
     */
    private void updateButtonState(int position) {
        LogUtils.logVerbose("orderState  " + orderState);
        if ("04".equals(orderState) || "05".equals(orderState) || "06".equals(orderState)
                || "07".equals(orderState) || "08".equals(orderState) || "09".equals(orderState)) {
            if (position == 1) {
                LogUtils.logVerbose("不可上传");
                submitGrayText.setVisibility(View.VISIBLE);
                submitBlueText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
            }
            else if (position == 2) {
                LogUtils.logVerbose("可上传");
                submitGrayText.setVisibility(View.GONE);
                submitBlueText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
            }
            else if (position == 3) {
                LogUtils.logVerbose("上传中");
                submitGrayText.setVisibility(View.GONE);
                submitBlueText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
            }
        }
        else {
            submitGrayText.setVisibility(View.VISIBLE);
            submitBlueText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置textview的左侧图片
     */
    private void setTextWithIcon(TextView textView, int rightDrawableId, SpannableStringBuilder builder) {
        // The drawable id is set as the left compound drawable. setCompoundDrawables draws with
        // the drawable's own bounds, so they are first sized to its minimum width and height.
        // Every call in this fragment passes 0, so only the text changes.
        if (rightDrawableId != 0) {
            Drawable drawableLeft = getResources().getDrawable(rightDrawableId);
            if (drawableLeft != null) {
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textView.setCompoundDrawables(drawableLeft, null, null, null);
            }
        }
        if (builder != null) {
            textView.setText(builder);
        }
    }

    @Override
    public void onNetChange() {
        // Toasts and upload restarts are posted through runOnUiThread, so they run on the UI
        // thread whatever thread calls this. No network only warns. Mobile data restarts saved
        // uploads only while the "wifiContinuing" preference is false, and wifi always restarts
        // them.
        if (NetworkUtils.getNetworkType(activity) == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logVerbose("网络  当前处于没有网络的远古时代");
                    ToastUtil.showDefaultToast(activity, "当前处于没有网络的远古时代");
                }
            });
        }
        else if (NetworkUtils.getNetworkType(activity) == 2) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showDefaultToast(activity, "当前在数据流量下使用网络，小心超标哦");
                    if (!activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("wifiContinuing", false)) {
                        startPendingUploads();
                    }
                }
            });
        }
        else if (NetworkUtils.getNetworkType(activity) == 1) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logVerbose("网络  当前在wifi环境下使用网络");
                    ToastUtil.showDefaultToast(activity, "当前在wifi环境下使用网络，尽情爽吧");
                    startPendingUploads();
                }
            });
        }
    }

    /**
     * 开始上传服务
     */
    private void startUploadService() {
        // Publishes this fragment's manager through the static slot before any service start, so
        // code that reads CosClientManager.instance sees it.
        CosClientManager.instance = uploadManager;
        // Photo checks apply only when serviceId is "1", the transport code is "0" and orderType
        // is not "3". They run in order, and the first failure shows a toast and returns: adapter
        // hasVehiclePhoto false while orderType is "0"; checkFlag "1" while isSingleVehiclePhoto
        // is false; hasAccidentScene false.
        if (serviceId.equals("1") && transportCode.equals("0") && !orderType.equals("3")) {
            if (!photoAdapter.hasVehiclePhoto && "0".equals(orderType)) {
                ToastUtil.showDefaultToast(activity, "请上传人车合影照片");
                return;
            }
            else if ("1".equals(checkFlag) && !photoAdapter.isSingleVehiclePhoto) {
                ToastUtil.showDefaultToast(activity, "人车合影照片只能上传一张");
                return;
            }
            else if (!photoAdapter.hasAccidentScene) {
                ToastUtil.showDefaultToast(activity, "请上传事故现场照片");
                return;
            }
        }
        // The progress view shows at once, with zero progress and a wait message, before the
        // service reports anything.
        updateButtonState(3);
        progressBar.setProgress(0);
        SpannableStringBuilder builder = new SpannableStringBuilder("准备上传，请稍候……");
        builder.setSpan(
                new ForegroundColorSpan(Color.WHITE), 0, "准备上传，请稍候……".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextWithIcon(progressText, 0, builder);
        Intent intent = new Intent(activity, UploadImageService.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("transportType", transportType);
        intent.putExtra("caseNo", caseNo);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("isNeedReset", true);
        intent.putExtra("isYC", transportCode);
        intent.putExtra("orderState", orderState);
        intent.putExtra("orderType", orderType);
        // One startService call per small tag, reusing the same Intent with the tag-specific
        // extras overwritten each time. Two big tags with 3 and 2 children give 5 calls, and big
        // tags with a null or empty child list give none. The small tag's node id goes under
        // "parentId", its parent id under "grandfatherId" and its name under "grandfatherTag".
        for (int i = 0; i < bigTags.size(); i++) {
            PhotoBigTagModel bigTag = bigTags.get(i);
            if (bigTag.getChildren() != null && bigTag.getChildren().size() > 0) {
                for (int j = 0; j < bigTags.get(i).getChildren().size(); j++) {
                    intent.putExtra("parentId", bigTags.get(i).getChildren().get(j).getNodeId());
                    intent.putExtra("grandfatherId", bigTags.get(i).getChildren().get(j).getParentId());
                    intent.putExtra("grandfatherTag", bigTags.get(i).getChildren().get(j).getName());
                    intent.putExtra("personId", bigTags.get(i).getChildren().get(j).getPersonId());
                    intent.putExtra("carId", bigTags.get(i).getChildren().get(j).getCarId());
                    intent.putExtra("fhDamageId", bigTags.get(i).getChildren().get(j).getFhDamageId());
                    activity.startService(intent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static listener is cleared only if it still points here, so a fragment that
        // registered later keeps its callbacks.
        if (NetBroadcastReceiver.netChangeListener == this) {
            NetBroadcastReceiver.netChangeListener = null;
        }
    }

    /**
     * Fetches the tag tree, with its server photos, for this order and hands it to applyPhotoTags.
     * Without network it shows state 1, refreshes the list from the current bigTags and returns
     * without a request. Each callback closes the loading dialog in both its success and failure
     * branches.
     */
    private void loadPhotoTags() {
        if (NetworkUtils.getNetworkType(activity) == 0) {
            ToastUtil.showDefaultToast(activity, "无网络");
            updateButtonState(1);
            photoAdapter.notifyDataSetChanged();
            return;
        }
        if (!activity.isFinishing()) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        String url;
        // Transport codes "4" and "6" each have their own endpoint; every other code uses the
        // general query.
        if ("4".equals(transportCode)) {
            url = ServerConfig.baseUrl + "workphoto/queryAc.jhtml";
        }
        else if ("6".equals(transportCode)) {
            url = ServerConfig.baseUrl + "workphoto/queryTk.jhtml";
        }
        else {
            url = ServerConfig.baseUrl + "workphoto/query.jhtml";
        }
        QueryPhotosRequestModel requestModel = new QueryPhotosRequestModel();
        requestModel.orderNo = orderNo;
        requestModel.caseNo = caseNo;
        requestModel.serviceId = serviceId;
        requestModel.tagType = transportType;
        // Tag types "7101" and "7102" are both queried as "7100"; only the request field changes,
        // and transportType keeps its value.
        if ("7101".equals(requestModel.tagType) || "7102".equals(requestModel.tagType)) {
            requestModel.tagType = "7100";
        }
        requestModel.isYC = transportCode;
        requestModel.taskType = orderType;
        Subscription subscription;
        // Three reply shapes. Code "3" or serviceId "5" returns a list of wrappers whose children
        // are the big tags. Code "1" returns raw JSON that is parsed by hand below. Every other
        // case returns the big tags directly.
        if (transportCode.equals("3") || TextUtils.equals("5", serviceId)) {
            Type type = new TypeToken<List<DinghePhotoResponseModel>>() {}.getType();
            subscription = ApiRequest.requestList(url, JsonUtils2.toJson(requestModel),
                    DinghePhotoResponseModel.class,
                    type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<List<DinghePhotoResponseModel>>>() {
                        @Override
                        public void call(Result<List<DinghePhotoResponseModel>> result) {
                            if (result.success) {
                                List<DinghePhotoResponseModel> data = result.data;
                                // Before the new server photos are saved, local rows whose
                                // image_url starts with http are deleted: by case alone for
                                // serviceId "1", by case and order otherwise. Rows with other
                                // image_url values stay. In this branch and the last one, this
                                // happens only for a non-empty reply.
                                if (data != null && data.size() > 0) {
                                    if ("1".equals(serviceId)) {
                                        PhotosManager.deletePhotos(
                                                new String[] {"case_no = ? and image_url like 'http%'",
                                                        caseNo});
                                    }
                                    else {
                                        PhotosManager.deletePhotos(
                                                "case_no = ? and order_no = ? and image_url like 'http%'",
                                                caseNo, orderNo);
                                    }
                                }
                                // The wrappers' children are joined into one big-tag list in reply
                                // order; a null reply gives an empty list, which applyPhotoTags
                                // ignores.
                                List<PhotoBigTagModel> list = new ArrayList<>();
                                if (data != null) {
                                    for (DinghePhotoResponseModel responseModel : data) {
                                        list.addAll(responseModel.getChildren());
                                    }
                                }
                                applyPhotoTags(list);
                            }
                            else {
                                ToastUtil.showDefaultToast(activity, result.message);
                            }
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        }
        else if (transportCode.equals("1")) {
            subscription = ApiRequest.requestRaw(url, JsonUtils2.toJson(requestModel))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result>() {
                        @Override
                        public void call(Result result) {
                            if (result.success) {
                                // In this branch the http rows are deleted on every successful
                                // reply, even an empty one, before parsing starts.
                                String data = (String) result.data;
                                List<PhotoBigTagModel> list = new ArrayList<>();
                                if ("1".equals(serviceId)) {
                                    PhotosManager.deletePhotos(
                                            new String[] {"case_no = ? and image_url like 'http%'",
                                                    caseNo});
                                }
                                else {
                                    PhotosManager.deletePhotos(
                                            "case_no = ? and order_no = ? and image_url like 'http%'",
                                            caseNo, orderNo);
                                }
                                // The reply is a JSON array of top nodes. Each has a children
                                // array of second-level nodes, and each of those has a children
                                // array of items. For a second-level node, if an item has no
                                // children, or its first child lacks a "children" key, the
                                // second-level node itself becomes one big tag and its remaining
                                // items are skipped. Otherwise that item becomes a big tag and the
                                // loop goes on. So items whose children are plain photo objects
                                // add their parent node once, while items whose children have
                                // their own children are added one by one.
                                try {
                                    JSONArray dataArray = new JSONArray(data);
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject tagBelong = dataArray.getJSONObject(i);
                                        JSONArray tagArray = tagBelong.getJSONArray("children");
                                        for (int j = 0; j < tagArray.length(); j++) {
                                            JSONObject subTagBelong = tagArray.getJSONObject(j);
                                            JSONArray subTags = subTagBelong.getJSONArray("children");
                                            for (int k = 0; k < subTags.length(); k++) {
                                                JSONObject tagItem = subTags.getJSONObject(k);
                                                JSONArray children = tagItem.getJSONArray(
                                                        "children");
                                                if (children.length() > 0) {
                                                    if (!children.getJSONObject(0).has("children")) {
                                                        String s = subTagBelong.toString();
                                                        list.add(GsonUtils2.fromJson(s,
                                                                PhotoBigTagModel.class));
                                                        break;
                                                    }
                                                    String tagItemString = tagItem.toString();
                                                    list.add(GsonUtils2.fromJson(tagItemString,
                                                            PhotoBigTagModel.class));
                                                }
                                                else {
                                                    String s = subTagBelong.toString();
                                                    list.add(GsonUtils2.fromJson(s,
                                                            PhotoBigTagModel.class));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    applyPhotoTags(list);
                                }
                                catch (JSONException e) {
                                    // A missing key or wrong type anywhere aborts the whole parse.
                                    // applyPhotoTags is not called, so the screen keeps its
                                    // previous list, although the http rows were already deleted
                                    // above.
                                    e.printStackTrace();
                                }
                            }
                            else {
                                ToastUtil.showDefaultToast(activity, result.message);
                            }
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        }
        else {
            // The reply is used as it is; an empty reply deletes nothing, and applyPhotoTags then
            // leaves the screen unchanged.
            Type type = new TypeToken<List<PhotoBigTagModel>>() {}.getType();
            subscription = ApiRequest.requestList(url, JsonUtils2.toJson(requestModel),
                    PhotoBigTagModel.class,
                    type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<List<PhotoBigTagModel>>>() {
                        @Override
                        public void call(Result<List<PhotoBigTagModel>> result) {
                            if (result.success) {
                                List<PhotoBigTagModel> data = result.data;
                                if (data != null && data.size() > 0) {
                                    if ("1".equals(serviceId)) {
                                        PhotosManager.deletePhotos(
                                                new String[] {"case_no = ? and image_url like 'http%'",
                                                        caseNo});
                                    }
                                    else {
                                        PhotosManager.deletePhotos(
                                                "case_no = ? and order_no = ? and image_url like 'http%'",
                                                caseNo, orderNo);
                                    }
                                }
                                applyPhotoTags(data);
                            }
                            else {
                                ToastUtil.showDefaultToast(activity, result.message);
                            }
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        }
        addSubscription(subscription);
    }

    /**
     * Merges one reply into the screen. For each small tag, it saves the server's photos locally,
     * then reloads that tag's photos from the local database, so local photos not yet sent appear
     * beside them. Null or empty data changes nothing, not even the button state.
     */
    private void applyPhotoTags(List<PhotoBigTagModel> data) {
        needUpload = false;
        this.indexesToRemove.clear();
        if (data != null && data.size() > 0) {
            for (PhotoBigTagModel bigTag : data) {
                List<PhotoSmallTagModel> smallTags = bigTag.getChildren();
                // Each small tag's diff is its local photo count minus its server photoCount,
                // summed per big tag, and needUpload is set whenever the running total is above
                // zero. Diffs +1 then 0 give totals 1 and 1, so needUpload is true and the big
                // tag's photoCount becomes "1". Diffs -1 then +1 give -1 and 0, so it stays false.
                int totalDiff = 0;
                if (smallTags != null) {
                    // A big tag with an empty child list is marked for removal; a null child list
                    // keeps the big tag, with photoCount "0".
                    if (smallTags.size() == 0) {
                        indexesToRemove.add(data.indexOf(bigTag));
                    }
                    for (PhotoSmallTagModel smallTag : smallTags) {
                        List<PhotoModel> photos = smallTag.getChildren();
                        if (photos == null) {
                            continue;
                        }
                        for (PhotoModel photo : photos) {
                            // Photos without an image URL are not stored. For serviceId "7", order
                            // and case numbers are always replaced by this fragment's; for other
                            // services they are only filled in when empty.
                            if (TextUtils.isEmpty(photo.getImageUrl())) {
                                continue;
                            }
                            if (serviceId.equals("7")) {
                                photo.setOrderNo(orderNo);
                                photo.setCaseNo(caseNo);
                            }
                            else {
                                if (TextUtils.isEmpty(photo.getOrderNo())) {
                                    photo.setOrderNo(orderNo);
                                }
                                if (TextUtils.isEmpty(photo.getCaseNo())) {
                                    photo.setCaseNo(caseNo);
                                }
                            }
                            if (TextUtils.isEmpty(photo.getServiceId())) {
                                photo.setServiceId(serviceId);
                            }
                            // getIsPassimage must not return null here; a "1" is copied into
                            // extra2. Every saved server photo gets image state "2" and takes the
                            // small tag's parent id as its grandfatherId.
                            if (photo.getIsPassimage().equals("1")) {
                                photo.setExtra2("1");
                            }
                            photo.setImageState("2");
                            photo.setGrandfatherId(smallTag.getParentId());
                            LogUtils.logVerbose("photoModel  : " + photo.toString());
                            PhotosManager.savePhoto(photo);
                        }
                        // The local query is keyed by case, order, node id, service and the car,
                        // damage and person ids, so only photos of this exact tag come back; a
                        // null result counts as empty.
                        List<PhotoModel> models = PhotosManager.queryPhotos(caseNo,
                                orderNo,
                                smallTag.getNodeId(),
                                serviceId,
                                smallTag.getCarId(),
                                smallTag.getFhDamageId(), smallTag.getPersonId());
                        List<PhotoModel> sPhotos = new ArrayList<>();
                        if (models != null) {
                            sPhotos = models;
                        }
                        // A single local photo with image state "1" marks the whole small tag as
                        // failed, so the loop stops at the first one.
                        for (PhotoModel photoModel : sPhotos) {
                            if ("1".equals(photoModel.getImageState())) {
                                smallTag.setHasFailed("1");
                                break;
                            }
                        }

                        smallTag.setChildren(sPhotos);
                        smallTag.setTotalCount(String.valueOf(sPhotos.size()));
                        // getPhotoCount must hold a decimal integer, or Integer.valueOf throws
                        // NumberFormatException.
                        int diff = sPhotos.size() - Integer.valueOf(smallTag.getPhotoCount());
                        totalDiff += diff;
                        if (totalDiff > 0) {
                            needUpload = true;
                        }
                    }
                }
                // The big tag's photoCount is overwritten with the summed difference, not the
                // server's count.
                bigTag.setPhotoCount(String.valueOf(totalDiff));
            }
            // Removing from the highest recorded index down keeps the lower indexes valid: with
            // [1, 3], index 3 goes first and then index 1.
            for (int i = indexesToRemove.size() - 1; i >= 0; i--) {
                // intValue() selects List.remove(int index); passing the Integer itself would call
                // remove(Object) and search for an element equal to it.
                data.remove(indexesToRemove.get(i).intValue());
            }
            // The list the adapter holds is refilled in place rather than replaced.
            bigTags.clear();
            bigTags.addAll(data);
            photoAdapter.notifyDataSetChanged();
            // When something needs uploading, the submit button shows. If this same order is
            // uploading right now, the progress view replaces it and message 1 repaints it.
            if (needUpload) {
                updateButtonState(2);
                if (AppConfig.uploadProgress != null) {
                    if (orderNo.equals(AppConfig.uploadProgress.getOrderNo()) &&
                            TextUtils.equals(transportType, AppConfig.uploadProgress.getTransportType())) {
                        if (progressBar.getVisibility() == View.GONE) {
                            updateButtonState(3);
                        }
                        handler.sendEmptyMessage(1);
                    }
                }
            }
            else {
                updateButtonState(1);
            }
        }
    }

    /**
     * Restarts uploads saved by ContinuePhotoManager. The manager is created if onResume has not
     * made one yet, then published through the static slot. The database read and the service
     * starts run on a ThreadUtils thread, and nothing starts if AppConfig.uploadProgress is set at
     * that moment. Each saved entry starts the service once per photo model, combining entry-level
     * extras (transport type, reset flag, isYC, tag name, continuing id) with that photo's own
     * ids; orderType comes from this fragment, not from the entry.
     */
    private void startPendingUploads() {
        if (uploadManager == null) {
            uploadManager = new CosClientManager(activity.getApplicationContext());
        }
        CosClientManager.instance = uploadManager;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.uploadProgress == null) {
                    List<UploadImageParameter> uploads = ContinuePhotoManager.loadAll();
                    if (uploads != null && uploads.size() > 0) {
                        for (int i = 0; i < uploads.size(); i++) {
                            if (uploads.get(i).getPhotoModels() != null && uploads.get(i).getPhotoModels().size() > 0) {
                                for (int j = 0; j < uploads.get(i).getPhotoModels().size(); j++) {
                                    Intent intent = new Intent(activity, UploadImageService.class);
                                    intent.putExtra("orderNo", uploads.get(i).getPhotoModels().get(j).getOrderNo());
                                    intent.putExtra("transportType", uploads.get(i).getTransportType());
                                    intent.putExtra("caseNo", uploads.get(i).getPhotoModels().get(j).getCaseNo());
                                    intent.putExtra("serviceId", uploads.get(i).getPhotoModels().get(j).getServiceId());
                                    intent.putExtra("isNeedReset", uploads.get(i).isNeedReset());
                                    intent.putExtra("isYC", uploads.get(i).getIsYC());
                                    intent.putExtra("grandfatherId", uploads.get(i).getPhotoModels().get(j).getGrandfatherId());
                                    intent.putExtra("grandfatherTag", uploads.get(i).getGrandfatherTag());
                                    intent.putExtra("continuingId", uploads.get(i).getContinuingId());
                                    intent.putExtra("orderType", orderType);
                                    intent.putExtra("personId", uploads.get(i).getPhotoModels().get(j).getPersonId());
                                    intent.putExtra("fhDamageId", uploads.get(i).getPhotoModels().get(j).getFhDamageId());
                                    intent.putExtra("carId", uploads.get(i).getPhotoModels().get(j).getCarId());
                                    intent.putExtra("parentId", uploads.get(i).getPhotoModels().get(j).getParentId());
                                    activity.startService(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 更换进度条样式
     */
    private void applyProgressStyle() {
        // Picks the progress drawable and the submit-button color by theme name; a null or unknown
        // theme leaves both as they are.
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "daybreak"://拂晓蓝
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_bar));
                    submitBlueText.setBackgroundColor(Color.parseColor("#1aa3ff"));
                    break;
                case "dust"://薄暮
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.submit_dust_bar));
                    submitBlueText.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano"://火山
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.submit_volcano_bar));
                    submitBlueText.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset"://日暮
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.submit_sunset_bar));
                    submitBlueText.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan"://明青
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.submit_cyan_bar));
                    submitBlueText.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "geekblue"://极客蓝
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.submit_geekblue_bar));
                    submitBlueText.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
            }
        }
    }

    /**
     * Loads the order's watermark, and from it the tags; on failure the dialog closes and tags are
     * not loaded.
     */
    private void loadWatermark() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        addSubscription(ApiRequest.requestMapped(param, "caseOrderApiService.queryWatermarkImgByOrderNo",
                WaterMarkModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<WaterMarkModel>>() {
                    @Override
                    public void call(Result<WaterMarkModel> result) {
                        if (result.success) {
                            // The result, its key and its signed URL must be non-null, since each
                            // is dereferenced directly.
                            final WaterMarkModel watermark = result.data;
                            // If a local WaterMarkModel row with the same key exists, tags load at
                            // once and AppConfig.watermarkKey is set without downloading anything.
                            List<WaterMarkModel> watermarkModels = LitePal.where(
                                    "watermarkKey=?",
                                    watermark.getWatermarkKey()).order("id asc").find(
                                    WaterMarkModel.class);
                            if (watermarkModels.size() > 0) {
                                loadPhotoTags();
                                AppConfig.watermarkKey = watermark.getWatermarkKey();
                            }
                            else {
                                // With a non-empty signed URL, the image is downloaded to
                                // appDataDir plus the key plus ".png", and the row is saved after
                                // the download. With an empty URL, the row is saved without a
                                // download and the tags load at once.
                                if (!watermark.getCompanyWatermarkImgSignUrl().equals("")) {
                                    LogUtils.logFormat("=====failure", watermark.getCompanyWatermarkImgSignUrl());
                                    downloadWatermark(watermark.getCompanyWatermarkImgSignUrl(),
                                            AppConfig.appDataDir + watermark.getWatermarkKey() + ".png",
                                            watermark);
                                }
                                else {
                                    WaterMarkModel model = new WaterMarkModel();
                                    model.setWatermarkKey(watermark.getWatermarkKey());
                                    model.setIdCompany(watermark.getIdCompany());
                                    model.setCompanyName(watermark.getCompanyName());
                                    model.setCompanyWatermarkImgSignUrl(watermark.getCompanyWatermarkImgSignUrl());
                                    model.setCompanyWatermarkImgUrl(watermark.getCompanyWatermarkImgUrl());
                                    model.save();
                                    AppConfig.watermarkKey = watermark.getWatermarkKey();
                                    loadPhotoTags();
                                }
                            }
                            // Set right away in every success path, even while a download is still
                            // running.
                            AppConfig.companyName = watermark.getCompanyName();
                            AppConfig.companyWatermarkImgUrl = watermark.getCompanyWatermarkImgUrl();
                        }
                        else {
                            // The dialog shown at the start is closed here, since no tag load
                            // follows to close it.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.showDefaultToast(activity, "请求水印失败，请重新尝试~");
                        }
                    }
                }));
    }

    /**
     * Downloads the watermark image with xUtils to waterPath. Auto-resume continues a partly saved
     * file, and auto-rename is off, so the file keeps the key-based name loadWatermark built. The
     * row is saved only in onSuccess, so a failed download leaves no row and the next
     * loadWatermark tries again.
     */
    private void downloadWatermark(String url,
                                   String waterPath,
                                   final WaterMarkModel watermark) {
        AppRequestParams params = new AppRequestParams(url);
        params.setSaveFilePath(waterPath);
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setCancelFast(true);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.e("=======success", result.getPath() + "==");
                // The key, the saved row and the tag reload all wait for the file to be written.
                AppConfig.watermarkKey = watermark.getWatermarkKey();
                WaterMarkModel model = new WaterMarkModel();
                model.setWatermarkKey(watermark.getWatermarkKey());
                model.setIdCompany(watermark.getIdCompany());
                model.setCompanyName(watermark.getCompanyName());
                model.setCompanyWatermarkImgSignUrl(watermark.getCompanyWatermarkImgSignUrl());
                model.setCompanyWatermarkImgUrl(watermark.getCompanyWatermarkImgUrl());
                model.save();
                loadPhotoTags();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows the error text and closes the dialog; tags are not loaded on this path.
                Log.e("==========fail", "error===" + ex.toString());
                ToastUtil.showDefaultToast(activity, "失败,失败原因:\n" + ex.toString());
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // The remaining callbacks only write log lines.
                Log.e("===", "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("===", "onFinished");
            }

            @Override
            public void onWaiting() {
                Log.e("===", "onWaiting");
            }

            @Override
            public void onStarted() {
                Log.e("=====start", "conn……");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.e("========loading", current + "/" + total);
            }
        });
    }
}
