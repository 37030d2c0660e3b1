/*
 * Shows the seller's orders still awaiting evaluation as a paged list, ten at a time, loaded from
 * the order server with xUtils HTTP. The counter pageIndex is shared by all loads: a response for
 * page 1 replaces the list, later pages are appended, and after a successful load the counter
 * moves on only if the server reports more pages, so onLoadMore just requests again. Refresh,
 * pull-to-refresh and the refresh button reset to page 1. updateListState switches between the
 * list, the empty layout and the failure layout, and the error and empty-result paths also reset
 * the counter to 1.
 */
package com.dorbedor.app.fragments;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.adapter.EvaluationWaitingAdapter;
import com.dorbedor.app.model.EvaluationWaitingModel;
import com.dorbedor.app.model.Paginator;
import com.dorbedor.app.model.RespondModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 待评价订单界面
 */
@ContentView(R.layout.evaluate_waiting)
public class WaitingEvaluationFragment extends BaseFragment implements MyListView.XListViewListener {
    @ViewInject(R.id.listView)
    MyListView listView;

    @ViewInject(R.id.indicatorLayout)
    RelativeLayout indicatorLayout;

    @ViewInject(R.id.indicatorText)
    TextView indicatorText;
    /**
     * Backing list shared with the adapter; it is changed in place, then notifyDataSetChanged is
     * called so the adapter sees the change.
     */
    List<EvaluationWaitingModel> evaluationList;
    EvaluationWaitingAdapter adapter;

    /*****
     * 无数据状态
     *****/
    @ViewInject(R.id.NoNewOrderLayout)
    LinearLayout noNewOrderLayout;
    /*****
     * 无网络状态
     ********/
    @ViewInject(R.id.NoDataLayout)
    LinearLayout noDataLayout;
    //当前页码
    int pageIndex = 1;
    //页列表个数
    int pageSize = 10;
    //全部页码
    int totalPages = 0;

    @Override
    protected void initViews() {
        super.initViews();

        indicatorText.setText("注：15天内未评价的订单系统默认予以5分好评");
        evaluationList = new ArrayList<>();
        adapter = new EvaluationWaitingAdapter(getActivity(), evaluationList);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        noNewOrderLayout.setVisibility(View.GONE);
        listView.setXListViewListener(this);
        // The first page is requested once when the views are set up; initData does nothing.
        loadEvaluationList();

    }

