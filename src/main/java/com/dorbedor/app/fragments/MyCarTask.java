/*
 * Shows a paged, pull-to-refresh list of the user's task orders, but only after checking the
 * user's merchant and service membership. On resume (while still on page one), on refresh or on a
 * RefreshEvent3, it first queries the membership state. Only a joined merchant with a non-empty
 * join service goes on to loadOrderList; other states show a join prompt in the empty layout.
 * loadOrderList sends the current filter fields and page, appends the rows to orderList (which the
 * adapter shares) and advances page only after a full page. Item clicks route each order to a
 * popup, an external launcher flow, a web page or the detail screen.
 */
package com.dorbedor.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.activity.company.BelongCompanyActivity;
import com.dorbedor.app.activity.joinservice.JoinServiceNewActivity;
import com.dorbedor.app.activity.joinservice.ManageServiceActivity;
import com.dorbedor.app.activity.offline.FolderDetailActivity;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.adapter.TaskOrderAdapter;
import com.dorbedor.app.callback.ViewClickListener;
import com.dorbedor.app.callback.FragmentSwitchListener;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.popup.RevokeReasonPopup;
import com.dorbedor.app.popup.FiltratePopup;
import com.dorbedor.app.popup.WorkRequestPopup;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.MyTaskOrderModel;
import com.dorbedor.app.model.ZhongBaoModel;
import com.dorbedor.app.model.response.JoinServiceStateResponseModel;
import com.dorbedor.app.model.response.MyCarTaskReponseModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyListView;
import com.telrirex.work.WorkLauncher;
import com.google.gson.reflect.TypeToken;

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

/**
 * 车险任务
 */
