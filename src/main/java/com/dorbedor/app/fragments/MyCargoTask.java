/*
 * Shows a paged list of cargo-insurance orders posted for from the order server, with
 * pull-to-refresh, load-more and a filter popup that sets the status and task-type codes. Every
 * load goes through loadCargoList, which builds the request from page, pageSize, dealStatList,
 * taskType and the popup's time fields. Its success callback appends rows and advances page while
 * the paginator reports more pages, and updateViewState switches between the list, no-order and
 * error layouts. The loading and reloadPending flags keep to one request at a time and queue a
 * single page 1 reload. Tapping an order with status "02" or "03" shows its withdrawal time and
 * reason; any other order opens a detail screen.
 */
package com.dorbedor.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.activity.offline.FolderDetailActivity;
import com.dorbedor.app.activity.work.EhelpOrderDetailActivity;
import com.dorbedor.app.activity.work.GoodsOrderDetailActivity;
import com.dorbedor.app.adapter.CargoOrderAdapter;
import com.dorbedor.app.callback.FragmentSwitchListener;
import com.dorbedor.app.callback.ViewClickListener;
import com.dorbedor.app.model.CargoModel;
import com.dorbedor.app.model.RespondModel;
import com.dorbedor.app.popup.FiltratePopup;
import com.dorbedor.app.popup.RevokeReasonPopup;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的货运保险
 */
@ContentView(R.layout.mycargotask)
public class MyCargoTask extends BaseFragment implements ViewClickListener, FragmentSwitchListener, MyListView.XListViewListener {
    Activity activity;
    @ViewInject(R.id.carTaskList)
    private MyListView carTaskList;
    List<CargoModel> cargoList;
    CargoOrderAdapter adapter;

    /**
     * page is the next page to request. It starts at 1 and is raised only in onSuccess when the
     * paginator reports more pages. pageSize is sent as "limit".
     */
    int page = 1, pageSize = 10;
    /**
     * Sent as "dealStatList". initViews sets it to "all", and the filter's OK button replaces it
     * with the popup's state codes.
     */
    String dealStatList = "";
    RevokeReasonPopup withdrawDialog; //撤销提示窗口
    FiltratePopup orderFilterWindow;
    /**
     * Holds the last parsed response and is overwritten on every success.
     */
    RespondModel<List<CargoModel>> response = null;

    // 无订单显示
    @ViewInject(R.id.noOrderLayout)
    LinearLayout noOrderLayout;
    // 服务器错误显示
    @ViewInject(R.id.errorDataLayout)
    LinearLayout errorDataLayout;

    // 拍单
    @ViewInject(R.id.offlineTakePhoto)
    TextView takePhotoButton;
    @ViewInject(R.id.refresh)
    TextView refreshButton;
    @ViewInject(R.id.setNetwork)
    TextView setNetworkButton;

