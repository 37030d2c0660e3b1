/*
 * Shows one order in a four-tab pager and lets the order's owner add related orders or attach
 * uploaded files. onCreate takes order keys from the Intent and builds the tabs, then getData
 * copies the server's OrderBaseInfoModel into shared fields. The first finished load hands Bundles
 * to the adapter, and later loads post a DetailEvent instead. The top-right popup menu is rebuilt
 * on each successful load and gated by isAllow and isAllowMediation. Each menu entry leads through
 * a request to PageWebViewNewActivity. A request-code-10 result uploads a file batch whose shared
 * counters decide when saveOtherFiles runs.
 */
package com.dorbedor.app.activity.work;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.adapter.MyViewPagerAdapter;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.filepicker.PickerFileInfo;
import com.dorbedor.app.fragments.CaseInfoFragment;
import com.dorbedor.app.fragments.OrderBaseInfoFragment;
import com.dorbedor.app.fragments.OrderOtherFragment;
import com.dorbedor.app.fragments.UploadImageFragment;
import com.dorbedor.app.popup.AddOrderPopup;
import com.dorbedor.app.popup.OnePriceWindow;
import com.dorbedor.app.popup.VersionUpdatePopup;
import com.dorbedor.app.model.CreateOneTimeModel;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.HurtPersonModel;
import com.dorbedor.app.model.LossDamageModel;
import com.dorbedor.app.model.OrderBaseInfoModel;
import com.dorbedor.app.model.request.LossDamageRequestModel;
import com.dorbedor.app.model.request.UploadFilesRequestModel;
import com.dorbedor.app.model.response.AcLossDamageResponseModel;
import com.dorbedor.app.model.response.ThreeCarResponseModel;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.UrlUtils;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.EventMessages.DetailEvent;
import com.dorbedor.app.utils.EventMessages.OptionalTextEvent;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.utils.signature.SignatureUtils;
import com.dorbedor.app.view.TabInfo;
import com.dorbedor.app.view.ViewPagerCompat;
import com.google.gson.reflect.TypeToken;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.FileUploadTask;

