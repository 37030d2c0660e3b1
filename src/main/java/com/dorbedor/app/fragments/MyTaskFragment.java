/*
 * Shows the signed-in user's own orders in a pull-to-refresh list, or a prompt panel instead,
 * based on a chain of server calls. A refresh runs queryJoinState, then handleJoinState; a joined
 * company leads to checkFaceValidate, which either shows a face-check popup or moves on to
 * handleServiceState, and that loads the order count and pages of orders through loadOrders and
 * appendOrders. pageNo, orderList and isLoading are shared by these asynchronous callbacks and
 * decide which page is asked for and whether a request may start. EventBus events, registered in
 * initView and unregistered in onDestroy, trigger refreshes, location updates, title recolouring
 * and a top banner.
 */
package com.dorbedor.app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.activity.company.BelongCompanyActivity;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.activity.joinservice.JoinServiceNewActivity;
import com.dorbedor.app.activity.joinservice.ManageServiceActivity;
import com.dorbedor.app.activity.offline.FolderDetailActivity;
import com.dorbedor.app.adapter.GrabOrderAdapter;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.popup.DropDownPopup;
import com.dorbedor.app.popup.HomePopup;
import com.dorbedor.app.popup.WorkRequestPopup2;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.NewGradOrderModel;
import com.dorbedor.app.model.response.JoinServiceStateResponseModel;
import com.dorbedor.app.model.response.QueryListNumModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TrackingApi;
import com.dorbedor.app.view.MyListView;
import com.dorbedor.app.webview.WebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.my_task_list)
public class MyTaskFragment extends BaseFragment implements MyListView.XListViewListener {

    @ViewInject(R.id.myTaskList)
    private MyListView myTaskList;

    private GrabOrderAdapter adapter;
    private Dialog progressDialog;

    @ViewInject(R.id.noOrderLayout)
    LinearLayout noOrderLayout;

    @ViewInject(R.id.errorDataLayout)
    LinearLayout errorDataLayout;

    @ViewInject(R.id.refresh)
    TextView refreshText;

    @ViewInject(R.id.setNetwork)
    TextView setNetworkText;

    @ViewInject(R.id.task_num)
    TextView taskNumText;

    @ViewInject(R.id.offlineTakePhoto)
    TextView offlineTakePhotoText;

    @ViewInject(R.id.top_ad_layout)
    RelativeLayout topAdLayout;

    @ViewInject(R.id.top_ad_img)
    ImageView topAdImage;

    @ViewInject(R.id.top_ad_close)
    TextView topAdCloseText;

    @ViewInject(R.id.locationText)
    private TextView locationText;

    @ViewInject(R.id.auth_now)
    private TextView authNowText;

    @ViewInject(R.id.auth_steps)
    private TextView authStepsText;

    @ViewInject(R.id.auth_msg)
    private TextView authMsgText;

    @ViewInject(R.id.auth_none)
    private TextView authNoneText;

    @ViewInject(R.id.auth_check)
    private TextView authCheckText;

    @ViewInject(R.id.locationArrow)
    private ImageView locationArrow;

    @ViewInject(R.id.add)
    private ImageView addButton;

    @ViewInject(R.id.titleLayout)
    LinearLayout titleLayout;

    /**
     * Rank of each transform state for compareByTransformOrder: a lower index sorts earlier, so
     * "2" comes before "4", then "1", then "3", then the empty string. Any state missing from this
     * list sorts after all of them.
     */
    private List<String> statusOrder = new ArrayList<String>(Arrays.asList("2", "4", "1", "3", ""));

    /**
     * pageNo is the next page to request. It starts at 1, onRefresh and initView reset it, and
     * appendOrders raises it only after a full page arrives.
     */
    int pageNo = 1;
    /**
     * Sent as the rows parameter. appendOrders compares it with the returned size to decide
     * whether another page may exist.
     */
    int pageSize = 10;

    DropDownPopup locationPopup;

    private List<GrabOrderModel> orderList = new ArrayList<GrabOrderModel>();