    /*****
     * 获取待评价列表
     *******/
    private void loadEvaluationList() {
        String url = ServerConfig.orderBaseUrl + "evaluateSystem/sellerReadyEvaluateBuyer.jhtml";
        AppRequestParams params = new AppRequestParams(getActivity(), url);
        // page is the 1-based pageIndex and limit is pageSize, so the second request asks for
        // items 11 to 20 with the default size of 10.
        params.addParameter("page", pageIndex + "");
        params.addParameter("limit", pageSize + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //响应成功
                Log.e("===result",result + "==");
                // A page-1 response replaces the list, which is how refresh drops old rows; later
                // pages append.
                if (pageIndex == 1) {
                    evaluationList.clear();
                    adapter.notifyDataSetChanged();
                }
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                    // On this path neither the list nor the counter changes; AuthUtils handles the
                    // logout.
                    if ("3333".equals(obj.getString("resultCode"))) {// 会话过期，退出登录
                        AuthUtils.logoutOnExpire(getActivity());
                    } else {
                        // obj.get throws JSONException when a key is absent, so a reply without
                        // paginator or resultObject goes to the catch block and shows the failure
                        // layout; a key present but empty takes the else branch and shows the
                        // empty layout.
                        if (obj.get("paginator") != null && !"".equals(obj.get("paginator")) &&
                                (obj.get("resultObject") != null && !"".equals(obj.get("resultObject")))) {
                            // The whole reply is parsed again with Gson into the typed model; only
                            // resultCode "0000" counts as success.
                            RespondModel<List<EvaluationWaitingModel>> respond = GsonUtils2.fromJson(result,new TypeToken<RespondModel<List<EvaluationWaitingModel>>>(){
                            }) ;
                            if (respond != null && "0000".equals(respond.getResultCode())) {
                                List<EvaluationWaitingModel> waitingModels = respond.getResultObject();
                                if (waitingModels != null && waitingModels.size() > 0) {
                                    evaluationList.addAll(waitingModels);
                                    adapter.notifyDataSetChanged();
                                    updateListState(0);
                                } else {
                                    // An empty page resets the counter and switches to the empty
                                    // layout, hiding the list even when earlier pages were loaded.
                                    pageIndex = 1;
                                    updateListState(1);
                                }
                                Paginator paginator = respond.getPaginator();
                                if (paginator != null) {
                                    // totalPages keeps its previous value when the reply has no
                                    // paginator.
                                    totalPages = paginator.getTotalPages();
                                }
                                //是否还有下一页数据
                                if (totalPages > pageIndex) {
                                    //加载下一页
                                    pageIndex++;
                                    // Example: with totalPages 3, loading page 1 moves pageIndex
                                    // to 2 and enables pull-to-load; after page 3 the test fails,
                                    // pageIndex stays 3, and the footer and pull-to-load are
                                    // turned off.
                                    listView.setGoneFooter(false);
                                    listView.setPullLoadEnable(true);
                                } else {
                                    //没有下一页，不加载
                                    listView.setGoneFooter(true);
                                    listView.setHasFoot(false);
                                    listView.setPullLoadEnable(false);

                                }
                            } else {
                                // A non-success code shows the failure layout and the server's
                                // message if one was sent; the getActivity checks skip the toast
                                // once the fragment is detached.
                                pageIndex = 1;
                                updateListState(2);
                                if (respond != null && !TextUtils.isEmpty(respond.getResultMsg())) {
                                    if (getActivity() != null) {
                                        ToastUtil.showDefaultToast(getActivity(), respond.getResultMsg());
                                    }
                                } else {
                                    if (getActivity() != null) {
                                        ToastUtil.showDefaultToast(getActivity(), "获取待评价订单信息失败。");
                                    }
                                }
                            }
                        } else {
                            // getString throws JSONException if resultMsg is missing, which sends
                            // control to the catch block and the failure layout.
                            pageIndex = 1;
                            updateListState(1);
                            if (!TextUtils.isEmpty(obj.getString("resultMsg"))) {
                                ToastUtil.showDefaultToast(getActivity(), obj.getString("resultMsg"));
                            } else {
                                ToastUtil.showDefaultToast(getActivity(), "获取待评价订单信息失败。");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is handled like a network failure.
                    pageIndex = 1;
                    updateListState(2);
                    if (getActivity() != null) {
                        ToastUtil.showDefaultToast(getActivity(), "获取待评价订单信息失败。");
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //响应失败
                ex.printStackTrace();
                // Unlike the success path, a transport error clears the list before showing the
                // failure layout, so the next load starts empty.
                evaluationList.clear();
                pageIndex = 1;
                updateListState(2);
                if (getActivity() != null) {
                    ToastUtil.showDefaultToast(getActivity(), "获取待评价订单信息失败。");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Runs after success, error or cancel alike, so both the refresh and load-more
            // indicators stop in every outcome.
            @Override
            public void onFinished() {
                //结束刷新和加载
                listView.stopRefresh();
                listView.stopLoadMore();

            }
        });

    }

    @Event(R.id.closeImage)
    private void closeImage(View view) {
        indicatorLayout.setVisibility(View.GONE);
    }

    /***
     * 功能描述: 更新列表状态**/
    private void updateListState(int type) {
        // 0 shows the list, 1 shows noNewOrderLayout for an empty result, 2 shows noDataLayout
        // after a failure; 1 and 2 also hide the list footer, and other values change nothing.
        switch (type) {
            case 0:
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                noNewOrderLayout.setVisibility(View.GONE);
                break;
            case 1://无数据
                listView.setGoneFooter(true);
                listView.setHasFoot(false);
                listView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                noNewOrderLayout.setVisibility(View.VISIBLE);
                break;
            case 2://无网络
                listView.setGoneFooter(true);
                listView.setHasFoot(false);
                listView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noNewOrderLayout.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * 功能描述: 刷新列表界面
     **/
    @Event(R.id.refresh)
    private void refresh(View view) {
        // Reuses the pull-to-refresh path, so a tap restarts from page 1.
        onRefresh();
    }

    /**
     * 功能描述: 设置网络
     **/
    @Event(R.id.gotoSet)
    private void setNetWork(View view) {
        // Opens the general system settings screen, not a network-specific page.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @Override
    public void onRefresh() {
        //刷新
        pageIndex = 1;
        // Resetting before the request makes the response take the page-1 branch that clears the
        // list.
        loadEvaluationList();

    }

    @Override
    public void onLoadMore() {
        //加载更多，因为在加载数据方法 if里面有效，所以这里不需要再加if
        loadEvaluationList();
    }

    @Override
    protected void initData() {

    }

}