    /**
     * Gate for loadCargoList: true while no request is running. It is set false when a request
     * starts and back to true in onFinished, so a load-more asked for meanwhile is dropped, while
     * a page 1 reload is remembered and run once the request ends.
     */
    private boolean loading = true;
    /**
     * Set when a page 1 load is asked for while a request runs. onSuccess and onError then skip
     * their UI work, and onFinished clears the flag and runs the reload.
     */
    private boolean reloadPending = false;
    /**
     * Sent as "taskType". It starts as "all" and is replaced by the popup's disperse-type codes.
     */
    private String taskType = "all";

    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        activity = MyCargoTask.this.getActivity();
        cargoList = new ArrayList<CargoModel>();
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        setNetworkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        // 拍照处理状况
        takePhotoButton.setVisibility(View.VISIBLE);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCargoTask.this.getActivity(), FolderDetailActivity.class);
                MyCargoTask.this.getActivity().startActivity(intent);
            }
        });

        // The popup must exist before the first loadCargoList call below, because every request
        // reads its startTimeView and endTimeView. Moving this line after that call would throw a
        // NullPointerException.
        orderFilterWindow = new FiltratePopup(getActivity(), 1);
        adapter = new CargoOrderAdapter(activity, cargoList);
        carTaskList.setAdapter(adapter);
        // The footer stays hidden and both pulls stay enabled until the first response decides
        // whether more pages exist.
        carTaskList.setGoneFooter(true);
        carTaskList.setPullLoadEnable(true);
        carTaskList.setPullRefreshEnable(true);
        carTaskList.setXListViewListener(this);
        // 加载数据
        page = 1;
        dealStatList = "all";
        loadCargoList(true);

        // Restarts from page 1 with the chosen codes. If a request is running, this only sets
        // reloadPending, and the reload reads the new codes when it builds its request.
        orderFilterWindow.okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                page = 1;
                dealStatList = orderFilterWindow.getStateCodes();
                taskType = orderFilterWindow.getDisperseTypeCodes();
                loadCargoList(true);
                orderFilterWindow.dismiss();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Re-enables both pulls, because an earlier last-page or empty response may have turned
        // load-more off.
        page = 1;
        carTaskList.setPullLoadEnable(true);
        carTaskList.setPullRefreshEnable(true);
        loadCargoList(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the page already advanced by the last success. If a request is running and page
        // is not 1, the call is dropped.
        loadCargoList(false);
    }

    // 进入订单详情
    @SuppressWarnings("rawtypes")
    @Event(value = R.id.carTaskList, type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 maps to cargoList index 0, which is why every lookup uses position - 1.
        if (null != cargoList && cargoList.size() > 0) {
            if ("02".equals(cargoList.get(position - 1).getDealStat())
                    || "03".equals(cargoList.get(position - 1).getDealStat())) {
                // The popup is created once and reused; its time and message are reset on each
                // tap.
                if (null == withdrawDialog) {
                    withdrawDialog = new RevokeReasonPopup(getActivity(), "", "");
                }

                withdrawDialog.setRevokeTime(cargoList.get(position - 1).getWithdrawTime());
                withdrawDialog.setMessage(cargoList.get(position - 1).getWithdrawReason());
                withdrawDialog.show(carTaskList);
            } else {
                openOrderDetail(position);
            }
        }
    }

    /**
     * 进入新任务详情页面
     *
     * @param position
     */
    private void openOrderDetail(int position) {
        CargoModel model = cargoList.get(position - 1);
        if (null != model) {
            Intent intent = null;
            // A flag of "1" opens the EHelp detail screen. Any other value, including null, opens
            // the goods detail screen.
            if ("1".equals(model.getIsEHelpFlag())) {
                intent = new Intent(context, EhelpOrderDetailActivity.class);
            } else {
                intent = new Intent(getActivity(), GoodsOrderDetailActivity.class);
            }
            intent.putExtra("orderNo", model.getOrderNo());
            intent.putExtra("caseNo", model.getCaseNo());
            intent.putExtra("dealStat", model.getDealStat());
            intent.putExtra("transportType", model.getTransportType());
            startActivity(intent);
        }
    }

    // 加载任务数据
    private void loadCargoList(boolean isRefresh) {
        if (loading) {
            loading = false;
            // A page 1 load empties the rows at once, so old rows are not shown while the request
            // runs.
            if (page == 1 && null != cargoList && cargoList.size() > 0) {
                cargoList.clear();
                adapter.notifyDataSetChanged();
            }
            // 更新界面
            carTaskList.setVisibility(View.VISIBLE);
            errorDataLayout.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);

            String url = ServerConfig.orderBaseUrl + "hyorder/queryOrderListForAndroid.jhtml";
            AppRequestParams requestParams = new AppRequestParams(getActivity(), url);
            requestParams.addParameter("limit", pageSize + "");
            requestParams.addParameter("page", page + "");
            // The time range is read from the popup's text views each time a request is built.
            // Whatever they show at that moment is sent.
            requestParams.addParameter("sendTimeBegin", orderFilterWindow.startTimeView.getText().toString()); // 开始时间
            requestParams.addParameter("sendTimeEnd", orderFilterWindow.endTimeView.getText().toString()); // 结束时间
            requestParams.addParameter("userType", "0");
            requestParams.addParameter("dealStatList", dealStatList); // 订单状态
            requestParams.addParameter("serviceId", "5");
            requestParams.addParameter("taskType", taskType); // 任务类型

            LogUtils.logDebug("search data : " + requestParams.toJSONString());
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.logDebug("货运险数据  " + result);
                    // A page 1 reload asked for while this request ran replaces its result.
                    if (reloadPending) {
                        return;
                    }
                    // Both spinners are stopped, whichever gesture started the request.
                    carTaskList.stopRefresh();
                    carTaskList.stopLoadMore();
                    if (null == cargoList) {
                        cargoList = new ArrayList<CargoModel>();
                    }
                    if (page == 1 && cargoList.size() > 0) {
                        cargoList.clear();
                    }
                    response = GsonUtils2.fromJson(result,
                            new TypeToken<RespondModel<List<CargoModel>>>() {
                            });
                    // Dispatches on the result code. "0000" fills the list. "9999" empties it.
                    // "3333" logs the user out. Anything else, including a null response, goes to
                    // the final branch, updateViewState(2).
                    if (response != null && "0000".equals(response.getResultCode())) {
                        if (null != response.getResultCode() && response.getResultCode().equals("0000")) {
                            List<CargoModel> list = null;
                            if (response.getResultObject() != null) {
                                list = response.getResultObject();
                            }
                            if (null != list && list.size() > 0) {
                                // updateViewState(2) runs before addAll, so on page 1 it clears
                                // the old rows before the new ones are added.
                                updateViewState(2);
                                if (page == 1) {
                                    cargoList.clear();
                                }
                                cargoList.addAll(list);
                                // The last page is reached when there is no paginator or when page
                                // equals totalPages; load-more is then turned off. Example: a
                                // response for page 2 of 3 raises page to 3 and shows the footer.
                                // The next response, for page 3 of 3, turns load-more off.
                                if ((response.getPaginator() == null) || (response.getPaginator().getPage() == response.getPaginator().getTotalPages())) {
                                    carTaskList.setPullLoadEnable(false);
                                    carTaskList.setPullRefreshEnable(true);
                                    carTaskList.setGoneFooter(true);
                                } else {
                                    // If the paginator reports a page above totalPages, neither
                                    // branch runs, and page and the pull settings stay unchanged.
                                    if (response.getPaginator().getPage() < response.getPaginator().getTotalPages()) {
                                        page++;
                                        carTaskList.setPullLoadEnable(true);
                                        carTaskList.setPullRefreshEnable(true);
                                        carTaskList.setGoneFooter(false);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                carTaskList.setPullLoadEnable(false);
                                carTaskList.setPullRefreshEnable(true);
                                carTaskList.setGoneFooter(true);
                                // An empty page also runs updateViewState(1), which empties every
                                // row. The no-order layout appears only when page is 1.
                                updateViewState(1);
                            }
                        }
                    } else if (response != null && "9999".equals(response.getResultCode())) {
                        updateViewState(1);
                    } else if (response != null && "3333".equals(response.getResultCode())) {
                        AuthUtils.logoutOnExpire(getActivity());
                    } else {
                        updateViewState(2);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure the spinners stop; a page 1 failure drops the rows and shows the
                    // error layout.
                    Log.e("请求失败", ex.toString() + "===");
                    // A queued page 1 reload makes this failure irrelevant, so the UI is left for
                    // that reload.
                    if (reloadPending) {
                        return;
                    }
                    carTaskList.stopRefresh();
                    carTaskList.stopLoadMore();
                    if (null == cargoList) {
                        cargoList = new ArrayList<CargoModel>();
                    }
                    // A failed load-more keeps the rows and footer as they were. Only a page 1
                    // failure switches to the error layout.
                    if (page == 1) {
                        updateViewState(0);
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after onSuccess or onError, so the gate reopens here. A
                    // queued reload then starts with page already set to 1 by its caller.
                    loading = true;
                    if (reloadPending) {
                        reloadPending = false;
                        // The flag is a boolean, so any number of page 1 requests made during one
                        // request collapse into this single reload.
                        loadCargoList(true);
                    }
                }
            });
        } else if (page == 1) {
            // Load-more calls made while a request is running are not queued.
            reloadPending = true;
        }
    }

    /*更新界面显示状态*/
    private void updateViewState(int viewNum) {
        // There are three modes. 0 empties the rows and shows only the error layout. 1 empties the
        // rows and shows the no-order layout when page is 1. 2 shows the list and clears the rows
        // only on page 1.
        switch (viewNum) {
            case 0:
                if (cargoList == null) {
                    cargoList = new ArrayList<CargoModel>();
                }
                if (cargoList.size() > 0) {
                    cargoList.clear();
                }
                adapter.notifyDataSetChanged();
                carTaskList.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.VISIBLE);
                carTaskList.setPullLoadEnable(false);
                carTaskList.setGoneFooter(true);
                break;
            case 1:
                if (cargoList == null) {
                    cargoList = new ArrayList<CargoModel>();
                }
                if (cargoList.size() > 0) {
                    cargoList.clear();
                }
                adapter.notifyDataSetChanged();
                errorDataLayout.setVisibility(View.GONE);
                carTaskList.setPullLoadEnable(false);
                carTaskList.setGoneFooter(true);
                // The rows were just cleared, so this test reduces to page == 1.
                if (page == 1 && null != cargoList && cargoList.size() == 0) {
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    noOrderLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (cargoList == null) {
                    cargoList = new ArrayList<CargoModel>();
                }
                if (page == 1 && cargoList.size() > 0) {
                    cargoList.clear();
                }
                adapter.notifyDataSetChanged();
                carTaskList.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewClick(View view) {
        // Any view click routed here opens the filter popup anchored to that view.
        orderFilterWindow.show(view);
    }

    @Override
    public void switchFrament(int mHomeTab, Boolean tab, String data) {

    }

    @Override
    protected void lazyLoad() {

    }
}