    /**
     * True while no order request is in flight. loadOrders clears it before sending and its
     * callback sets it again, so a second load-more fired meanwhile is ignored.
     */
    private boolean isLoading = true;
    /**
     * Set once the face-check popup has been shown, so later refreshes in the life of this
     * fragment do not show it again.
     */
    private boolean faceChecked = false;

    /**
     * True means the location drop-down is closed and the next tap opens it; callSelectPopup flips
     * it on each open or close.
     */
    boolean popupOpen = true;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.logVerbose("MyTaskFragment  onResume");
        // With no network, only the error panel is shown and no request is made; pageNo is left
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable((Context) this.activity)) {
            myTaskList.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);
            errorDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The chain is only restarted while still on page 1. Once appendOrders has moved pageNo
        // past 1, returning to the fragment keeps the loaded list. The list and both panels stay
        // hidden until queryJoinState's callback picks one.
        if (pageNo == 1) {
            queryJoinState();

            myTaskList.setVisibility(View.GONE);
            errorDataLayout.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * First step of the load chain, called from onResume and onRefresh. The loading dialog opened
     * here is closed in the callback on both success and failure.
     */
    private void queryJoinState() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        Map<String, Object> params = new HashMap<>();
        // The user id sent to the service is AppConfig.newUserId.
        params.put("userId", AppConfig.newUserId);

        addSubscription(ApiRequest.requestMapped(params, "userService_app.queryUserState", JoinServiceStateResponseModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<JoinServiceStateResponseModel>>() {
                    @Override
                    public void call(Result<JoinServiceStateResponseModel> result) {
                        if (result.success) {
                            JoinServiceStateResponseModel mData = result.data;
                            handleJoinState(mData);
                        } else {
                            // A failed membership query shows the error panel, whose refresh
                            // button runs onRefresh and so restarts this query.
                            myTaskList.setVisibility(View.GONE);
                            errorDataLayout.setVisibility(View.VISIBLE);
                            noOrderLayout.setVisibility(View.GONE);
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }

    /**
     * Flag "0" shows the join-company prompt, and flag "1" continues to the face check. Any other
     * value changes nothing, so the views stay hidden as onResume left them.
     */
    private void handleJoinState(JoinServiceStateResponseModel mData) {
        // 查询公司 为0
        if (mData.getJoinedCompanyFlag().equals("0")) {
            noOrderLayout.setVisibility(View.VISIBLE);
            myTaskList.setVisibility(View.GONE);
            authNoneText.setVisibility(View.VISIBLE);
            authNoneText.setText("您还未加入商户");
            authStepsText.setVisibility(View.VISIBLE);
            authStepsText.setText("加入商户才能接单~");
            authNowText.setVisibility(View.VISIBLE);
            authNowText.setText("立即加入");
            // The header count is forced to zero because no order list is loaded for a user
            // without a company.
            taskNumText.setText("任务（0）");
            errorDataLayout.setVisibility(View.GONE);
        } else if (mData.getJoinedCompanyFlag().equals("1")) {
            checkFaceValidate(mData);
        }
    }

    /**
     * Sets up the fragment: registers for events, creates the loading dialog, wires the click
     * handlers and binds the adapter to orderList with the list starting on page 1.
     */
    @Override
    @SuppressLint("InflateParams")
    protected void initView() {
        super.initView();

        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only between these two calls.
        EventBus.getDefault().register(this);

        updateTitleColor();

        progressDialog = LoadingDialogs.createLoadingDialogForActivity(this.activity);

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final HomePopup homePopup = new HomePopup(activity, "1");
                homePopup.show(addButton);
            }
        });

        refreshText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The refresh button on the error panel runs the same full reload as a
                // pull-to-refresh.
                onRefresh();
            }
        });

        setNetworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                //启动到设置页面
                intent.setAction(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        /**
         * 离线拍照文件夹
         */
        offlineTakePhotoText.setVisibility(View.VISIBLE);
        offlineTakePhotoText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(getActivity(), FolderDetailActivity.class);
                activity.startActivity(intent);
            }
        });

        // The action depends on the button's current text, which handleJoinState sets to "立即加入"
        // and handleServiceState sets to "立即加盟". Any other text does nothing, so a change to those
        // strings must be matched here.
        authNowText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (authNowText.getText().toString().equals("立即加入")) {
                    Intent intent = new Intent(activity, BelongCompanyActivity.class);
                    startActivity(intent);
                } else if (authNowText.getText().toString().equals("立即加盟")) {
                    Intent intent = new Intent(activity, ManageServiceActivity.class);
                    startActivity(intent);
                }
            }
        });

        authCheckText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, JoinServiceNewActivity.class);
                startActivity(intent);
            }
        });

        // The adapter is given orderList, and every later change mutates that same list and then
        // calls notifyDataSetChanged.
        adapter = new GrabOrderAdapter(this.orderList, getActivity(), this.myTaskList);

        // 设置适配器
        myTaskList.setAdapter(adapter);
        myTaskList.setXListViewListener(this);
        myTaskList.setPullLoadEnable(true);
        myTaskList.setPullRefreshEnable(true);
        // The footer starts hidden; appendOrders shows it only after a full page, when more may
        // follow.
        myTaskList.setGoneFooter(true);
        pageNo = 1;
        if (orderList != null && orderList.size() > 0) {
            orderList.clear();
            adapter.notifyDataSetChanged();
        }
        TrackingApi.fetchTrackOrders(getActivity());

        // A global progress dialog is shown while the adapter locates the user. The location
        // result arrives as a TripleEvent in currentLocation, which then calls submitArrive on the
        // adapter.
        adapter.setArriveListener(new GrabOrderAdapter.ArriveListener() {
            @Override
            public void onLocateStart() {
                HomeNewActivity.showProgressDialog(activity, "正在获取当前位置...");
            }

            @Override
            public void onLocateEnd() {
                HomeNewActivity.hideProgressDialog();
            }
        });

        locationText.setText(TextUtils.isEmpty(AppConfig.locationCity) ? "" : AppConfig.locationCity);
    }

    /**
     * Asks the server whether a face check is pending, with an empty parameter map. isCheck false
     * goes on to the service state. true shows the face-check popup at most once. A failed call
     * shows a toast and still goes on, so the order list is not blocked by this check.
     */
    private void checkFaceValidate(JoinServiceStateResponseModel mData) {
        Map<String, Object> params2 = new HashMap<>();
        addSubscription(ApiRequest
                .requestMapped(params2, "ocrApiService.checkFaceValidate", Map.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<Map>>() {
                    @Override
                    public void call(Result<Map> result2) {
                        if (result2.success) {
                            Map map = result2.data;
                            // isCheck is cast to Boolean. When it is true, the orders are not
                            // loaded in this pass and the list stays hidden.
                            if (!((Boolean) (map.get("isCheck")))) {
                                handleServiceState(mData);
                            } else {
                                WorkRequestPopup2 popup = WorkRequestPopup2.getInstance(activity);
                                // The popup is shown only if it has not been shown before, it has
                                // a window, and it is not already on screen.
                                if (!faceChecked && !(popup.popupWindow == null) && !popup.isShowing()) {
                                    popup.show(locationText);
                                    faceChecked = true;
                                }
                            }
                        } else {
                            ToastUtil.showDefaultToast(getActivity(), result2.message);
                            handleServiceState(mData);
                        }
                    }
                }));
    }

    private void handleServiceState(JoinServiceStateResponseModel mData) {
        // A non-empty joinService means the user can take orders. The audit state is reset to "0",
        // then the count and the first page are loaded.
        if (!TextUtils.isEmpty(mData.getJoinService())) {
            //加入服务刷新列表
            myTaskList.setVisibility(View.VISIBLE);
            noOrderLayout.setVisibility(View.GONE);
            AppConfig.auditState = "0";
            // The count and the first page are separate subscriptions, so either may finish first
            // and they do not wait on each other.
            loadOrderCount();
            loadOrders(true);
        } else {
            //无法获取或者没有 提示加盟
            myTaskList.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.VISIBLE);
            authNoneText.setVisibility(View.VISIBLE);
            authNoneText.setText("您还未加入服务~");
            authStepsText.setVisibility(View.VISIBLE);
            authStepsText.setText("请加盟服务才能接单~");
            authNowText.setVisibility(View.VISIBLE);
            authNowText.setText("立即加盟");
        }
    }

    /**
     * Writes the total into the header as "任务（n）". On failure a toast is shown and the header
     * keeps its previous text.
     */
    private void loadOrderCount() {
        final Map<String, Object> params3 = new HashMap<>();
        addSubscription(ApiRequest
                .requestMapped(params3, "appOrderService.getOrderCount", QueryListNumModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<QueryListNumModel>>() {
                    @Override
                    public void call(Result<QueryListNumModel> result3) {
                        if (result3.success) {
                            QueryListNumModel mData3 = result3.data;
                            taskNumText.setText("任务（" + mData3.orderCount + "）");
                        } else {
                            ToastUtil.showDefaultToast(activity, result3.message);
                        }
                    }
                }));
    }

    /**
     * Fetches page pageNo only when no other order request is pending; otherwise the call does
     * nothing. The response goes to appendOrders on success and to setPageState(0) on failure.
     */
    private void loadOrders(final boolean isFirst) {
        if (isLoading) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            isLoading = false;
            myTaskList.setVisibility(View.VISIBLE);
            errorDataLayout.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);

            // A first-page fetch always starts from an empty list, even when it is reached without
            // onRefresh clearing the list first, for example from onResume.
            if (pageNo == 1 && orderList != null && orderList.size() > 0) {
                orderList.clear();
                adapter.notifyDataSetChanged();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("page", pageNo);
            params.put("rows", pageSize);
            params.put("isSimple", "");
            addSubscription(ApiRequest.requestMapped(params, "appOrderService.queryMyOrder", NewGradOrderModel.class)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<Result<NewGradOrderModel>>() {
                        @Override
                        public void call(Result<NewGradOrderModel> result) {
                            if (result.success) {
                                NewGradOrderModel mData = result.data;
                                List<GrabOrderModel> list = mData.list;
                                appendOrders(list);
                            } else {
                                if (getActivity() != null) {
                                    ToastUtil.showDefaultToast(getActivity(), result.message);
                                }
                                // Any failed page, not only the first, clears the whole list and
                                // shows the error panel.
                                setPageState(0);
                            }

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // The gate reopens after every response, and both list indicators are
                            // stopped so the pull header and footer stop spinning.
                            isLoading = true;

                            myTaskList.stopRefresh();
                            myTaskList.stopLoadMore();
                        }
                    }));
        }
    }

    /**
     * Resets to page 1 and re-enables both pull directions. It then reruns the whole chain from
     * the membership query rather than only fetching orders, so a change in membership or service
     * shows up on refresh.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        if (orderList != null && orderList.size() > 0) {
            orderList.clear();
            adapter.notifyDataSetChanged();
        }
        myTaskList.setPullLoadEnable(true);
        myTaskList.setPullRefreshEnable(true);
        queryJoinState();
    }

    /**
     * Any RefreshEvent3 posted on the bus triggers the same full reload as pulling down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderList(EventMessages.RefreshEvent3 event) {
        onRefresh();
    }

    /**
     * event.first holds the place text, and the label is updated only when that text is non-empty
     * and the label is visible. submitArrive on the adapter is called either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentLocation(EventMessages.TripleEvent event) {
        String locationResult = event.first;
        if (!TextUtils.isEmpty(locationResult) && locationText.getVisibility() == View.VISIBLE) {
            locationText.setText(TextUtils.isEmpty(locationResult) ? "" : locationResult);
        }
        adapter.submitArrive();
    }


    /**
     * Reapplies the theme colour and redraws the rows from the existing data without refetching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderList(EventMessages.OrderRefreshEvent event) {
        updateTitleColor();
        adapter.notifyDataSetChanged();
    }

    /**
     * event.first is the image to load and event.second the page to open. Tapping the banner hides
     * it and opens that page; the close text only hides it. Each event replaces both listeners, so
     * the latest link is the one used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTopAd(EventMessages.TwoValueEvent event) {
        String url = event.second;
        topAdLayout.setVisibility(View.VISIBLE);
        ImageUtils.loadImage(activity, event.first, topAdImage);
        topAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topAdLayout.setVisibility(View.GONE);
                WebActivity.open(activity, "活动详情", url);
            }
        });
        topAdCloseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topAdLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Left empty; loading is driven by onResume and onRefresh instead.
     */
    @Override
    protected void onDataReady() {

    }

    /**
     * Requests the pageNo that appendOrders last advanced to, and is ignored while a request is
     * pending.
     */
    @Override
    public void onLoadMore() {
        loadOrders(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example with pageSize 10: page 1 returns 10 orders, so pageNo becomes 2 and load-more stays
     * on. Page 2 returns 4, so pageNo stays 2, load-more turns off and the footer hides. An empty
     * page 1 shows the "暂无订单" panel, and an empty later page only shows a toast.
     */
    private void appendOrders(List<GrabOrderModel> list) {
        if (list != null && list.size() > 0) {
            noOrderLayout.setVisibility(View.GONE);

            // The whole accumulated list is re-sorted after each page, so orders from a later page
            // can move above earlier ones. Both sorts are stable, so orders of equal rank keep the
            // server's order.
            orderList.addAll(list);
            // API 24 and later use compareByTransformOrder, which also ranks "3" and the empty
            // string. Older releases use compareByStatusCode, which ranks only "2", "4" and "1"
            // and treats all other states as equal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                orderList.sort((o1, o2) -> this.compareByTransformOrder(o1, o2));
            } else {
                Collections.sort(orderList,(o1, o2) -> compareByStatusCode(o1, o2));
            }

            adapter.notifyDataSetChanged();

            if (list.size() < pageSize) {
                myTaskList.setPullLoadEnable(false);
                myTaskList.setPullRefreshEnable(true);
                myTaskList.setGoneFooter(true);
            } else {
                pageNo++;
                myTaskList.setPullLoadEnable(true);
                myTaskList.setPullRefreshEnable(true);
                myTaskList.setGoneFooter(false);
            }
        } else {
            myTaskList.setPullLoadEnable(false);
            myTaskList.setPullRefreshEnable(true);
            myTaskList.setGoneFooter(true);
            if (pageNo == 1) {
                myTaskList.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.VISIBLE);
                errorDataLayout.setVisibility(View.GONE);
                authMsgText.setVisibility(View.GONE);
                authNowText.setVisibility(View.GONE);
                authStepsText.setVisibility(View.VISIBLE);
                authNoneText.setVisibility(View.GONE);
                authStepsText.setText("暂无订单");
            } else {
                myTaskList.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.GONE);
                ToastUtil.showDefaultToast(getActivity(), "无更多数据");
            }
        }
    }

    /**
     * Ranks by index in statusOrder. Example: "1" against "3" gives indexes 2 and 3, so -1 and "1"
     * sorts first. A listed state against an unlisted one such as "7" returns -1, and two unlisted
     * states return 0.
     */
    private int compareByTransformOrder(GrabOrderModel o1, GrabOrderModel o2) {
        if (statusOrder.contains(o1.getTransformStat()) && statusOrder.contains(o2.getTransformStat())) {

            if (statusOrder.indexOf(o1.getTransformStat()) > statusOrder.indexOf(o2.getTransformStat())) {
                return 1;
            } else if (statusOrder.indexOf(o1.getTransformStat()) == statusOrder.indexOf(o2.getTransformStat())) {
                return 0;
            } else {
                return -1;
            }

        } else if (statusOrder.contains(o1.getTransformStat()) && !statusOrder.contains(o2.getTransformStat())) {
            return -1;
        } else if (!statusOrder.contains(o1.getTransformStat()) && statusOrder.contains(o2.getTransformStat())) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Example: o1 "3" and o2 "1" passes the "2" and "4" checks. o1 is not "1" but o2 is, so the
     * result is 1 and "1" sorts first. Two states outside "2", "4" and "1" reach the last branch
     * and tie.
     */
    private static int compareByStatusCode(GrabOrderModel o1, GrabOrderModel o2) {
        // 2/4/1/3
        if (o1.getTransformStat().equals("2") && !o2.getTransformStat().equals("2")) {
            return -1;
        } else if (o1.getTransformStat().equals("2") && o2.getTransformStat().equals("2")) {
            return 0;
        } else if (o2.getTransformStat().equals("2")) {
            return 1;
        } else if (o1.getTransformStat().equals("4") && !o2.getTransformStat().equals("4")) {
            return -1;
        } else if (o1.getTransformStat().equals("4") && o2.getTransformStat().equals("4")) {
            return 0;
        } else if (o2.getTransformStat().equals("4")) {
            return 1;
        } else if (o1.getTransformStat().equals("1") && !o2.getTransformStat().equals("1")) {
            return -1;
        } else if (o1.getTransformStat().equals("1") && o2.getTransformStat().equals("1")) {
            return 0;
        } else if (o2.getTransformStat().equals("1")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * @Description: 设置页面状态
     * @param state 状态
     * @return void
     */
    private void setPageState(int state) {
        // State 0 clears the list and shows the error panel with load-more off. State 1 hides the
        // error panel and turns load-more off. State 2 shows the list and hides both panels. Any
        // other value only logs.
        LogUtils.logVerbose("setPageState   " + state);
        switch (state) {
            case 0:
                if (orderList == null) {
                    orderList = new ArrayList<GrabOrderModel>();
                }
                if (orderList != null && orderList.size() > 0) {
                    orderList.clear();
                    adapter.notifyDataSetChanged();
                }
                myTaskList.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.VISIBLE);
                myTaskList.setPullLoadEnable(false);
                myTaskList.setGoneFooter(true);
                break;
            case 1:
                errorDataLayout.setVisibility(View.GONE);
                myTaskList.setPullLoadEnable(false);
                myTaskList.setGoneFooter(true);
                break;
            case 2:
                myTaskList.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * xUtils binds clicks on the location text, icon and arrow to this method. Picking a place by
     * hand is allowed only when AppConfig.isLocationFailed is set. Otherwise a toast shows the
     * auto-located address and the label is reset to the last located city.
     */
    @Event(value = {R.id.locationText, R.id.locationIcon, R.id.locationArrow})
    private void callSelectPopup(View view) {
        try {
            if (popupOpen) {
                if (AppConfig.isLocationFailed) {
                    locationArrow.setImageResource(R.drawable.home_location_up);
                    locationPopup.showDropDown(view);
                    popupOpen = false;
                } else {
                    ToastUtil.showDefaultToast(
                            activity,
                            "自动定位成功，不允许手工定位。\n当前位置："
                                    + (AppConfig.lastLocation == null ? "" : (AppConfig.lastLocation
                                    .getAddrStr() == null ? "" : AppConfig.lastLocation
                                    .getAddrStr())));
                    locationText.setText(AppConfig.lastLocation == null ? "" : AppConfig.lastLocation
                            .getCity());
                }

            } else {
                // The second tap closes the drop-down, flips the arrow back down and lets the next
                // tap open it again.
                locationPopup.dismiss();
                locationArrow.setImageResource(R.drawable.home_location_down);
                popupOpen = true;
            }
        } catch (Exception e) {
            // Any Exception from the popup or the location lookup is logged under this tag and not
            // rethrown.
            String message = e.toString();
            Log.e("callSelectPopup", message);
        }
    }

    private void updateTitleColor() {
        // A switch on a null String throws NullPointerException, so this check is what lets a
        // missing theme leave the title unchanged.
        if (null != AppConfig.themeColor) {
            // Maps a theme name held in AppConfig.themeColor to a title colour. A null or unknown
            // name keeps the current background. It runs at start and again on every
            // OrderRefreshEvent.
            switch (AppConfig.themeColor) {
                case "dust":
                    titleLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    titleLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    titleLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    titleLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    titleLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    titleLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
                default:
                    break;
            }
        }
    }
}