@ContentView(R.layout.mycartask)
public class MyCarTask extends BaseFragment implements ViewClickListener, FragmentSwitchListener,
        MyListView.XListViewListener {
    Activity activity;
    /**
     * Built over orderList itself, so rows change by mutating orderList and then calling
     * notifyDataSetChanged.
     */
    TaskOrderAdapter orderListAdapter;
    /**
     * Shown when a request starts and dismissed in its callback; it is created in initView, which
     * is why every use checks it for null.
     */
    private Dialog loadingDialog;
    @ViewInject(R.id.noOrderLayout)
    LinearLayout noOrderLayout;
    @ViewInject(R.id.errorDataLayout)
    LinearLayout errorDataLayout;
    @ViewInject(R.id.refresh)
    TextView refreshView;
    @ViewInject(R.id.setNetwork)
    TextView setNetworkView;

    /**
     * 离线拍照拍摄按钮布局
     */
    @ViewInject(R.id.offlineTakePhoto)
    TextView offlineTakePhotoView;


    /**
     * Filter popup. Its start and end time fields are read directly when building both the request
     * params and the analytics props, and its OK button applies the selection.
     */
    FiltratePopup filterDialog;


    @ViewInject(R.id.carTaskList)
    private MyListView carTaskList;
    @ViewInject(R.id.auth_now)
    private TextView authNowView;
    @ViewInject(R.id.auth_steps)
    private TextView authStepsView;
    @ViewInject(R.id.auth_msg)
    private TextView authMsgView;
    @ViewInject(R.id.auth_none)
    private TextView authNoneView;
    @ViewInject(R.id.auth_check)
    private TextView authCheckView;

    /**
     * Shared by the adapter and the click handlers. A list position p maps to index p - 1 here.
     */
    List<MyTaskOrderModel> orderList = new ArrayList<MyTaskOrderModel>();
    /**
     * Default type filter meaning "every type"; buildFilterParams compares against this exact
     * string to report the "all" label.
     */
    private String allOrderTypes = "0,1,2,3,71,7101,7102,72,7200,7300,7400,7501,7502,7503,7504,7505,7506,7507,all";
    /**
     * Default state filter meaning "every state", compared the same way in buildFilterParams.
     */
    private String allDealStats = "04,02,06,08,09,20,all";
    /**
     * 1-based page to request next. It is reset to 1 by refresh, filter apply and initView, and
     * increased only when a full page arrives.
     */
    int page = 1;
    int pageSize = 10;
    String orderType = allOrderTypes;
    String dealStat = allDealStats;
    /**
     * Empty string means no choice, which buildFilterParams reports as "全部"; "1" and "0" map to
     * yes and no.
     */
    String isSimple = ""; // 1-是 0-否
    String isFast = "";
    /**
     * Null or any value other than "1" is reported as "否" in the analytics props, but it is still
     * sent as-is in the request.
     */
    String isTransform = null;
    /**
     * Allows only one order request at a time. It is cleared when loadOrderList starts a request
     * and set back at the end of that request's callback.
     */
    private boolean isLoading = true;//是否可以发起加载

    /**
     * Queries the user's membership state and hands a successful result to updateJoinServiceView.
     * A failed result hides the list and shows the error layout.
     */
    private void loadJoinServiceState() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppConfig.newUserId);
        addSubscription(ApiRequest.requestMapped(params, "userService_app.queryUserState", JoinServiceStateResponseModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<JoinServiceStateResponseModel>>() {
                    @Override
                    public void call(Result<JoinServiceStateResponseModel> responseModel) {
                        // Dismissed before branching so the spinner closes on both outcomes;
                        // loadOrderList may show it again straight after.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (responseModel.success) {
                            JoinServiceStateResponseModel model = responseModel.data;
                            updateJoinServiceView(model);
                        } else {
                            carTaskList.setVisibility(View.GONE);
                            errorDataLayout.setVisibility(View.VISIBLE);
                            noOrderLayout.setVisibility(View.GONE);
                        }
                    }

                })
        );
    }

    /**
     * Chooses the view from the joined-company flag. "0" shows the join-merchant prompt; "1" with
     * a non-empty join service loads the first page; "1" with an empty service shows the
     * join-service prompt. Any other flag value leaves the views as they were.
     */
    private void updateJoinServiceView(JoinServiceStateResponseModel model) {
        // 0=未加入，1=已经加入
        if (model.getJoinedCompanyFlag().equals("0")) {
            noOrderLayout.setVisibility(View.VISIBLE);
            carTaskList.setVisibility(View.GONE);
            authNoneView.setVisibility(View.VISIBLE);
            authNoneView.setText("您还未加入商户");
            authStepsView.setText("加入商户才能接单~");
            authNowView.setVisibility(View.VISIBLE);
            // The authNowView click handler compares against this exact text to pick its target
            // screen, so the two strings must be kept in step.
            authNowView.setText("立即加入");

        } else if (model.getJoinedCompanyFlag().equals("1")) {
            if (!TextUtils.isEmpty(model.getJoinService())) {
                carTaskList.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                AppConfig.auditState = "0";
                // Passes false, so this automatic load sends no analytics event.
                loadOrderList(false);
            } else {
                noOrderLayout.setVisibility(View.VISIBLE);
                carTaskList.setVisibility(View.GONE);

                authNoneView.setVisibility(View.VISIBLE);
                authNoneView.setText("您还未加入服务~");
                authStepsView.setVisibility(View.VISIBLE);
                authStepsView.setText("请加盟服务才能接单~");

                authNowView.setVisibility(View.VISIBLE);
                // Also matched by text in the authNowView click handler, which opens
                // ManageServiceActivity for it.
                authNowView.setText("立即加盟");
            }
        }

    }

    @SuppressLint("InflateParams")
    @Override
    protected void initView() {
        activity = getActivity();
        // Registering only when not already registered lets initView run again without a duplicate
        // subscription; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingDialog = LoadingDialogs.createLoadingDialogForActivity(hostActivity);

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole chain from the membership query rather than just the
                // order query.
                onRefresh();

            }
        });

        setNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        offlineTakePhotoView.setVisibility(View.VISIBLE);
        offlineTakePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), FolderDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // Created before the OK listener below and before any load, because loadOrderList and
        // buildFilterParams read its time fields.
        filterDialog = new FiltratePopup(getActivity(), 0);

        orderListAdapter = new TaskOrderAdapter(activity, orderList);
        carTaskList.setAdapter(orderListAdapter);

        // Hides the footer and enables both gestures until the first response decides whether more
        // pages exist.
        carTaskList.setGoneFooter(true);
        carTaskList.setPullLoadEnable(true);
        carTaskList.setPullRefreshEnable(true);

        carTaskList.setXListViewListener(this);

        // Restores the default filter: every type and state, no simple, fast or transform choice.
        page = 1;
        orderType = allOrderTypes;
        dealStat = allDealStats;
        isSimple = "";
        isFast = "";
        isTransform = null;

        // Applying a filter restarts at page one, so loadOrderList clears the old rows first.
        // Passing true sends the analytics event with the chosen filter values.
        filterDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                orderType = filterDialog.getTypeCodes();
                dealStat = filterDialog.getStateCodes();
                isSimple = filterDialog.getSimpleOperationValue();
                isFast = filterDialog.getFastCompensateValue();
                isTransform = filterDialog.stateFilter;
                loadOrderList(true);
                filterDialog.dismiss();

            }
        });

        authNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the text that updateJoinServiceView last set: "立即加入" opens the
                // merchant screen and "立即加盟" opens service management; any other text does
                // nothing.
                if (authNowView.getText().toString().equals("立即加入")) {
                    Intent intent = new Intent(hostActivity, BelongCompanyActivity.class);
                    startActivity(intent);
                } else if (authNowView.getText().toString().equals("立即加盟")) {

                    Intent intent = new Intent(hostActivity, ManageServiceActivity.class);
                    startActivity(intent);
                }
            }
        });

        authCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity, JoinServiceNewActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Turns the current filter into display labels for the analytics event. key3 and key4 come
     * from independent substring checks, so a later match overwrites an earlier one. For example,
     * orderType "71,7101,7102" first matches "0" (inside 7101) and is set to 查勘, then matches "71"
     * and ends as 医院探视. A key3 or key4 selection that matches none of the checks leaves that key
     * absent.
     */
    private Map<String, String> buildFilterParams() {
        Map<String, String> param = new HashMap<>();
        if ("1".equals(isFast)) {
            param.put("key1", "是");
        } else if ("0".equals(isFast)) {
            param.put("key1", "否");
        } else {
            param.put("key1", "全部");
        }
        if ("1".equals(isSimple)) {
            param.put("key2", "是");
        } else if ("0".equals(isSimple)) {
            param.put("key2", "否");
        } else {
            param.put("key2", "全部");
        }
        if (allOrderTypes.equals(orderType)) {
            param.put("key3", "全部");
        } else {
            // Checks run in this order, so for "3" only the third check matches and gives 物损,
            // while "72" matches only the last check and gives 一次性调解.
            if (orderType.contains("0")) {
                param.put("key3", "查勘");
            }
            if (orderType.contains("1,2")) {
                param.put("key3", "定损");
            }
            if (orderType.contains("3")) {
                param.put("key3", "物损");
            }

            if (orderType.contains("71")) {
                param.put("key3", "医院探视");
            }
            if (orderType.contains("72")) {
                param.put("key3", "一次性调解");
            }
        }
        if (allDealStats.equals(dealStat)) {
            param.put("key4", "全部");
        } else {
            // Same overwrite rule as key3. For example, "06,08" matches only the "06,08" check and
            // gives 已退回, since "08" does not contain "09".
            if (dealStat.contains("04")) {
                param.put("key4", "作业中");
            }
            if (dealStat.contains("03")) {
                param.put("key4", "撤单");
            }
            if (dealStat.contains("02")) {
                param.put("key4", "已注销");
            }
            if (dealStat.contains("05,07")) {
                param.put("key4", "待审核");
            }
            if (dealStat.contains("06,08")) {
                param.put("key4", "已退回");
            }
            if (dealStat.contains("09")) {
                param.put("key4", "审核通过");
            }
        }
        // Only "1" counts as yes; null, empty or any other value gives 否.
        if ("1".equals(isTransform)) {
            param.put("key5", "是");
        } else {
            param.put("key5", "否");
        }
        // Times are copied as the text the popup currently shows, which may be empty.
        param.put("key6", filterDialog.startTimeView.getText().toString());
        param.put("key7", filterDialog.endTimeView.getText().toString());
        return param;
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets paging and re-enables both gestures, then restarts from the membership query so a
        // changed membership state is picked up before orders reload. The retry button and
        // RefreshEvent3 also come here.
        page = 1;
        carTaskList.setPullLoadEnable(true);
        carTaskList.setPullRefreshEnable(true);
        loadJoinServiceState();
    }

    @Override
    public void onLoadMore() {
        // Requests the page that the last full page already advanced to. The isLoading guard in
        // loadOrderList drops this call while another request is in flight.
        loadOrderList(false);
    }

    /**
     * ListView的item点击
     */
    @Event(value = R.id.carTaskList, type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Position 0 does not map to an order; the remaining rows map to orderList index position
        // - 1.
        if (position < 1) {
            return;
        }

        if (orderList != null && orderList.size() > 0) {

            MyTaskOrderModel model = orderList.get(position - 1);

            // 已转调解的订单点不了
            if (model.getIsAlreadyTransform() != null &&
                    model.getIsAlreadyTransform().equals("1")) {
                return;
            }

            // Orders with source code "8" fetch a token and task id for their case number, then
            // pass them with the user id to WorkLauncher. Each failure path shows a retry toast.
            if (model.getSourceCode().equals("8")) {

                String uploadToken = ServerConfig.orderBaseUrl + "zb/getZbTaskId.jhtml";
                Map<String, String> map = new HashMap<String, String>();
                map.put("caseNo", model.getCaseNo());
                // The JSON body carries only caseNo.
                addSubscription(ApiRequest.requestWithAltToken(uploadToken, JsonUtils2.toJson(map), ZhongBaoModel.class)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Result<ZhongBaoModel>>() {

                            @Override
                            public void call(
                                    Result<ZhongBaoModel> data) {
                                if (data != null) {
                                    if (data.success) {
                                        ZhongBaoModel zbModel = data.data;

                                        String token = zbModel.getToken();
                                        switch ("master") {
                                            case "develop":
                                                // 测试
                                                WorkLauncher.initServer(activity, "ctw", true);
                                                break;
                                            case "beta":
                                                // 准生产
                                                WorkLauncher.initSdk(activity, "ctw", "https://uat.example/");
                                                break;
                                            case "master":
                                                // 生产
                                                WorkLauncher.initServer(activity, "ctw", false);
                                                break;
                                            default:
                                                // 测试
                                                WorkLauncher.initServer(activity, "ctw", true);
                                                break;
                                        }
                                        // Any exception from the verify call is caught and turned
                                        // into a retry toast instead of crashing the callback.
                                        try {
                                            WorkLauncher.verifyThirdUserToken(activity, token,
                                                    AppConfig.newUserId, zbModel.getZbTaskId());

                                        } catch (Exception e) {
                                            ToastUtil.showDefaultToast(activity, "请重新尝试~");
                                        }
                                    } else {
                                        ToastUtil.showDefaultToast(activity,
                                                "获取token失败,请重新尝试~");
                                    }

                                } else {
                                    ToastUtil.showDefaultToast(activity,
                                            "获取token失败,请重新尝试~");
                                }
                            }
                        }));
            } else {
                // doWorkFlag 0-未到作业时间，此时点击显示开访时间

                if ("7200".equals(model.getOrderType()) && "0".equals(model.getDoWorkFlag())) {
                    WorkRequestPopup popup = new WorkRequestPopup(activity, "开访时间：" + model.getDoWorkDate());
                    popup.setTitle("该订单暂未到开访时间");
                    popup.show(carTaskList);
                } else if (model.getDealStat().equals("02") || model.getDealStat().equals("03")) {
                    String auditOpinion = model.getAuditOpinion();//审核意见
                    String auditorConfirmTime = model.getAuditorConfirmTime();//审核时间
                    RevokeReasonPopup popup = new RevokeReasonPopup(getActivity(), auditOpinion, auditorConfirmTime);
                    // A reason label is set only when the audit opinion or time is empty.
                    // isSurveyCancle "1" takes priority, then "02" versus "03" decides. For
                    // example, state "03" with an empty opinion and null isSurveyCancle gives
                    // 撤单原因.
                    if (TextUtils.isEmpty(auditOpinion) || TextUtils.isEmpty(auditorConfirmTime)) {
                        String isSurveyCancle = model.getIsSurveyCancle();
                        if (!TextUtils.isEmpty(isSurveyCancle) && isSurveyCancle.equals("1")) {
                            popup.setRepealReason("未勘销案");
                        } else if (model.getDealStat().equals("02")) {
                            popup.setRepealReason("注销原因");
                        } else {
                            popup.setRepealReason("撤单原因");
                        }
                    }
                    popup.setRevokeTime(model.getWithdrawTime());
                    popup.setMessage(model.getWithdrawReason());
                    popup.setAuditText(auditOpinion);
                    popup.setAuditTime(auditorConfirmTime);
                    popup.show(carTaskList);
                } else if ("4".equals(model.getSourceCode()) && "04".equals(model.getDealStat())) {
                    // 滴滴订单查勘
                    Intent intent = new Intent(activity, PageWebViewNewActivity.class);
                    intent.putExtra("title", "查勘");
                    intent.putExtra("orderCompany", "didi");
                    String url = ServerConfig.h5BaseUrl + "ticket=" + AppConfig.sessionId + "&orderId=" + model.getDdTaskId();
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    // Every other order opens the detail screen for the same shifted position.
                    startOrderDetail(position);
                }

            }
        }

    }

    /**
     * 跳转订单详情
     */
    private void startOrderDetail(int position) {
        // Copies the selected order's identifying and display fields into a GrabOrderModel. It
        // then starts the detail screen for result with request code 1002 and tag "two".
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // Uses the same position - 1 offset as OnItemClick, so callers must pass the raw list
        // position.
        MyTaskOrderModel model = orderList.get(position - 1);
        GrabOrderModel grabModel = new GrabOrderModel();
        grabModel.setCaseNo(model.getCaseNo());
        grabModel.setOrderNo(model.getOrderNo());
        grabModel.setBuyerUserId(model.getBuyerUserId());
        grabModel.setBuyerUserName(model.getBuyerUserName());
        grabModel.setOrderType(model.getOrderType());
        grabModel.setCarNo(model.getCarNo());
        grabModel.setDealStat(model.getDealStat());
        grabModel.setServiceId(model.getServiceId());
        grabModel.setIsSimple(model.getIsSimple());
        grabModel.setOrderTypeLabel(model.getOrderTypeLabel());
        grabModel.setSourceCode(model.getSourceCode());
        intent.putExtra("grabOrderModel", grabModel);
        intent.putExtra("tag", "two");
        startActivityForResult(intent, 1002);
    }


    @Override
    public void onResume() {
        super.onResume();
        // When offline, it shows the error layout (which offers retry and network settings) and
        // skips loading; page is left unchanged.
        if (!NetworkUtils.isNetworkAvailable((Context) hostActivity)) {
            carTaskList.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);
            errorDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Reloads only while page is still 1. For example, with pageSize 10, a first page of 10
        // rows moves page to 2, so returning to the fragment keeps those rows. A first page of 7
        // rows leaves page at 1, so every resume reloads. The views stay hidden until the
        // callbacks decide what to show.
        if (page == 1) {
            loadJoinServiceState();
            carTaskList.setVisibility(View.GONE);
            errorDataLayout.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Requests page page with the current filter fields; needTrack decides whether the outcome is
     * sent as an analytics event.
     */
    private void loadOrderList(final boolean needTrack) {
        if (!isLoading) {
            return;
        }
        isLoading = false;
        // Page one replaces the existing rows; later pages append to them.
        if (page == 1 && orderList != null && orderList.size() > 0) {
            orderList.clear();
            orderListAdapter.notifyDataSetChanged();
        }
        carTaskList.setVisibility(View.VISIBLE);
        errorDataLayout.setVisibility(View.GONE);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", orderType);
        params.put("isTransform", isTransform);
        params.put("dealStat", dealStat);
        params.put("isSimple", isSimple);
        params.put("isFast", isFast);
        params.put("startTime", filterDialog.startTimeView.getText().toString());
        params.put("endTime", filterDialog.endTimeView.getText().toString());
        // Page and row count are sent as strings, and serviceId is always "1".
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(pageSize));
        params.put("serviceId", "1");
        new TypeToken<List<MyTaskOrderModel>>() {
        }.getType();
        addSubscription(ApiRequest.requestMapped(params, "orderApiService_cbs.servicerQueryCxOrderPageList", MyCarTaskReponseModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<MyCarTaskReponseModel>>() {

                    @Override
                    public void call(Result<MyCarTaskReponseModel> result) {
                        // Built inside the callback, so the labels reflect the filter state when
                        // the response arrives.
                        final Map<String, String> param = buildFilterParams();

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (result.success) {
                            List<MyTaskOrderModel> list = result.data.list;
                            if (list != null && list.size() > 0) {
                                carTaskList.setVisibility(View.VISIBLE);
                                noOrderLayout.setVisibility(View.GONE);
                                errorDataLayout.setVisibility(View.GONE);
                                orderList.addAll(list);
                                orderListAdapter.notifyDataSetChanged();
                                // A short page marks the end and turns off load-more. A full page
                                // advances page. For example, 10 of 10 rows makes the next
                                // load-more request page 2, while 4 rows keeps page and hides the
                                // footer.
                                if (list.size() < pageSize) {
                                    carTaskList.setPullLoadEnable(false);
                                    carTaskList.setPullRefreshEnable(true);
                                    carTaskList.setGoneFooter(true);
                                } else {
                                    page++;
                                    carTaskList.setPullLoadEnable(true);
                                    carTaskList.setPullRefreshEnable(true);
                                    carTaskList.setGoneFooter(false);
                                }
                            } else {
                                carTaskList.setPullLoadEnable(false);
                                carTaskList.setPullRefreshEnable(true);
                                carTaskList.setGoneFooter(true);
                                // An empty first page replaces the join prompt texts with the
                                // "暂无订单" message. An empty later page keeps the rows already shown
                                // and only toasts.
                                if (page == 1) {
                                    carTaskList.setVisibility(View.GONE);
                                    noOrderLayout.setVisibility(View.VISIBLE);
                                    errorDataLayout.setVisibility(View.GONE);

                                    authMsgView.setVisibility(View.GONE);
                                    authNowView.setVisibility(View.GONE);
                                    authStepsView.setVisibility(View.VISIBLE);
                                    authNoneView.setVisibility(View.GONE);
                                    authStepsView.setText("暂无订单");


                                } else {
                                    carTaskList.setVisibility(View.VISIBLE);
                                    noOrderLayout.setVisibility(View.GONE);
                                    errorDataLayout.setVisibility(View.GONE);
                                    ToastUtil.showDefaultToast(getActivity(), "无更多数据");
                                }
                            }
                            // key8 records the outcome: "成功" on success, otherwise the same
                            // message the toast shows.
                            param.put("key8", "成功");
                            if (needTrack) {
                                StatUtils.trackEventWithProps(activity, "ct_0025", param);
                            }
                        } else {
                            // On failure, load-more stays off until a refresh re-enables it. Rows
                            // already loaded stay visible; with none, the error layout is shown.
                            carTaskList.setGoneFooter(true);
                            carTaskList.setPullLoadEnable(false);
                            if (orderList == null || orderList.size() <= 0) {
                                carTaskList.setVisibility(View.GONE);
                                errorDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                carTaskList.setVisibility(View.VISIBLE);
                                errorDataLayout.setVisibility(View.GONE);
                            }
                            // Null data gives the fixed fallback message; otherwise the server's
                            // message is shown.
                            ToastUtil.showDefaultToast(activity, result.data == null ? "查询订单失败，请稍后再试。" : result.message);

                            param.put("key8", result.data == null ? "查询订单失败，请稍后再试。" : result.message);
                            if (needTrack) {
                                StatUtils.trackEventWithProps(activity, "ct_0025", param);
                            }
                        }
                        // Runs on both success and failure, releasing the single-request guard and
                        // ending any refresh or load-more animation.
                        isLoading = true;
                        carTaskList.stopRefresh();
                        carTaskList.stopLoadMore();
                    }
                }));

    }

    @Override
    public void switchFrament(int framentId, Boolean isSwitch, String msg) {

    }

    @Override
    public void onViewClick(View view) {
        // Opens the filter popup anchored to the clicked view; its OK button, set up in initView,
        // applies the selection.
        filterDialog.show(view);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderList(EventMessages.RefreshEvent3 event) {
        // Delivered on the main thread and handled as a full pull-down refresh from page one.
        onRefresh();
    }

    @Override
    protected void initData() {
    }
}
