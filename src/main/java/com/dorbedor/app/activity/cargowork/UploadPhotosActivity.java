/*
 * Shows one order's photo tags as an expandable list and hands their photos to UploadImageService
 * for upload. On each resume it loads watermark settings into AppConfig, then queries the server's
 * photo tree. It replaces the locally stored server photos with the returned ones, merges them
 * with local photos and refreshes the list and the submit area. The submit area has three states
 * set by updateButtons (gray submit, blue submit, progress). processPhotoTags, the handler and
 * EventBus refresh events switch between them, guided by the static AppConfig.uploadProgress. A
 * non-null AppConfig.uploadProgress blocks new submits and the resending of cached uploads.
 */
package com.dorbedor.app.activity.cargowork;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.CargoPhotoTagAdapter;
import com.dorbedor.app.callback.ButtonClickListener;
import com.dorbedor.app.callback.NetChangeListener;
import com.dorbedor.app.db.ContinuePhotoManager;
import com.dorbedor.app.db.PhotosManager;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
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
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ServiceUtils;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.EventMessages.RefreshEvent2;
import com.dorbedor.app.utils.EventMessages.TextHolderEvent;
import com.dorbedor.app.utils.net.NetworkUtils;
import com.dorbedor.app.view.DrawableCenterTextView;
import com.dorbedor.app.view.TextProgressBar;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_submitphtos)
public class UploadPhotosActivity extends BaseFragmentActivity implements NetChangeListener {

