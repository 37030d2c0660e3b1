/*
 * Shows the user's evaluations of type "seller2buyer" as a paged list, with pull-to-refresh,
 * load-more and a refresh button. loadEvaluationList posts page, limit and showType, and its
 * success callback parses the raw JSON by hand. It then checks resultCode, appends the rows,
 * stores totalPages and advances page while more pages remain. updateViewState switches between
 * the list, the no-new-order layout and the no-data layout.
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
import com.dorbedor.app.adapter.EvaluationMineAdapter;
import com.dorbedor.app.model.EvaluationMineModel;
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
 * 我的评价fragment
 */
@ContentView(R.layout.evaluate_waiting)
public class MyEvaluationFragment extends BaseFragment implements MyListView.XListViewListener {
    @ViewInject(R.id.indicatorLayout)
    RelativeLayout indicatorLayout;
    @ViewInject(R.id.indicatorText)
    TextView indicatorText;
    @ViewInject(R.id.listView)
    MyListView listView;
    @ViewInject(R.id.NoNewOrderLayout)
    LinearLayout noNewOrderLayout;
    @ViewInject(R.id.NoDataLayout)
    LinearLayout noDataLayout;
    List<EvaluationMineModel> evaluationList;
    EvaluationMineAdapter evaluationAdapter;

    String showType;
    /**
     * page is the next page to request. totalPages comes from the last paginator and is 0 until
     * the first success.
     */
    int page = 1, pageSize = 10, totalPages = 0;

    @Override
    protected void initViews() {
        super.initViews();
        showType = "seller2buyer";
        indicatorText.setText("");
        // The indicator bar starts hidden with empty text, and the close image also hides it.
        indicatorLayout.setVisibility(View.GONE);
        evaluationList = new ArrayList<EvaluationMineModel>();
        evaluationAdapter = new EvaluationMineAdapter(getActivity(), evaluationList);
        listView.setAdapter(evaluationAdapter);
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        noNewOrderLayout.setVisibility(View.GONE);
        listView.setXListViewListener(this);
        // The first load runs when the views are set up; lazyLoad does nothing.
        loadEvaluationList();
    }

    private void loadEvaluationList() {
        String url = ServerConfig.orderBaseUrl + "evaluateSystem/showMyEvList.jhtml";
        AppRequestParams requestParams = new AppRequestParams(getActivity(), url);
        requestParams.addParameter("page", page + "");
        requestParams.addParameter("limit", pageSize + "");
        requestParams.addParameter("showType", showType);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("===result", result + "==");
                // On page 1 the rows are emptied on a successful response, before the body is checked.
                if (page == 1) {
                    evaluationList.clear();
                    evaluationAdapter.notifyDataSetChanged();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // An expired session ("3333") logs out before any other check. If resultCode
                    // is missing, getString throws and the catch block shows the no-data layout.
                    if ("3333".equals(jsonObject.getString("resultCode"))) {
                        AuthUtils.logoutOnExpire(getActivity());
                    } else {
                        // Missing keys make get throw and land in the catch block. An empty-string
                        // paginator or resultObject, or any code other than "0000", resets page to
                        // 1, shows the no-new-order layout and toasts resultMsg or a default
                        // message.
                        if (null == jsonObject.get("paginator") || "".equals(jsonObject.get("paginator"))
                                || null == jsonObject.get("resultObject") || "".equals(jsonObject.get("resultObject"))
                                || !"0000".equals(jsonObject.getString("resultCode"))) {
                            page = 1;
                            updateViewState(1);
                            if (!TextUtils.isEmpty(jsonObject.getString("resultMsg"))) {
                                ToastUtil.showDefaultToast(getActivity(), jsonObject.getString("resultMsg"));
                            } else {
                                ToastUtil.showDefaultToast(getActivity(), "获取我的评价信息失败。");
                            }
                            return;
                        }

                        Log.e("===list", jsonObject.getString("resultObject") + "");
                        List<EvaluationMineModel> list = GsonUtils2.fromJson(
                                jsonObject.getString("resultObject"), new TypeToken<List<EvaluationMineModel>>() {
                                });
                        // On page 1 the rows were already cleared above, so addAll yields exactly
                        // this page's rows.
                        if (list != null && list.size() > 0) {
                            evaluationList.addAll(list);
                            evaluationAdapter.notifyDataSetChanged();
                            updateViewState(0);
                        } else {
                            // An empty page resets page to 1, but the paginator below is still
                            // read. Example: with totalPages 3, page becomes 2 again and load-more
                            // is re-enabled.
                            page = 1;
                            updateViewState(1);
                        }

                        // getJSONObject throws if paginator is not an object, which sends control
                        // to the catch block.
                        JSONObject paginatorJO = jsonObject.getJSONObject("paginator");
                        if (paginatorJO != null) {
                            totalPages = paginatorJO.getInt("totalPages");
                        }
                        // Example: page 1 with totalPages 3 raises page to 2 and enables
                        // load-more. Page 3 with totalPages 3 hides the footer and disables
                        // load-more.
                        if (totalPages > page) {
                            page++;
                            listView.setGoneFooter(false);
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setGoneFooter(true);
                            listView.setHasFoot(false);
                            listView.setPullLoadEnable(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON failure resets page to 1 and shows the no-data layout. getActivity is
                    // checked because it returns null once the fragment is detached.
                    page = 1;
                    updateViewState(2);
                    if (null != getActivity()) {
                        ToastUtil.showDefaultToast(getActivity(), "获取我的评价信息失败。");
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                // A network failure empties the rows and shows the no-data layout, whichever page
                // was requested.
                evaluationList.clear();
                page = 1;
                updateViewState(2);
                if (null != getActivity()) {
                    ToastUtil.showDefaultToast(getActivity(), "获取我的评价信息失败。");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success or failure, so both spinners always stop.
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        });
    }

    @Event(R.id.indicator_close_image)
    private void closeImage(View view) {
        indicatorLayout.setVisibility(View.GONE);
    }

    /*更新界面显示状态*/
    private void updateViewState(int viewNum) {
        // There are three modes. 0 shows the list. 1 shows the no-new-order layout. 2 shows the
        // no-data layout. Modes 1 and 2 hide the list and its footer.
        switch (viewNum) {
            case 0:
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                noNewOrderLayout.setVisibility(View.GONE);
                break;
            case 1:
                listView.setGoneFooter(true);
                listView.setHasFoot(false);
                listView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                noNewOrderLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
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

    @Event(R.id.refreshButton)
    private void refresh(View v) {
        onRefresh();
    }

    @Event(R.id.setNetworkButton)
    private void setNetWork(View v) {
        // Opens the system settings screen.
        Intent intentData = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intentData);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1; the old rows are cleared only when the response arrives.
        page = 1;
        loadEvaluationList();
    }

    @Override
    public void onLoadMore() {
        // Requests the page already advanced by the last success.
        loadEvaluationList();
    }

    @Override
    protected void lazyLoad() {

    }
}