import rx.Subscription;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Filled only by initTabs and handed to MyViewPagerAdapter; its size, four entries, is also
     * used as the pager's offscreen page limit so no tab is dropped while another is shown.
     */
    private ArrayList<TabInfo> tabInfos = new ArrayList<>();

    private TabLayout tabIndicator;
    private ViewPagerCompat viewPager;
    private MyViewPagerAdapter pagerAdapter;
    /**
     * orderWorkUrl and orderDetailUrl are set only by getData, after the https switch, the
     * optional newToken/newUserId suffix and the serviceId "7" token step; the work tab's Bundle
     * and every DetailEvent read them from here.
     */
    private String orderWorkUrl,//订单工作机URL
            orderDetailUrl,//订单详情URL
            isSimple = "",//是否简易件
            isAllow,
            isAllowMediation;
    /**
     * dealStat comes from the Intent model first and is overwritten by every successful load;
     * signaturePath is "" whenever the server sends none.
     */
    String dealStat,//处理状态
            signaturePath;//电子签名存储路径
    /**
     * A label from the Intent model takes priority in updateTitle; only when it is empty is a
     * label derived from orderType.
     */
    private String orderTypeLabel;
    private TextView titleText, rightText;
    private GrabOrderModel grabOrderModel;
    /**
     * Stays false until a load shows that the logged-in user owns the order, so showActionMenu
     * refuses to open the menu before the first successful load.
     */
    private boolean isMyOrder = false;
    /**
     * False in onCreate so the onResume that follows creation does not repeat the load onCreate
     * already started; onPause sets it so every later resume reloads.
     */
    public boolean mRefreshData = false;
    /**
     * orderType starts as "" and an Intent value of null is also turned into "", so comparisons
     * and the title switch have a string to work with before the first load.
     */
    private String orderNo, caseNo, orderType = "", isEdit;
    /**
     * Both come from the load and are only forwarded to the leave-message Bundle; hasNewLeave "1"
     * also shows the new-message badge.
     */
    private String policyInfoUrl,
            hasNewLeave;
    String leaveMsgUrl,
            allowAppealAudit;
    /**
     * These three come from the upload result Intent and are read later by saveOtherFiles, so they
     * must be set before the first upload finishes.
     */
    private String callBackName, caseType, fileTag;
    /**
     * Created on the first upload result and then reused for every later batch.
     */
    private UploadManager uploadManager = null;
    private ProgressDialog uploadDialog;
    /**
     * The current upload batch: a successful upload replaces an entry's local path with the remote
     * URL, a failed one removes the entry, and saveOtherFiles sends what is left.
     */
    private ArrayList<PickerFileInfo> pickedFiles;
    private TextView newLeaveView;
    String serviceId;
    /**
     * Holds the last parsed order info; it is replaced on every successful load.
     */
    OrderBaseInfoModel orderBaseInfo;
    private RelativeLayout topLayout;
    /**
     * Shown at the start of each getData call and dismissed in its onFinished callback.
     */
    private Dialog loadingDialog;
    private String sourceCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // 初始化不刷新页面数据
        mRefreshData = false;

        // A GrabOrderModel extra fills the order keys at once; without it only orderNo is known,
        // and caseNo, serviceId and the rest stay unset until getData fills them.
        grabOrderModel = (GrabOrderModel) getIntent().getSerializableExtra("grabOrderModel");
        if (grabOrderModel != null) {
            serviceId = grabOrderModel.getServiceId();
            orderNo = grabOrderModel.getOrderNo();
            caseNo = grabOrderModel.getCaseNo();
            principalCode = grabOrderModel.getBuyerUserId();
            orderType = grabOrderModel.getOrderType() == null ? "" : grabOrderModel.getOrderType();
            carNo = grabOrderModel.getCarNo();
            dealStat = grabOrderModel.getDealStat();
            isSimple = grabOrderModel.getIsSimple();
            orderTypeLabel = grabOrderModel.getOrderTypeLabel();
            sourceCode = grabOrderModel.getSourceCode();
        } else {
            orderNo = getIntent().getStringExtra("orderNo");
        }
        // The selected order and case are published in AppConfig; when only orderNo came in,
        // selectedCaseNo is null here and getData sets it once caseNo arrives.
        AppConfig.selectedOrderNo = orderNo;
        AppConfig.selectedCaseNo = caseNo;
        AppConfig.currentState = UserPrefs.getHistoryLevel();

        loadingDialog = LoadingDialogs.createLoadingDialogForActivity(this);

        // Must run before getData, because the load's callbacks use viewPager, pagerAdapter,
        // rightText and newLeaveView found here.
        initViews();

        getData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes progress-message posts still waiting on mainHandler, so none of them touches
        // uploadDialog after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after any pause, for example on return from one of the PageWebViewNewActivity
        // pages started with request code 0, whose results onActivityResult does not handle.
        if (mRefreshData) {//重绘数据
            getData(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen for any reason marks the data for reload on the next onResume.
        mRefreshData = true;
    }

    /**
     * 设置运输类型相关参数
     */
    private void openTransportPage() {
        // Runs only from the first finished load, so the transport Bundle carries the values of
        // that load and is not rebuilt on later reloads.
        Bundle transportData = new Bundle();
        transportData.putString("serviceId", serviceId);
        transportData.putString("orderNo", orderNo);
        transportData.putString("caseNo", caseNo);
        transportData.putString("orderType", orderType);
        transportData.putString("principalCode", principalCode);
        transportData.putString("orderState", dealStat);
        transportData.putString("orderType", orderType);
        transportData.putBoolean("isMyOrder", isMyOrder);
        // With serviceId "1" the transport type follows systemSource: "1" gives "05", "2" or "6"
        // gives "19", "3" or "7" gives "15", "5" gives "16", and anything else, including ""
        // before a load, gives "11"; for example systemSource "7" yields "15".
        if ("1".equals(serviceId)) {
            if ("1".equals(systemSource)) {//系统来源
                transportData.putString("transportType", "05");
            } else if ("2".equals(systemSource)) {
                transportData.putString("transportType", "19");
            } else if ("3".equals(systemSource) || "7".equals(systemSource)) {
                transportData.putString("transportType", "15");
            } else if ("5".equals(systemSource)) {
                transportData.putString("transportType", "16");
            } else if ("6".equals(systemSource)) {
                transportData.putString("transportType", "19");
            } else {
                transportData.putString("transportType", "11");
            }
        } else if ("7".equals(serviceId) || "10".equals(serviceId)) {
            transportData.putString("transportType", orderType);
        }
        pagerAdapter.setTransportBundle(transportData);
    }


    /**
     * 打开订单工作机
     */
    private void openOrderWorkPage() {
        // Packs the processed detail and work URLs and the order state for the work tab;
        // principalCode is stored under both principalCode and buyerUserId.
        Bundle workData = new Bundle();
        workData.putString("url", orderDetailUrl);
        workData.putString("orderNo", orderNo);
        workData.putString("caseNo", caseNo);
        workData.putString("serviceId", serviceId);
        workData.putString("isSimple", isSimple);
        workData.putString("orderType", orderType);
        workData.putString("dealStat", dealStat);
        workData.putString("principalCode", principalCode);
        workData.putString("signaturePath", signaturePath);
        // May be "" when the server sent no work URL, as getData keeps an empty value through the
        // https and token steps.
        workData.putString("mOrderWorkUrl", orderWorkUrl);
        workData.putBoolean("isMyOrder", isMyOrder);
        workData.putString("isEdit", isEdit);
        workData.putString("buyerUserId", principalCode);
        workData.putString("systemSource", systemSource);//系统来源
        // lossSeqNo is null unless the load supplied one.
        workData.putString("lossSeqNo", lossSeqNo);//物损序列号
        pagerAdapter.setOrderWorkBundle(workData);
    }

    /**
     * 打开报案信息页面
     */
    private void openCaseInfoPage() {
        // Carries only the keys the case-info page needs; it is built once, so later reloads reach
        // that page only through DetailEvent.
        Bundle caseData = new Bundle();
        caseData.putString("orderNo", orderNo);
        caseData.putString("caseNo", caseNo);
        caseData.putString("serviceId", serviceId);
        caseData.putString("dealStat", dealStat);
        caseData.putString("systemSource", systemSource);//系统来源
        pagerAdapter.setCaseInfoBundle(caseData);
    }


    /**
     * 打开留言板页面
     */
    private void openLeaveMessagePage() {
        // Forwards the leave-message URL, appeal flag, policy URL and new-message flag from the
        // first finished load.
        Bundle leaveData = new Bundle();
        leaveData.putString("orderNo", orderNo);
        leaveData.putString("caseNo", caseNo);
        leaveData.putString("serviceId", serviceId);
        leaveData.putString("leaveMsgUrl", leaveMsgUrl);
        leaveData.putString("allowAppealAudit", allowAppealAudit);
        leaveData.putString("policyInfo", policyInfoUrl);
        leaveData.putString("hasNewLeave", hasNewLeave);
        leaveData.putString("dealStat", dealStat);
        pagerAdapter.setLeaveMessageBundle(leaveData);
    }


    /**
     * 初始化控件
     */
    private void initViews() {

        tabIndicator = (TabLayout) findViewById(R.id.detail_indicator);
        viewPager = (ViewPagerCompat) findViewById(R.id.detail_pager);
        titleText = (TextView) findViewById(R.id.titleText);
        rightText = (TextView) findViewById(R.id.rightText);
        newLeaveView = (TextView) findViewById(R.id.detail_new_leave);
        ImageView backImage = (ImageView) findViewById(R.id.backImage);
        topLayout = (RelativeLayout) findViewById(R.id.topLayout);

        // Needs topLayout and tabIndicator, so it must stay after the findViewById calls above.
        applyTitleTheme();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The only click handled by this activity's onClick; whether the button is visible is
        // decided by the first finished load.
        rightText.setOnClickListener(this);
        rightText.setText(getResources().getString(R.string.addOrders));
        // initTabs must run before the adapter is built, because the adapter receives tabInfos.
        initTabs();
        pagerAdapter = new MyViewPagerAdapter(OrderDetailActivity.this, getSupportFragmentManager(), tabInfos);
    }

    private void updateTitle() {
        // Example: with no label from the Intent and orderType "2", the title becomes 定损（三者）; a
        // code not listed, such as "4", leaves the label empty and the title blank.
        if (TextUtils.isEmpty(orderTypeLabel)) {
            // orderType must not be null here, since a switch on a null String throws
            // NullPointerException.
            switch (orderType) {
                case "0"://- 查勘
                    orderTypeLabel = "查勘";
                    break;
                case "1":
                    orderTypeLabel = "定损（标的）";
                    break;
                case "2":
                    orderTypeLabel = "定损（三者）";
                    break;
                case "3"://- 物损
                    orderTypeLabel = "物损";
                    break;
                case "71"://- 医院探视
                    orderTypeLabel = "医院探视";
                    break;
                case "72"://- 一次性调解
                    orderTypeLabel = "一次性调解";
                    break;
            }
        }

        // Called once from the first finished load, so a label derived here is not recomputed
        // after later reloads.
        titleText.setText(orderTypeLabel);
    }

    /**
     * 添加tab页面
     */
    private void initTabs() {
        // Clearing first means a repeated call rebuilds the same four tabs instead of appending
        // copies.
        tabInfos.clear();//先清空再添加
        // Tab order fixes pager indexes: 0 is 报案信息, 1 is 基本信息, 2 is 影像 and 3 is 其他; the first load
        // selects index 1.
        tabInfos.add(new TabInfo(2, "报案信息", CaseInfoFragment.class));
        tabInfos.add(new TabInfo(3, "基本信息", OrderBaseInfoFragment.class));
        tabInfos.add(new TabInfo(4, "影像", UploadImageFragment.class));

        tabInfos.add(new TabInfo(5, "其他", OrderOtherFragment.class));
    }

    /**
     * The page-change callbacks are registered in onFinished but do no per-page work.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        // Only rightText is routed here; the back image and menu entries have their own listeners.
        switch (view.getId()) {
            case R.id.rightText://新增订单
                showActionMenu(view);
                break;
        }
    }

    /**
     * 展开操作菜单
     *
     * @param anchor
     */
    private void showActionMenu(final View anchor) {
        // Non-owners, including everyone before the first successful load, get a toast and no
        // menu.
        if (!isMyOrder) {
            ToastUtil.showDefaultToast(this, "当前订单非您的订单，您仅可查看，不可编辑。");
            return;
        }

        // The popup is reused across clicks, so all four entries are disabled first and then
        // re-enabled from the latest flags; for example isAllow "1" with isAllowMediation "0"
        // leaves entries 1 to 3 on and 4 off.
        popupMenu.setEnabledByType(1, false);
        popupMenu.setEnabledByType(2, false);
        popupMenu.setEnabledByType(3, false);
        popupMenu.setEnabledByType(4, false);

        if ("1".equals(isAllow)) {
            popupMenu.setEnabledByType(1, true);
            popupMenu.setEnabledByType(2, true);
            popupMenu.setEnabledByType(3, true);
        }
        if ("1".equals(isAllowMediation)) {
            popupMenu.setEnabledByType(4, true);
        }
        // popupMenu is created only by a successful load, so this needs at least one load to have
        // succeeded.
        popupMenu.show(anchor);
    }


    /**
     * Replaced with a new AddOrderPopup on every successful load, built with that load's
     * systemSource; it is null before then.
     */
    com.dorbedor.app.popup.AddOrderPopup popupMenu;

    /**
     * 绑定点击事件
     */
    private void bindActionListeners() {

        // Must run after each new AddOrderPopup is created, as a fresh popup has no listeners;
        // every entry dismisses the menu before opening its next window or request.
        popupMenu.targetDamageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                showTargetLossDialog(v);
            }
        });
        // The third-party entry loads the third-party car list first and asks for a choice before
        // any order request.
        popupMenu.threeDamageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                loadThreeCarList(v);//加载三者车牌
            }
        });
        popupMenu.lossDamageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//弹出选择框

                popupMenu.dismiss();

                // With systemSource "5" or "2" the user picks a goods item from a server list; any
                // other source, including "", asks for confirmation in an OnePriceWindow and then
                // requests order type "3".
                if ("5".equals(systemSource) || "2".equals(systemSource)) {
                    loadLossGoodsList();//加载物品名称
                } else {
                    final OnePriceWindow priceWindow = new OnePriceWindow(OrderDetailActivity.this);
                    priceWindow.cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            priceWindow.dismiss();
                        }
                    });
                    priceWindow.okText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            priceWindow.dismiss();
                            requestLossDamage("3");//生成物损单
                        }
                    });
                    priceWindow.show(v);
                }
            }
        });

        // This entry always confirms in an OnePriceWindow and then requests order type "3",
        // whatever the systemSource.
        popupMenu.targetDamageGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                final OnePriceWindow priceWindow = new OnePriceWindow(OrderDetailActivity.this);
                priceWindow.cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        priceWindow.dismiss();
                    }
                });
                priceWindow.okText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        priceWindow.dismiss();
                        requestLossDamage("3");//生成物损单
                    }
                });
                priceWindow.show(v);
            }
        });

        // Same confirmation flow as the entry above, but the request uses order type "4".
        popupMenu.threeDamageGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                final OnePriceWindow priceWindow = new OnePriceWindow(OrderDetailActivity.this);
                priceWindow.cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        priceWindow.dismiss();
                    }
                });
                priceWindow.okText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        priceWindow.dismiss();
                        requestLossDamage("4");//生成物损单
                    }
                });
                priceWindow.show(v);
            }
        });

        // The one-time mediation entry lists injured persons and creates the order from the one
        // picked.
        popupMenu.oneTimeMediationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                loadInjuredPersons();
            }
        });
    }

    /**
     * 加载物损名称列表数据
     */
    private void loadLossGoodsList() {

        // The list object is reused but emptied before each request, so the dialog shows only the
        // items of the newest response.
        if (lossGoodsList != null && lossGoodsList.size() > 0) {
            lossGoodsList.clear();
        } else {
            lossGoodsList = new ArrayList<>();
        }

        String url = ServerConfig.orderBaseUrl + "cx/order/queryLossGoodsList.jhtml";
        Map<String, String> params = new HashMap<>();
        params.put("caseNo", caseNo);
        // Sends systemSource as source; it is "" if no load has set it yet.
        params.put("source", systemSource);
        // The TypeToken keeps the generic element type, which the list request needs to parse each
        // element as AcLossDamageResponseModel.
        Type type = new TypeToken<List<AcLossDamageResponseModel>>() {
        }.getType();
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the toasts and dialog in call are shown on the UI thread.
        Subscription subscription = ApiRequest.requestList(url, JsonUtils2.toJson(params), AcLossDamageResponseModel.class, type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<List<AcLossDamageResponseModel>>>() {
                    @Override
                    public void call(Result<List<AcLossDamageResponseModel>> result) {
                        // Success with items fills the list and opens the picker; success with no
                        // items shows 未查询到相关的物品列表; failure shows the server message.
                        if (result.success) {
                            List<AcLossDamageResponseModel> dataList = result.data;
                            if (null != dataList && dataList.size() > 0) {
                                LogUtils.logVerbose("物损列表：" + dataList);
                                lossGoodsList.addAll(dataList);
                                showLossGoodsDialog();
                            } else {
                                ToastUtil.showDefaultToast(OrderDetailActivity.this, "未查询到相关的物品列表");
                            }
                        } else {
                            ToastUtil.showDefaultToast(OrderDetailActivity.this, result.message);
                        }
                    }
                });
        // The subscription is handed to BaseActivity's addSubscription, as every Rx request in
        // this class is.
        addSubscription(subscription);
    }

    /**
     * 生成定损(物损)单
     */
    private void requestLossDamage(final String orderType) {
        // The orderType parameter shadows the field: it is "3" or "4" from the menu, and the new
        // page receives this value, not the current order's type.
        String url = ServerConfig.appendOrderUrl;
        LossDamageRequestModel requestModel = new LossDamageRequestModel();
        requestModel.carNo = carNo;
        requestModel.driverName = linkMan;
        requestModel.caseNo = caseNo;
        requestModel.orderType = orderType;
        requestModel.driverPhone = linkTel;
        Subscription subscription = ApiRequest.request(url, JsonUtils2.toJson(requestModel), LossDamageModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<LossDamageModel>>() {
                    @Override
                    public void call(Result<LossDamageModel> result) {
                        // Success with null data falls through both branches, so nothing is shown;
                        // only a failure shows the server message.
                        if (result.success && result.data != null) {
                            LossDamageModel model = result.data;
                            // The page opens with the new order's number and lossSeqNo from the
                            // response and dealStat fixed at "04"; request code 0 is not handled
                            // in onActivityResult, and the resume after it triggers a reload.
                            Intent intent = new Intent(OrderDetailActivity.this, PageWebViewNewActivity.class);
                            intent.putExtra("title", "物损");
                            intent.putExtra("url", model.getUrl());
                            intent.putExtra("isAlertDialog", true);
                            intent.putExtra("dealStat", "04");
                            intent.putExtra("orderType", orderType);
                            intent.putExtra("orderNo", model.getOrerNo());
                            intent.putExtra("buyerUserId", principalCode);
                            intent.putExtra("systemSource", systemSource);
                            intent.putExtra("lossSeqNo", model.getLossSeqNo());
                            startActivityForResult(intent, 0);
                        } else if (!result.success) {
                            ToastUtil.showDefaultToast(OrderDetailActivity.this, result.message);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Kept as a field so the button listeners, set after show, can dismiss the same popup.
     */
    VersionUpdatePopup actionDialog = null;

    /**
     * 显示确认生成标的定损单的弹出窗口
     *
     * @param anchor
     */
    private void showTargetLossDialog(View anchor) {
        // Confirms creating a target-vehicle damage order for the current carNo; carNo is "" or
        // null if no load or Intent supplied one.
        actionDialog = new VersionUpdatePopup(this, null);
        actionDialog.titleText.setText("生成标的订单");
        String msg = "是否生成车牌号为" + carNo + "的标的定损单？";
        actionDialog.contentText.setText(msg);
        actionDialog.cancelButton.setText("取消");
        actionDialog.okButton.setText("确认生成");
        actionDialog.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        actionDialog.popupWindow.setFocusable(true);
        // Showing is skipped for a finishing activity, but the button listeners below are still
        // attached.
        if (!isFinishing()) {
            actionDialog.show(anchor, false);
        }

        actionDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
            }
        });
        actionDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                // Unlike requestLossDamage, this request also sends linkMan, linkTel and
                // buyerUserId, with order type fixed at "1".
                String url = ServerConfig.appendOrderUrl;
                LossDamageRequestModel requestModel = new LossDamageRequestModel();
                requestModel.carNo = carNo;
                requestModel.driverName = linkMan;
                requestModel.caseNo = caseNo;
                requestModel.orderType = "1";//标的定损
                requestModel.driverPhone = linkTel;
                requestModel.linkMan = linkMan;
                requestModel.linkTel = linkTel;
                requestModel.buyerUserId = principalCode;

                final Subscription subscription = ApiRequest.request(url, JsonUtils2.toJson(requestModel), LossDamageModel.class)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Result<LossDamageModel>>() {
                            @Override
                            public void call(Result<LossDamageModel> result) {
                                // Success with null data opens nothing; a failed request shows the
                                // server message.
                                if (result.success) {
                                    if (result.data != null) {
                                        LossDamageModel model = result.data;
                                        LogUtils.logWithTag("追加订单url", model.getUrl());
                                        Intent intent = new Intent(OrderDetailActivity.this, PageWebViewNewActivity.class);
                                        intent.putExtra("title", "标的定损");
                                        intent.putExtra("url", model.getUrl());
                                        intent.putExtra("isAlertDialog", true);
                                        // Passes the current order's dealStat, while the other
                                        // add-order flows pass "04".
                                        intent.putExtra("dealStat", dealStat);
                                        intent.putExtra("orderType", "1");
                                        intent.putExtra("orderNo", model.getOrerNo());
                                        intent.putExtra("buyerUserId", principalCode);
                                        intent.putExtra("systemSource", systemSource);
                                        intent.putExtra("lossSeqNo", model.getLossSeqNo());
                                        startActivityForResult(intent, 0);
                                    }
                                } else {
                                    ToastUtil.showDefaultToast(OrderDetailActivity.this, result.message);
                                }
                            }
                        });
                addSubscription(subscription);
            }
        });
    }

    /**
     * Shared by the goods, third-party car and injured-person dialogs: each dialog resets it to 0
     * to match its default checked item, a tap stores the tapped index, and cancel sets -1.
     */
    int selectedIndex = 0;

    /**
     * 显示选择物损物品的对话框
     */
    private void showLossGoodsDialog() {
        // Nothing is shown for a null or empty list, which loadLossGoodsList already prevents by
        // showing a toast instead.
        if (lossGoodsList == null || lossGoodsList.size() <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 默认选中第一项
        selectedIndex = 0;

        // 0. 准备数据
        final String[] lossGoods = new String[lossGoodsList.size()];
        for (int i = 0; i < lossGoodsList.size(); i++) {
            lossGoods[i] = lossGoodsList.get(i).lossitmeName;
        }

        builder.setTitle("增加物损订单")
                .setSingleChoiceItems(lossGoods, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String url = ServerConfig.appendOrderUrl;
                        LossDamageRequestModel requestModel = new LossDamageRequestModel();
                        // carNo and damageId are read from the chosen item's caseNo and id fields;
                        // a negative index falls back to the first item.
                        requestModel.carNo = selectedIndex < 0 ? lossGoodsList.get(0).caseNo : lossGoodsList.get(selectedIndex).caseNo;
                        requestModel.caseNo = caseNo;
                        requestModel.orderType = "3";//生成物损单
                        // Example: with three items and the second one tapped, selectedIndex is 1
                        // and the request sends lossGoodsList.get(1).id.
                        requestModel.damageId = selectedIndex < 0 ? lossGoodsList.get(0).id : lossGoodsList.get(selectedIndex).id;
                        Subscription subscription = ApiRequest.request(url, JsonUtils2.toJson(requestModel), LossDamageModel.class)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<Result<LossDamageModel>>() {
                                    @Override
                                    public void call(Result<LossDamageModel> result) {
                                        if (result.success && result.data != null) {
                                            LossDamageModel model = result.data;
                                            Intent intent = new Intent(OrderDetailActivity.this, PageWebViewNewActivity.class);
                                            intent.putExtra("title", "物损");
                                            intent.putExtra("url", model.getUrl());
                                            intent.putExtra("isAlertDialog", true);
                                            intent.putExtra("dealStat", "04");
                                            intent.putExtra("orderType", "3");
                                            intent.putExtra("orderNo", model.getOrerNo());
                                            intent.putExtra("buyerUserId", principalCode);
                                            intent.putExtra("systemSource", systemSource);
                                            intent.putExtra("lossSeqNo", model.getLossSeqNo());
                                            startActivityForResult(intent, 0);
                                        } else if (!result.success) {
                                            ToastUtil.showDefaultToast(OrderDetailActivity.this, result.message);
                                        }
                                    }
                                });
                        addSubscription(subscription);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sets -1 so a stale index from this dialog is not mistaken for a choice.
                        selectedIndex = -1;
                        dialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * Both lists are fields so the dialog callbacks can read the items after the asynchronous load
     * has filled them.
     */
    List<ThreeCarResponseModel> threeCarList;
    List<AcLossDamageResponseModel> lossGoodsList;

    /**
     * 加载三者车牌列表数据
     */
    private void loadThreeCarList(View anchor) {

        // Reused and cleared, or created, before the request so showThreeCarDialog lists only this
        // response's cars.
        if (threeCarList != null && threeCarList.size() > 0) {
            threeCarList.clear();
        } else {
            threeCarList = new ArrayList<>();
        }

        String url = ServerConfig.orderBaseUrl + "cx/order/queryThreeCarList.jhtml";
        Map<String, String> params = new HashMap<>();
        params.put("caseNo", caseNo);
        Type type = new TypeToken<List<ThreeCarResponseModel>>() {
        }.getType();
        Subscription subscription = ApiRequest.requestList(url, JsonUtils2.toJson(params), ThreeCarResponseModel.class, type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<List<ThreeCarResponseModel>>>() {
                    @Override
                    public void call(Result<List<ThreeCarResponseModel>> result) {
                        if (result.success) {
                            List<ThreeCarResponseModel> dataList = result.data;
                            // Items go into the field list and open the picker; an empty or null
                            // list gives 未查询到相关的三者车牌 instead.
                            if (null != dataList && dataList.size() > 0) {
                                threeCarList.addAll(dataList);
                                showThreeCarDialog();
                            } else {
                                ToastUtil.showDefaultToast(OrderDetailActivity.this, "未查询到相关的三者车牌");
                            }
                        } else {
                            ToastUtil.showDefaultToast(OrderDetailActivity.this, result.message);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 加载伤者列表数据
     */
    private void loadInjuredPersons() {

        // The injured-person list is fetched by service name with a map of case number, service id
        // and order number, not by URL.
        Type type = new TypeToken<List<HurtPersonModel>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("caseNo", caseNo);
        params.put("serviceId", serviceId);
        params.put("orderNo", orderNo);

        Subscription subscription = ApiRequest.requestMappedList(params, "caseOrderApiService.getInjuredPersonList", type, HurtPersonModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<List<HurtPersonModel>>>() {
                    @Override
                    public void call(Result<List<HurtPersonModel>> result) {
                        if (result.success) {
                            // A successful response with null data shows the server message, or
                            // 获取公司失败~ when that message is empty.
                            if (result.data != null) {
                                final List<HurtPersonModel> dataList = result.data;
                                if (dataList.size() > 0) {
                                    // Built inside the callback, so dataList stays local and is
                                    // captured by the button listeners.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
                                    // 默认选中第一项
                                    selectedIndex = 0;

                                    // 0. 准备数据
                                    final String[] lossGoods = new String[dataList.size()];
                                    for (int i = 0; i < dataList.size(); i++) {
                                        lossGoods[i] = dataList.get(i).getInjuredName();
                                    }

                                    builder.setTitle("选择要生成订单的伤者姓名")
                                            .setSingleChoiceItems(lossGoods, 0, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    selectedIndex = which;
                                                }
                                            })
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // Appending "" turns the injured id into the String
                                                    // that submitInjuredOrder expects; name and phone
                                                    // come from the same chosen entry.
                                                    submitInjuredOrder(dataList.get(selectedIndex).getInjuredId() + "",
                                                            dataList.get(selectedIndex).getInjuredName(),
                                                            dataList.get(selectedIndex).getInjuredTel());
                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancel sets -1, as the other pickers do.
                                                    selectedIndex = -1;
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                } else {
                                    ToastUtil.showDefaultToast(OrderDetailActivity.this, "未查询到相关的伤者信息");
                                }
                            } else {
                                ToastUtil.showDefaultToast(OrderDetailActivity.this, TextUtils.isEmpty(result.message) ? "获取公司失败~" : result.message);
                            }
                        } else {
                            ToastUtil.showDefaultToast(OrderDetailActivity.this, result.message);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void submitInjuredOrder(String injuryId, String injuryName,
                                    String injuryTel) {
        // Posts the current order's keys plus the chosen injured person's id, name and phone to
        // the rsorder/append endpoint.
        String url = ServerConfig.yjxBaseUrl + "rsorder/append.jhtml";
        AppRequestParams mRequestParams = new AppRequestParams(this, url);
        mRequestParams.addParameter("caseNo", caseNo);
        mRequestParams.addParameter("orderNo", orderNo);
        mRequestParams.addParameter("serviceId", serviceId);
        mRequestParams.addParameter("orderType", orderType);
        mRequestParams.addParameter("injuredId", injuryId);
        mRequestParams.addParameter("injuredName", injuryName);
        mRequestParams.addParameter("injuredTel", injuryTel);
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String jsonString) {
                Log.e("===", jsonString + "========");
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getString throws JSONException when resultCode or resultMsg is missing,
                    // which ends in the catch and its 生成订单失败 toast.
                    String resultCode = jsonObject.getString("resultCode");
                    // "3333" logs the user out through AuthUtils; "0000" with a non-empty
                    // resultObject opens the new mediation page; any other code shows resultMsg or
                    // 生成订单失败.
                    if ("3333".equals(resultCode)) {
                        AuthUtils.logoutOnExpire(OrderDetailActivity.this);//token未通过
                    } else if ("0000".equals(resultCode) && jsonObject.get("resultObject") != null
                            && !TextUtils.isEmpty(jsonObject
                            .getString("resultObject"))) {
                        String resultObject = jsonObject
                                .getString("resultObject");
                        CreateOneTimeModel model = GsonUtils2.fromJson(resultObject,
                                new TypeToken<CreateOneTimeModel>() {
                                });
                        if (model != null) {
                            Intent intent = new Intent(OrderDetailActivity.this, PageWebViewNewActivity.class);
                            intent.putExtra("title", "一次性调解");
                            intent.putExtra("url", model.getUrl());
                            intent.putExtra("isAlertDialog", true);
                            intent.putExtra("dealStat", dealStat);
                            intent.putExtra("orderType", orderType);
                            // The page receives this activity's orderNo, orderType and dealStat,
                            // not values from the response as the damage flows do.
                            intent.putExtra("orderNo", orderNo);
                            startActivityForResult(intent, 0);
                        } else {
                            ToastUtil.showDefaultToast(OrderDetailActivity.this, TextUtils.isEmpty(jsonObject.getString("resultMsg")) ? "生成订单失败" : jsonObject.getString("resultMsg"));
                        }
                    } else {
                        ToastUtil.showDefaultToast(OrderDetailActivity.this, TextUtils.isEmpty(jsonObject.getString("resultMsg")) ? "生成订单失败" : jsonObject.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showDefaultToast(OrderDetailActivity.this, "生成订单失败");
                }

            }

            // A failed request shows the same 生成订单失败 toast as an unreadable response.
            @Override
            public void onError(Throwable throwable, boolean arg1) {
                ToastUtil.showDefaultToast(OrderDetailActivity.this, "生成订单失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 显示选择车牌号的对话框
     */
    private void showThreeCarDialog() {

        if (threeCarList == null || threeCarList.size() <= 0) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 默认选中第一项
        selectedIndex = 0;

        // 0. 准备数据
        final String[] carMarks = new String[threeCarList.size()];
        for (int i = 0; i < threeCarList.size(); i++) {
            carMarks[i] = threeCarList.get(i).carmark;
        }

        builder.setTitle("选择要生成订单的车牌号")
                .setSingleChoiceItems(carMarks, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String url = ServerConfig.appendOrderUrl;
                        LossDamageRequestModel requestModel = new LossDamageRequestModel();
                        requestModel.carNo = selectedIndex < 0 ? threeCarList.get(0).carmark : threeCarList.get(selectedIndex).carmark;
                        requestModel.driverName = linkMan;
                        requestModel.caseNo = caseNo;
                        requestModel.orderType = "2";//定损(三者)
                        requestModel.driverPhone = linkTel;
                        requestModel.linkMan = linkMan;
                        requestModel.linkTel = linkTel;
                        requestModel.buyerUserId = principalCode;
                        requestModel.damageId = selectedIndex < 0 ? threeCarList.get(0).damageId : threeCarList.get(selectedIndex).damageId;
                        Subscription subscription = ApiRequest.request(url, JsonUtils2.toJson(requestModel), LossDamageModel.class)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<Result<LossDamageModel>>() {
                                    @Override
                                    public void call(Result<LossDamageModel> result) {
                                        if (result.success && result.data != null) {
                                            LossDamageModel model = result.data;
                                            Intent intent = new Intent(OrderDetailActivity.this, PageWebViewNewActivity.class);
                                            intent.putExtra("title", "三者定损");
                                            intent.putExtra("url", model.getUrl());
                                            intent.putExtra("isAlertDialog", true);
                                            intent.putExtra("dealStat", "04");
                                            intent.putExtra("orderType", "2");
                                            intent.putExtra("orderNo", model.getOrerNo());
                                            intent.putExtra("buyerUserId", principalCode);
                                            intent.putExtra("systemSource", systemSource);
                                            intent.putExtra("lossSeqNo", model.getLossSeqNo());
                                            startActivityForResult(intent, 0);
                                        } else if (!result.success) {
                                            ToastUtil.showDefaultToast(OrderDetailActivity.this, result.message);
                                        }
                                    }
                                });
                        addSubscription(subscription);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = -1;
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * These start as "" so request bodies and "1".equals checks have a value before the first
     * load; principalCode keeps any value the Intent supplied.
     */
    String systemSource = "";//系统来源
    String linkMan = "";
    String principalCode = "";
    String linkTel = "";
    String carNo = "";
    /**
     * Set from each successful load and passed to the work tab and nowhere else here.
     */
    private String lossSeqNo;

    /**
     * 获取基础信息，再打开分类页面
     */
    public void getData(final boolean refresh) {
        // The dialog shown here is dismissed in onFinished.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        String url = ServerConfig.orderBaseUrl + "order/getOrderInfoUrl.jhtml";

        AppRequestParams mRequestParams = new AppRequestParams(this, url);
        // Only orderNo is sent; every other field is rebuilt from the response.
        mRequestParams.addParameter("orderNo", orderNo);

        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String jsonString) {
                Log.e("请求成功", jsonString + "====");
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // A response without resultCode throws JSONException here and ends in the
                    // catch.
                    String resultCode = jsonObject.getString("resultCode");
                    if ("3333".equals(resultCode)) {
                        AuthUtils.logoutOnExpire(OrderDetailActivity.this);//token未通过
                    } else if ("0000".equals(resultCode) && jsonObject.get("resultObject") != null
                            && !TextUtils.isEmpty(jsonObject
                            .getString("resultObject"))) {
                        //获取发布的基本信息
                        String resultObject = jsonObject
                                .getString("resultObject");
                        if (TextUtils.isEmpty(resultObject)) {
                            ToastUtil.showDefaultToast(OrderDetailActivity.this, TextUtils.isEmpty(jsonObject.getString("resultMsg")) ? "获取订单信息失败" : jsonObject.getString("resultMsg"));
                            return;
                        }
                        // A null parse result shows resultMsg, or 获取订单信息失败, and returns without
                        // changing any field.
                        OrderBaseInfoModel baseInfoModel = GsonUtils2.fromJson(resultObject, new TypeToken<OrderBaseInfoModel>() {
                        });
                        if (baseInfoModel == null) {
                            ToastUtil.showDefaultToast(OrderDetailActivity.this, TextUtils.isEmpty(jsonObject.getString("resultMsg")) ? "获取订单信息失败" : jsonObject.getString("resultMsg"));
                            return;
                        }
                        orderBaseInfo = GsonUtils2.fromJson(resultObject, new TypeToken<OrderBaseInfoModel>() {
                        });

                        // An order without a detail URL is treated as a failed load; a return here
                        // leaves every field as it was before this load.
                        if (orderBaseInfo == null || orderBaseInfo.getOrderDetailUrl() == null) {
                            //获取基本信息或工作机、详情失败的处理
                            ToastUtil.showDefaultToast(OrderDetailActivity.this, jsonObject.getString("resultMsg"));
                            return;
                        }

                        serviceId = orderBaseInfo.getServiceId();
                        caseNo = orderBaseInfo.getCaseNo();
                        // A principalCode that came from the Intent or an earlier load keeps
                        // priority over the server's buyerUserId.
                        if (TextUtils.isEmpty(principalCode)) {//不存在时才更新
                            principalCode = orderBaseInfo.getBuyerUserId();
                        }
                        orderType = orderBaseInfo.getOrderType();
                        carNo = orderBaseInfo.getCarNo();
                        dealStat = orderBaseInfo.getDealStat();
                        isSimple = orderBaseInfo.getIsSimple();
                        policyInfoUrl = orderBaseInfo.getPolicyInfoUrl();
                        // 保存当前选中报案
                        if (TextUtils.isEmpty(AppConfig.selectedCaseNo)) {
                            AppConfig.selectedCaseNo = caseNo;
                        }
                        // An order without a work page gets "", as the base-info tab reads an empty
                        // work URL as none.
                        String tempOrderWorkUrl = orderBaseInfo.getOrderWorkUrl() == null ? "" : orderBaseInfo.getOrderWorkUrl();
                        String tempOrderDetailUrl = orderBaseInfo.getOrderDetailUrl();

                        // When both URLs already contain "https" they are kept; if either lacks
                        // it, both go through the replace below.
                        if (tempOrderWorkUrl.contains("https") && tempOrderDetailUrl.contains("https")) {
                            orderWorkUrl = tempOrderWorkUrl;
                            orderDetailUrl = tempOrderDetailUrl;
                        } else {//替换为https
                            // Only "http:" is switched, so a URL already on https stays as it is.
                            orderWorkUrl = tempOrderWorkUrl.replace("http:", "https:");
                            orderDetailUrl = tempOrderDetailUrl.replace("http:","https:");
                        }
                        // The extra parameters are joined with '&', so both URLs must already
                        // carry a query. For example, ...?isReplace=1 becomes
                        // ...?isReplace=1&newToken=<sessionId>&newUserId=<newUserId>.
                        if (orderWorkUrl.contains("isReplace=1") && orderDetailUrl.contains("isReplace=1")) {
                            orderDetailUrl += "&newToken=" + AppConfig.sessionId + "&newUserId=" + AppConfig.newUserId;
                            orderWorkUrl += "&newToken=" + AppConfig.sessionId + "&newUserId=" + AppConfig.newUserId;
                        }


                        // Token parameters are added only for serviceId "7" and not for order
                        // types "71" and "72"; an empty work URL is passed over because
                        // appendTokenToUrl needs a '?' in the URL.
                        if ("7".equals(serviceId) && !"71".equals(orderType) && !"72".equals(orderType)) {
                            //添加token
                            orderWorkUrl = TextUtils.isEmpty(orderWorkUrl) ? orderWorkUrl : appendTokenToUrl(orderWorkUrl);
                            orderDetailUrl = appendTokenToUrl(orderDetailUrl);
                        }

                        orderType = orderBaseInfo.getOrderType();
                        isAllow = orderBaseInfo.getIsAllow();
                        isAllowMediation = orderBaseInfo.getIsAllowMediation();
                        systemSource = orderBaseInfo.getSystemSource();
                        lossSeqNo = orderBaseInfo.getLossSeqNo();
                        // A new popup is built for every successful load with the fresh
                        // systemSource, so its listeners must be bound again right after.
                        popupMenu = new AddOrderPopup(OrderDetailActivity.this, systemSource);
                        bindActionListeners();


                        // linkTel and linkMan keep their earlier value, "" at first, when the
                        // server sends null, so later request bodies get "" for a missing contact.
                        linkTel = orderBaseInfo.getLinkTel() == null ? linkTel : orderBaseInfo.getLinkTel();
                        linkMan = orderBaseInfo.getLinkMan() == null ? linkMan : orderBaseInfo.getLinkMan();
                        serviceId = orderBaseInfo.getServiceId() == null ? serviceId : orderBaseInfo.getServiceId();
                        carNo = orderBaseInfo.getCarNo() == null ? carNo : orderBaseInfo.getCarNo();

                        // A null signature path becomes "", as the work tab and DetailEvent expect
                        // a string.
                        signaturePath = orderBaseInfo.getSignaturePath() == null ? "" : orderBaseInfo.getSignaturePath();
                        // Editing is allowed only when the logged-in oldUserId equals the order's
                        // userId. A null oldUserId means view only.
                        isMyOrder = AppConfig.oldUserId != null && (AppConfig.oldUserId.equals(orderBaseInfo.getUserId()));
                        isEdit = orderBaseInfo.getIsEdit();
                        hasNewLeave = orderBaseInfo.getHasNewLeave();
                        leaveMsgUrl = orderBaseInfo.getLeaveMsgUrl();
                        allowAppealAudit = orderBaseInfo.getAllowAppealAudit();
                        // 显示留言板new提示
                        if ("1".equals(hasNewLeave)) {
                            newLeaveView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Reached for any code other than "3333" and "0000", or "0000" with an
                        // empty resultObject.
                        ToastUtil.showDefaultToast(OrderDetailActivity.this, TextUtils.isEmpty(jsonObject.getString("resultMsg")) ? "获取订单信息失败" : jsonObject.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean arg1) {
                // A failed request shows 获取基本信息失败 and leaves every field as it was.
                Log.e("请求失败", throwable.toString() + "===");
                ToastUtil.showDefaultToast(OrderDetailActivity.this, "获取基本信息失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Dismissing here covers every outcome of the load, including the early returns in
                // onSuccess.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Pages and the pager are built by the first load that finishes, even one that
                // finishes after the user has left the screen. Every later load posts a DetailEvent
                // instead, so the fragments already built refresh in place.
                if (viewPager.getAdapter() == null) {//初始化页面
                    // The add-order button shows only for order types "0" and "71" with isAllow or
                    // isAllowMediation "1"; for example type "71" with isAllowMediation "1" shows
                    // it, and type "1" always hides it.
                    if ("0".equals(orderType) || "71".equals(orderType)) {//定损/物损不操作右上角按钮
                        if ("1".equals(isAllow) || "1".equals(isAllowMediation)) {
                            rightText.setVisibility(View.VISIBLE);
                        } else {
                            rightText.setVisibility(View.GONE);
                        }
                    } else {
                        rightText.setVisibility(View.GONE);
                    }

                    updateTitle();

                    // The four Bundles are handed to the adapter before it is attached, since
                    // attaching it lets the pager start creating pages.
                    openCaseInfoPage();//添加报案信息
                    openOrderWorkPage();//添加详情tab
                    openLeaveMessagePage();
                    openTransportPage();

                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setOnPageChangeListener(OrderDetailActivity.this);
                    // 总页数
                    viewPager.setOffscreenPageLimit(tabInfos.size());
                    tabIndicator.setupWithViewPager(viewPager);
                    // Opens the second tab, 基本信息, by the order initTabs set.
                    viewPager.setCurrentItem(1);
                } else {//刷新页面
                    // Only the eleven values in DetailEvent reach the built pages on a reload; the
                    // case-info, leave-message and transport Bundles keep their first-load values.
                    EventBus.getDefault().post(new DetailEvent(orderDetailUrl, orderNo, isSimple, dealStat, orderType, principalCode, signaturePath, orderWorkUrl, serviceId, isMyOrder, isEdit));
                }

            }
        });
    }


    /**
     * Hides the badge that a load shows when hasNewLeave is "1".
     */
    public void hideNewLeave() {
        newLeaveView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //文档上传成功后返回
        if (requestCode == 10 && data != null) {
            if (uploadManager == null) {
                uploadManager = new UploadManager(this, "YOUR_APP_ID", Const.FileType.File, "qcloudfile");
            }

            pickedFiles = data.getParcelableArrayListExtra("fileList");
            String fileType = data.getStringExtra("fileType");
            callBackName = data.getStringExtra("callBack");
            caseType = data.getStringExtra("caseType");
            // caseNo and orderNo are replaced by the result's values, which later loads, menu
            // requests and saveOtherFiles then use.
            caseNo = data.getStringExtra("caseNo");
            orderNo = data.getStringExtra("orderNo");
            fileTag = data.getStringExtra("fileTag");
            // A missing fileType is sent as "0".
            if (TextUtils.isEmpty(fileType)) {
                fileType = "0";
            }
            // The total is fixed before any upload starts, so every callback compares its count
            // against the whole batch.
            uploadTotal = pickedFiles.size();
            // The dialog cannot be cancelled, so it stays up until the counters reach the total
            // and it is dismissed.
            uploadDialog = LoadingDialogs.showProgressDialog(this);
            uploadDialog.setCancelable(false);
            for (PickerFileInfo fileInfo : pickedFiles) {
                LogUtils.logVerbose("fileInfo    " + fileInfo.getDisplayName());
                uploadFile(fileInfo, fileType);
            }
        }
    }

    /**
     * Both counters reset to 0 when a batch completes; a new batch starting before the previous
     * one ends would share them.
     */
    int uploadedCount = 0, uploadTotal = 0;
    /**
     * Bound to the main looper so upload progress callbacks can update uploadDialog on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void uploadFile(final PickerFileInfo pickedFile, final String fileType) {
        // A null entry or one without a path counts as finished, so the batch can still reach its
        // total; it is not uploaded.
        if (pickedFile == null || TextUtils.isEmpty(pickedFile.getFilePath())) {
            uploadedCount++;
            if (uploadedCount == uploadTotal) {
                uploadedCount = 0;
                uploadTotal = 0;
                uploadDialog.dismiss();
                saveOtherFiles(fileType);
            }
            return;
        }
        // The remote folder depends only on ServerConfig.isProduction.
        String remoteDir = ServerConfig.isProduction ? "/commontext/" : "/test/";
        String fileName = pickedFile.getDisplayName();
        // The remote name is a random UUID, then the current millis, then the original extension.
        // For example, photo.jpg becomes /test/<uuid><millis>.jpg outside production. The extension
        // is cut from the last dot; a display name without a dot adds none.
        String remotePath = remoteDir + UUID.randomUUID() + System.currentTimeMillis()
                + fileName.substring(fileName.lastIndexOf(".") < 0 ? fileName.length() : fileName.lastIndexOf("."), fileName.length());

        // Each file gets its own task and listener, which capture pickedFile and fileType for the
        // callbacks below.
        FileUploadTask task = new FileUploadTask("YOUR_BUCKET", pickedFile.getFilePath(), remotePath, "",
                new IUploadTaskListener() {
                    @Override
                    public void onUploadSucceed(FileInfo result) {
                        Log.e("Demo", "upload succeed: " + result.url);

                        // The count, the batch list and the dialog are handled on the UI thread,
                        // one callback after another.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The entry's path becomes the remote URL, which saveOtherFiles
                                // sends as filePath.
                                pickedFile.setFilePath(result.url);
                                uploadedCount++;
                                if (uploadedCount == uploadTotal) {
                                    uploadedCount = 0;
                                    uploadTotal = 0;
                                    uploadDialog.dismiss();
                                    saveOtherFiles(fileType);
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadStateChange(ITask.TaskState state) {
                    }

                    @Override
                    public void onUploadProgress(long totalSize, long sendSize) {
                        // The percentage is only logged; for example 512 of 2048 bytes sent gives
                        // 25.
                        long uploadProgress = (long) (sendSize * 100 / (totalSize * 1.0f));
                        Log.e("Demo", "上传进度: " + uploadProgress + "%");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog shows finished files over the batch total, for
                                // example 正在上传1/3, not the byte percentage.
                                uploadDialog.setMessage("正在上传" + uploadedCount + "/" + uploadTotal);
                            }
                        });
                    }

                    @Override
                    public void onUploadFailed(int errorCode, String errorMsg) {
                        Log.e("Demo", "上传结果:失败! ret:" + errorCode + " msg:" + errorMsg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadedCount++;
                                // A failed file is counted and removed from the batch: with three
                                // files and one failure, the count still reaches 3 and
                                // saveOtherFiles sends two entries.
                                pickedFiles.remove(pickedFile);
                                if (uploadedCount == uploadTotal) {
                                    uploadedCount = 0;
                                    uploadTotal = 0;
                                    uploadDialog.dismiss();

                                    // If every file failed, pickedFiles is empty and
                                    // saveOtherFiles sends nothing.
                                    saveOtherFiles(fileType);
                                }
                            }
                        });
                    }
                });
        // 设置上传的鉴权信息
        task.setAuth(SignatureUtils.createDefaultSign());
        uploadManager.upload(task);

    }

    private void saveOtherFiles(final String fileType) {
        // An empty batch, for example when every upload failed, sends no request and posts no
        // callback.
        if (pickedFiles.size() == 0) {
            return;
        }
        String url = ServerConfig.orderBaseUrl + "other/saveOtherFile.jhtml";
        UploadFilesRequestModel requestBody = new UploadFilesRequestModel();
        List<UploadFilesRequestModel.CaseOtherFilesEntity> otherFileList = new ArrayList<>();

        for (PickerFileInfo fileInfo : pickedFiles) {
            UploadFilesRequestModel.CaseOtherFilesEntity entity =
                    new UploadFilesRequestModel.CaseOtherFilesEntity();
            // Each entry carries caseNo, orderNo, caseType and fileTag from the upload result
            // Intent.
            entity.caseNo = caseNo;
            entity.orderNo = orderNo;
            entity.caseType = caseType;
            entity.fileTag = fileTag;
            // oldUserId must hold a numeric id here, because Integer.valueOf throws
            // NumberFormatException otherwise.
            entity.createBy = Integer.valueOf(AppConfig.oldUserId);//需要传登录后返回的userId值
            int nameLength = fileInfo.getDisplayName().length();
            // Names of 25 characters or more are replaced by nanoTime plus everything from the
            // last dot, or nanoTime alone without a dot. For example,
            // a-very-long-scanned-report.v2.pdf (33 characters) becomes <nanoTime>.pdf. Shorter
            // names are kept as they are.
            entity.fileName = nameLength < 25 ? fileInfo.getDisplayName()
                    : System.nanoTime()
                    + fileInfo.getDisplayName().substring(fileInfo.getDisplayName().lastIndexOf(".") < 0 ? nameLength : fileInfo.getDisplayName().lastIndexOf("."), nameLength);
            entity.filePath = fileInfo.getFilePath();
            entity.fileType = fileType;
            // Bytes are divided by 1024 with integer division: 1536 bytes is sent as "1" and
            // anything under 1024 bytes as "0".
            entity.fileSize = String.valueOf(fileInfo.getFileSize() / 1024L);
            otherFileList.add(entity);
        }
        requestBody.caseNo = caseNo;
        requestBody.caseType = caseType;
        requestBody.caseOtherFiles = otherFileList;
        LogUtils.logVerbose("request  " + JsonUtils2.toJson(requestBody));
        // The raw request sends the whole batch in one body; its result is handled on the main
        // thread.
        Subscription subscription = ApiRequest.requestRaw(url, JsonUtils2.toJson(requestBody))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        if (result.success) {
                            // The toast counts the entries that were sent, which excludes failed
                            // uploads.
                            ToastUtil.showDefaultToast(OrderDetailActivity.this, "上传完成" + pickedFiles.size() + "个文件");
                            Object data = result.data;
                            // Example: a callBackName of refreshFiles gives
                            // "javascript:refreshFiles()", posted as an OptionalTextEvent for
                            // whatever subscriber runs it.
                            String callBack = "javascript:" + callBackName + "()";
                            LogUtils.logVerbose("上传成功  " + data.toString() + "  " + callBack);
                            EventBus.getDefault().post(new OptionalTextEvent(callBack));
                        } else {
                            ToastUtil.showDefaultToast(OrderDetailActivity.this, result.message);
                        }

                    }
                });
        addSubscription(subscription);
    }


    /**
     * 为URL链接添加token
     *
     * @param sourceUrl
     * @return
     */
    private String appendTokenToUrl(String sourceUrl) {

        // The URL must contain a '?': without one, indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        Map<String, String> params = UrlUtils.parseQueryParams(sourceUrl);
        params.put("token", AppConfig.sessionId);
        params.put("userId", AppConfig.newUserId);
        // The query is cut off and rebuilt from the parsed map, which now also holds token and
        // userId.
        sourceUrl = sourceUrl.substring(0, sourceUrl.indexOf("?"));
        return UrlUtils.appendQueryParams(sourceUrl, params);
    }

    /**
     * 根据外观主题设置标题栏
     */
    private void applyTitleTheme() {
        // With no theme or a name not listed, the title bar and tabs keep their layout colours.
        if (AppConfig.themeColor != null) {
            // Each theme uses one accent for the bar background, the selected tab text and the
            // indicator, while unselected tab text shares one colour across themes.
            switch (AppConfig.themeColor) {
                case "dust":
                    topLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    tabIndicator.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#F5222D"));
                    tabIndicator.setSelectedTabIndicatorColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    topLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    tabIndicator.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#FA541C"));
                    tabIndicator.setSelectedTabIndicatorColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    tabIndicator.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#FAAD14"));
                    tabIndicator.setSelectedTabIndicatorColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    topLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    tabIndicator.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#13C2C2"));
                    tabIndicator.setSelectedTabIndicatorColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    topLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    tabIndicator.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#1890FF"));
                    tabIndicator.setSelectedTabIndicatorColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    topLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    tabIndicator.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#2F54EB"));
                    tabIndicator.setSelectedTabIndicatorColor(Color.parseColor("#2F54EB"));
                    break;
            }
        }
    }
}