    @ViewInject(R.id.progressBar)
    private TextProgressBar progressBar;
    @ViewInject(R.id.progressText)
    private DrawableCenterTextView progressText;
    @ViewInject(R.id.stretchList)
    private ExpandableListView photoListView;
    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.submitGrayText)
    private TextView submitGrayText;
    @ViewInject(R.id.submitBlueText)
    private TextView submitBlueText;
    /**
     * Tag groups shown by the list; processPhotoTags refills this same list object in place (clear
     * then addAll) rather than reassigning it, so the list handed to the adapter's constructor is
     * the one updated.
     */
    List<PhotoBigTagModel> photoTags;
    CargoPhotoTagAdapter adapter;

    private Dialog loadingDialog;
    /**
     * Filled from intent extras in initData, each defaulting to "" when the extra is absent, so
     * later equals calls on them cannot hit null.
     */
    String orderNo = "", caseNo = "", transportType = "", serviceId = "", orderState = "";
    private String uploadType;//拍照类型
    String isYc = "";
    RespondSimpleModel<List<PhotoBigTagModel>> queryResponse = null;

    SharedPreferences userPrefs = null;
    SharedPreferences.Editor prefsEditor = null;

    /**
     * Read from the "userInfo" preferences under "hasExpanded" and passed to the adapter as its
     * selection flag.
     */
    boolean hasExpanded = false;
    /**
     * Positions of tag groups with an empty child list, collected during processPhotoTags and
     * removed after the loop.
     */
    private List<Integer> removedGroupIndexes = new ArrayList<>();

    /**
     * Set to true by processPhotoTags when a group's running count of photos beyond the expected
     * count goes above zero; it decides between button state 2 and state 1.
     */
    public boolean hasPhotos = false;


    @Override
    protected void initData() {
        super.initData();
        // Registers this activity as the static network-change listener; onDestroy clears it only
        // if it still points here.
        NetBroadcastReceiver.netChangeListener = this;
        // Pairs with the unregister in onDestroy; needed for the RefreshEvent2 and TextHolderEvent
        // subscribers below.
        EventBus.getDefault().register(this);
        titleView.setText("拍照上传");
        loadingDialog = LoadingDialogs.createLoadingDialogForActivity(this);
        transportType = getIntent().getStringExtra("transportType") == null ? "" : getIntent().getStringExtra("transportType");
        orderNo = getIntent().getStringExtra("orderNo") == null ? "" : getIntent().getStringExtra("orderNo");
        caseNo = getIntent().getStringExtra("caseNo") == null ? "" : getIntent().getStringExtra("caseNo");
        serviceId = getIntent().getStringExtra("serviceId") == null ? "" : getIntent().getStringExtra("serviceId");
        orderState = getIntent().getStringExtra("orderState") == null ? "" : getIntent().getStringExtra("orderState");
        uploadType = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
        // isYc is "1" only when transportType equals "05", otherwise "0"; it goes into the photo
        // query, the adapter and every upload intent.
        isYc = transportType.equals("05") ? "1" : "0";

        userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        hasExpanded = userPrefs.getBoolean("hasExpanded", false);
        //初始化标签列表
        photoTags = new ArrayList<>();
        // The adapter starts with the empty photoTags list; the data arrives later through
        // onResume, loadWatermark, loadPhotos and processPhotoTags.
        adapter = new CargoPhotoTagAdapter(photoTags, this, photoListView, caseNo,orderNo,serviceId,"00");
        adapter.setHasSelection(hasExpanded);
        adapter.setOrderState(orderState);
        adapter.setIsMyOrder(true);
        adapter.setIsYC(isYc);
        adapter.setCurrentNodeId(uploadType);

        photoListView.setAdapter(adapter);
        // 首次展开非第一个分组时记录下来
        photoListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Only an expanded group other than the first counts, and only while the flag read
                // at startup was false. It persists the flag and turns on the adapter's selection
                // mode.
                if (photoListView.isGroupExpanded(groupPosition) && groupPosition != 0 && !hasExpanded) {
                    prefsEditor = userPrefs.edit();
                    prefsEditor.putBoolean("hasExpanded", true);
                    prefsEditor.apply();
                    prefsEditor.clear();
                    adapter.setHasSelection(true);
                }
            }
        });
        // Starts in state 1 (gray submit) until the photo query shows there is something to
        // upload.
        updateButtons(1);
    }

    /**
     * 按钮的状态更新
     */
    private void updateButtons(int index) {
        // For order states "04" to "09", index picks the state: 1 shows only the gray submit text,
        // 2 only the blue one, 3 the progress bar with its text. Any other index leaves visibility
        // unchanged. For every other order state the gray text is forced whatever the index, so
        // uploads cannot be started from this screen.
        if (orderState.equals("04") || orderState.equals("05") || orderState.equals("06") || orderState.equals("07") || orderState.equals("08") || orderState.equals("09")) {
            if (index == 1) {
                submitGrayText.setVisibility(View.VISIBLE);
                submitBlueText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
            } else if (index == 2) {
                submitGrayText.setVisibility(View.GONE);
                submitBlueText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
            } else if (index == 3) {
                submitGrayText.setVisibility(View.GONE);
                submitBlueText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
            }
        } else {
            submitGrayText.setVisibility(View.VISIBLE);
            submitBlueText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
    }


    /**
     * 查询照片节点及服务器上的照片
     */
    private void loadPhotos() {
        // The dialog may already be showing when loadWatermark opened it; this check avoids
        // showing it twice.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String urlPath = ServerConfig.orderBaseUrl + "workphoto/query.jhtml";
        QueryPhotosRequestModel requestModel = new QueryPhotosRequestModel();
        requestModel.orderNo = orderNo;
        requestModel.caseNo = caseNo;
        requestModel.serviceId = serviceId;
        requestModel.tagType = transportType;
        requestModel.isYC = isYc;
        // The TypeToken keeps the generic element type for deserializing the list response.
        Type type = new TypeToken<List<DinghePhotoResponseModel>>() {
        }.getType();
        Observable<Result<List<DinghePhotoResponseModel>>> queryResponseObservable =
                ApiRequest.requestList(urlPath, JsonUtils2.toJson(requestModel), DinghePhotoResponseModel.class, type);
        addSubscription(queryResponseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<DinghePhotoResponseModel>>>() {
                    @Override
                    public void call(Result<List<DinghePhotoResponseModel>> result) {
                        // A failed result only shows the server message; the list and buttons keep
                        // their current state.
                        if (result.success) {
                            List<DinghePhotoResponseModel> data = result.data;
                            // Server-origin rows (image_url starting with http) for this case are
                            // cleared before processing. Rows are matched by case only when
                            // serviceId is "1", otherwise by case and order. Rows from local files
                            // stay.
                            if(data!=null && data.size()>0){
                                //删除后台的照片缓存
                                if ("1".equals(serviceId)) {
                                    PhotosManager.deletePhotos("case_no = ? and image_url like 'http%'", caseNo);
                                }else{
                                    PhotosManager.deletePhotos("case_no = ? and order_no = ? and image_url like 'http%'", caseNo, orderNo);
                                }
                            }

                            // Each response model holds a list of big tags; these are flattened
                            // into one list of groups for the adapter.
                            List<PhotoBigTagModel> photoTagModels = new ArrayList<>();
                            if (data != null) {
                                for(DinghePhotoResponseModel model:data){
                                    List<PhotoBigTagModel> children = (List<PhotoBigTagModel>)model.getChildren();
                                    photoTagModels.addAll(children);
                                }
                            }
                            processPhotoTags(photoTagModels);
                        } else {
                            ToastUtil.showDefaultToast(UploadPhotosActivity.this,result.message);
                        }
                        // Dismissed after both success and failure so the dialog never stays open
                        // after a response.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }));
    }

    /**
     * Rebuilds the list from the server's tags. For each small tag it swaps stored server photos
     * for the returned ones, reloads all photos (server and local) from PhotosManager and counts
     * those beyond the expected count. An empty or null tag list returns early, so the list,
     * buttons and hasPhotos reset stay as they were.
     */
    private void processPhotoTags(List<PhotoBigTagModel> tags){
        hasPhotos = false;
        // Cleared here because the same list is reused on every reload.
        removedGroupIndexes.clear();
        if (tags != null && tags.size() > 0) {
            for (PhotoBigTagModel model : tags) {
                List<PhotoSmallTagModel> nodeModels = model.getChildren();
                int allCount = 0;
                if (nodeModels != null) {
                    if (nodeModels.size() == 0) {
                        // A group with zero small tags is marked for removal. A null child list is
                        // not marked and stays in the list with a count of 0.
                        removedGroupIndexes.add(tags.indexOf(model));
                    }
                    // A small tag whose images list is null is skipped entirely: nothing is
                    // deleted or saved, and it adds nothing to allCount.
                    for (PhotoSmallTagModel smallModel : nodeModels) {
                        List<PhotoModel> images = smallModel.getChildren(); //服务器返回的照片对象。
                        if (images != null) {
                            // 保存服务器返回的图片到本地。
                            if ("1".equals(serviceId)) {
                                if(TextUtils.isEmpty(smallModel.getCarId())){
                                    PhotosManager.deletePhotos("case_no = ? and parent_id = ? and image_url like 'http%'",
                                            caseNo, smallModel.getNodeId());
                                } else {
                                    PhotosManager.deletePhotos("case_no = ? and image_url like 'http%' and parent_id = ? and carId = ?",
                                            caseNo, smallModel.getNodeId(), smallModel.getCarId());
                                }

                            } else {
                                PhotosManager.deletePhotos("case_no = ? and order_no = ? and image_url like 'http%' and parent_id = ?",
                                        caseNo, orderNo, smallModel.getNodeId());
                            }
                            // Missing order, case and service ids are filled from this screen's
                            // values so the saved row can be found by the queryPhotos call below.
                            for (PhotoModel pm:images) {
                                if(TextUtils.isEmpty(pm.getOrderNo())){
                                    pm.setOrderNo(orderNo);
                                }
                                if(TextUtils.isEmpty(pm.getCaseNo())){
                                    pm.setCaseNo(caseNo);
                                }
                                if(TextUtils.isEmpty(pm.getServiceId())){
                                    pm.setServiceId(serviceId);
                                }
                                if(pm.getIsPassimage().equals("1")){
                                    pm.setExtra2("1");
                                }
                                // Every returned photo is stored with image state "2", and
                                // grandfatherId is set to the small tag's parent id, linking the
                                // row to its group.
                                pm.setImageState("2");
                                pm.setGrandfatherId(smallModel.getParentId());
                                PhotosManager.savePhoto(pm);
                            }


                            // 所有图片，包含服务器返回的和本地已有的。
                            images = PhotosManager.queryPhotos(caseNo, orderNo, smallModel.getNodeId(),
                                    serviceId, smallModel.getCarId(), smallModel.getFhDamageId(), smallModel.getPersonId());
                            if (images == null) {
                                images = new ArrayList<>();
                            }
                            smallModel.setChildren(images);

                            smallModel.setTotalCount(String.valueOf(images.size()));
                            // The photos beyond the expected count are added to a running sum
                            // across the group's small tags. For example, 5 stored images with
                            // photoCount "3" add 2. A first tag at -1 followed by one at +2 leaves
                            // the sum at 1, which sets hasPhotos.
                            allCount += images.size() - Integer.valueOf(smallModel.getPhotoCount());

                            if(allCount > 0) {
                                hasPhotos = true;
                            }
                        }
                    }
                }
                // The group's photoCount is overwritten with that sum, which can be negative.
                model.setPhotoCount(String.valueOf(allCount));
            }

            //移除没有节点的大标签，从后往前移除以免下标错位
            for(int k = removedGroupIndexes.size() - 1; k >= 0; k--){
                // intValue() selects remove(int index) instead of remove(Object). Going from the
                // back keeps earlier positions valid. For example, with marks [1, 3] in a 5-item
                // list, removing 3 first leaves index 1 still pointing at its original group.
                tags.remove(removedGroupIndexes.get(k).intValue());
            }


            photoTags.clear();
            photoTags.addAll(tags);
            // The adapter is refreshed only after the removals, so it never shows an empty group.
            adapter.notifyDataSetChanged();

            if(hasPhotos){
                updateButtons(2);
                // If the shared upload progress belongs to this order and transport type, the
                // progress view is shown and updated through the handler instead of leaving the
                // blue submit state.
                if (AppConfig.uploadProgress != null && orderNo.equals(AppConfig.uploadProgress.getOrderNo()) && transportType.equals(AppConfig.uploadProgress.getTransportType())) {
                    if (progressBar.getVisibility() == View.GONE) {
                        updateButtons(3);
                    }
                    handler.sendEmptyMessage(1);
                }
            } else {
                updateButtons(1);
            }
        }
    }
    /**
     * 提交图片
     * @param view
     */
    @Event(R.id.submitImageBtn)
    private void uploadImages(View view) {
        // A progress object left from a service that no longer runs is discarded, so it cannot
        // block a new submit.
        if (!ServiceUtils.isServiceRunning(this, "com.dorbedor.app.services.UploadImageService")) {
            AppConfig.uploadProgress = null;
        }
        // Any upload still in progress blocks a new one, even one for a different order.
        if (AppConfig.uploadProgress != null) {
            ToastUtil.showDefaultToast(this, "有其他订单的影像正在上传中，请等待上传完成");
            return;
        }
        // Network type 2 asks first through a popup whose pressBtn callback starts the upload,
        // while pressOkBtn does nothing. Type 1 starts at once, and any other value only shows a
        // no-network toast.
        if (NetworkUtils.getNetworkType(this) == 2) {//移动网络
            MoveCompletePopup2 moveCompletePopup = new MoveCompletePopup2(this, new ButtonClickListener() {
                @Override
                public void pressBtn(String str) {
                    startUpload();
                }

                @Override
                public void pressOkBtn(String str) {
                }
            });
            moveCompletePopup.applyTextColors();
            moveCompletePopup.setMessageText("当前数据流量上网中，是否继续上传？");
            moveCompletePopup.setContinueMoveText("继续上传");
            moveCompletePopup.setStayText("取消上传");

            moveCompletePopup.show(view);
        } else if (NetworkUtils.getNetworkType(this) == 1) {
            startUpload();
        } else {//没有网络
            ToastUtil.showDefaultToast(this, "当前没有网络，无法上传。");
        }
    }

    /**
     * Switches to the progress state with a white "preparing" text at 0%. It then starts
     * UploadImageService once per small tag, reusing one intent whose per-tag extras are
     * overwritten before each start.
     */
    private void startUpload() {
        updateButtons(3);
        progressBar.setProgress(0);
        SpannableStringBuilder builder = new SpannableStringBuilder("准备上传，请稍候……");
        builder.setSpan(
                new ForegroundColorSpan(Color.WHITE), 0, "准备上传，请稍候……".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextWithDrawable(progressText, 0, builder);


        Intent intent = new Intent(this, UploadImageService.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("transportType", transportType);
        intent.putExtra("caseNo", caseNo);
        intent.putExtra("serviceId", serviceId);
        // isNeedReset is always true for a manual submit, while resent cached uploads carry the
        // stored value instead.
        intent.putExtra("isNeedReset", true);
        intent.putExtra("isYC", isYc);
        intent.putExtra("orderState", orderState);
        for (int i = 0; i < photoTags.size(); i++) {
            PhotoBigTagModel tagModel = photoTags.get(i);
            // Groups with a null or empty child list start no service; with no small tags at all
            // nothing is started, yet the progress view stays shown.
            if(tagModel.getChildren()!= null && tagModel.getChildren().size()>0){
                for (int j = 0; j < photoTags.get(i).getChildren().size(); j++) {
                    intent.putExtra("parentId", photoTags.get(i).getChildren().get(j).getNodeId());
                    intent.putExtra("grandfatherId", photoTags.get(i).getChildren().get(j).getParentId());
                    intent.putExtra("grandfatherTag", photoTags.get(i).getChildren().get(j).getName());
                    intent.putExtra("personId", photoTags.get(i).getChildren().get(j).getPersonId());
                    intent.putExtra("carId", photoTags.get(i).getChildren().get(j).getCarId());
                    intent.putExtra("fhDamageId", photoTags.get(i).getChildren().get(j).getFhDamageId());
                    startService(intent);
                }
            }
        }
    }

    /**
     * Does nothing when no upload is in progress. Otherwise it colors the whole message white and
     * the part between the first "第" and the first "/" red, then sets the bar from the shared
     * progress.
     */
    private void updateUploadProgress() {
        if (AppConfig.uploadProgress != null) {
            String tag = AppConfig.uploadProgress.getUploadMessage() == null ? "" : AppConfig.uploadProgress.getUploadMessage();
            Log.e("=======tag", tag);
            // indexOf returns -1 when "第" is missing, so start becomes 0. For "第3/10", start is 1
            // and end is 2, so "3" turns red. With no "/", end is -1 and no red span is added.
            int start = tag.indexOf("第") + 1;
            int end = tag.indexOf("/");

            SpannableStringBuilder builder = new SpannableStringBuilder(tag);
            if (tag.length() > 0) {
                builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (end > start) {
                builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setTextWithDrawable(progressText, 0, builder);
            progressBar.setProgress(AppConfig.uploadProgress.getProgress());
            LogUtils.logVerbose("isComplete  " + AppConfig.uploadProgress.isComplete());
            // On completion the shared progress is cleared before the reload, so the later
            // processPhotoTags does not see it and shows the submit buttons again.
            if (AppConfig.uploadProgress.isComplete()) {
                AppConfig.uploadProgress = null;
                loadPhotos();
            } else {
                updateButtons(3);
            }
        }
    }

    /**
     * Created on the main thread with the default constructor, so messages are handled there. 0
     * shows progress, 1 refreshes it from AppConfig, 2 shows the blue submit button, and other
     * codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateButtons(3);
                    break;
                case 1:
                    updateUploadProgress();
                    break;
                case 2:
                    updateButtons(2);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes any running upload's progress at once, before the slower network reload
        // finishes.
        handler.sendEmptyMessage(1);
        // The list is emptied here and the adapter is notified at once, then again after
        // processPhotoTags refills it.
        if (photoTags.size() > 0) {
            photoTags.clear();
            adapter.notifyDataSetChanged();
        }
        // loadWatermark ends in loadPhotos on both success and failure, so every resume reloads
        // the photo tree.
        loadWatermark();
        // Runs on a background thread and resends cached uploads only while no upload is in
        // progress.
        uploadCachedImages();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initViews() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static listener is cleared only when it still points here, so another instance
        // registered later keeps its registration.
        if (NetBroadcastReceiver.netChangeListener == this) {
            NetBroadcastReceiver.netChangeListener = null;
        }
    }

    /**
     * A drawableId of 0 leaves the current compound drawables untouched, and a null builder leaves
     * the text unchanged. The drawable is given bounds from its minimum size, which
     * setCompoundDrawables needs in order to draw it.
     */
    private void setTextWithDrawable(TextView textView, int drawableId, SpannableStringBuilder builder) {
        if (drawableId != 0) {
            Drawable drawable = getResources().getDrawable(drawableId);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        }
        if (builder != null) {
            textView.setText(builder);
        }
    }

    /**
     * 返回
     */
    @Event(R.id.headerBackBtn)
    private void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key and the header back button both just close the screen.
        back(null);
    }

    /**
     * On each refresh event, a matching in-progress upload keeps the progress view updated.
     * Otherwise the screen returns to gray submit and reloads the photos, and processPhotoTags
     * then picks the final button state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshButton(RefreshEvent2 refreshEvent) {
        if (AppConfig.uploadProgress != null && orderNo.equals(AppConfig.uploadProgress.getOrderNo()) && transportType.equals(AppConfig.uploadProgress.getTransportType())) {
            if (progressBar.getVisibility() == View.GONE) {
                updateButtons(3);
            }
            handler.sendEmptyMessage(1);
        } else {
            updateButtons(1);
            loadPhotos();
        }
    }

    /**
     * Shows the text of each TextHolderEvent as a toast on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showErrorToast(TextHolderEvent errorInfo) {
        ToastUtil.showDefaultToast(this, errorInfo.text);
    }

    @Override
    public void onNetChange() {
        // Each branch posts its UI work with runOnUiThread so the toasts and restarts run on the
        // main thread.
        if (NetworkUtils.getNetworkType(this) == 0) {//当前没有网络连接
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showDefaultToast(UploadPhotosActivity.this, "当前处于没有网络的远古时代");
                }
            });
        } else if (NetworkUtils.getNetworkType(this) == 2) {//当前在流量网络下
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showDefaultToast(UploadPhotosActivity.this, "当前在数据流量下使用网络，小心超标哦");
                    // On network type 2, cached uploads are resent only when the "wifiContinuing"
                    // preference is false or missing.
                    boolean wifiState = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("wifiContinuing", false);
                    if (!wifiState) {
                        uploadCachedImages();
                    }
                }
            });
        } else if (NetworkUtils.getNetworkType(this) == 1) {//当前在wifi环境下
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showDefaultToast(UploadPhotosActivity.this, "当前在wifi环境下使用网络，尽情爽吧");
                    uploadCachedImages();
                }
            });
        }
    }

    /**
     * 在分线程中把上传缓存里的图片交给上传服务
     */
    private void uploadCachedImages() {
        // Loading the cached upload records runs off the main thread; the progress check is made
        // there, when the task runs.
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.uploadProgress == null) {
                    List<UploadImageParameter> upModels = ContinuePhotoManager.loadAll();
                    if (upModels != null && upModels.size() > 0) {
                        // Each cached photo gets its own fresh intent and service start. Transport
                        // type, reset flag, isYC, grandfatherTag and continuingId come from the
                        // cached record, and the ids come from the photo. Records with a null or
                        // empty photo list are skipped.
                        for (int i = 0; i < upModels.size(); i++) {
                            if (upModels.get(i).getPhotoModels() != null && upModels.get(i).getPhotoModels().size() > 0) {
                                for (int j = 0; j < upModels.get(i).getPhotoModels().size(); j++) {
                                    Intent intent = new Intent(UploadPhotosActivity.this, UploadImageService.class);

                                    intent.putExtra("orderNo", upModels.get(i).getPhotoModels().get(j).getOrderNo());
                                    intent.putExtra("transportType", upModels.get(i).getTransportType());
                                    intent.putExtra("caseNo", upModels.get(i).getPhotoModels().get(j).getCaseNo());
                                    intent.putExtra("serviceId", upModels.get(i).getPhotoModels().get(j).getServiceId());
                                    intent.putExtra("isNeedReset", upModels.get(i).isNeedReset());
                                    intent.putExtra("isYC", upModels.get(i).getIsYC());
                                    intent.putExtra("grandfatherId", upModels.get(i).getPhotoModels().get(j).getGrandfatherId());
                                    intent.putExtra("grandfatherTag", upModels.get(i).getGrandfatherTag());
                                    intent.putExtra("continuingId", upModels.get(i).getContinuingId());
                                    intent.putExtra("personId", upModels.get(i).getPhotoModels().get(j).getPersonId());
                                    intent.putExtra("fhDamageId", upModels.get(i).getPhotoModels().get(j).getFhDamageId());
                                    intent.putExtra("carId", upModels.get(i).getPhotoModels().get(j).getCarId());
                                    intent.putExtra("parentId", upModels.get(i).getPhotoModels().get(j).getParentId());
                                    startService(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询订单的水印信息，完成后再查询照片
     */
    private void loadWatermark() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The watermark query is keyed only by orderNo.
        Map<String,Object> map = new HashMap<>();
        map.put("orderNo",orderNo);
        Observable<Result<WaterMarkModel>> callObservable = ApiRequest.requestMapped(map, "caseOrderApiService.queryWatermarkImgByOrderNo", WaterMarkModel.class);
        addSubscription(callObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<WaterMarkModel>>() {
                    @Override
                    public void call(Result<WaterMarkModel> result) {

                        if (result.success) {
                            WaterMarkModel data = result.data;
                            // The watermark key, company name and company watermark image URL are
                            // stored in static AppConfig fields for later use by other code.
                            AppConfig.watermarkKey = data.getWatermarkKey();
                            AppConfig.companyName = data.getCompanyName();
                            AppConfig.companyWatermarkImgUrl = data.getCompanyWatermarkImgUrl();
                            loadPhotos();
                        } else {
                            // On failure the dialog is closed here, and loadPhotos reopens it for
                            // the photo query that follows.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // 查询失败
                            loadPhotos();
                        }
                    }
                }));
    }
}
