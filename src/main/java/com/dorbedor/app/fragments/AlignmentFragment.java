/*
 * Shows a paged list of tasks fetched from the ad API with serviceId 9, and opens a web page for
 * the tapped one. initViews wires the list and the retry and network-settings buttons, then sends
 * the first request. Pull-to-refresh resets to page 1, and load-more asks for the current pageNo.
 * requestTasks fills the shared taskList and, through updateViewState, switches among the list,
 * empty and error layouts. The isLoading flag lets only one request run at a time.
 */
package com.dorbedor.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.alignment.AlignmentWebActivity;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.adapter.TtTaskAdapter;
import com.dorbedor.app.callback.FragmentSwitchListener;
import com.dorbedor.app.model.RespondOldModel;
import com.dorbedor.app.model.alignment.TtTaskInfo;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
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
 *  tt任务
 */
@ContentView(R.layout.alignment)
public class AlignmentFragment extends BaseFragment implements FragmentSwitchListener, MyListView.XListViewListener{

    @ViewInject(R.id.listView)
    private MyListView listView;
    @ViewInject(R.id.errorDataLayout)
    LinearLayout errorDataLayout;
    @ViewInject(R.id.refresh)
    TextView refreshView;
    @ViewInject(R.id.noOrderLayout)
    LinearLayout noOrderLayout;
    @ViewInject(R.id.setNetwork)
    TextView setNetworkView;

    TtTaskAdapter adapter=null;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh, and advances only after a
     * full page arrives.
     */
    int pageNo=1;
    int pageSize=10;

    List<TtTaskInfo> taskList = null;

    /**
     * True means no request is in flight. requestTasks clears it before posting, and both
     * onSuccess and onError set it back.
     */
    private boolean isLoading = true;

    @Override
    @SuppressLint("InflateParams")
    protected void initViews() {
        super.initViews();

        // The adapter keeps this same list, so later code clears and refills it in place instead
        // of replacing it.
        taskList = new ArrayList<>();

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // The footer stays hidden until a full page shows there may be more.
        listView.setGoneFooter(true);
        listView.setXListViewListener(this);

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onRefresh();
            }
        });

        setNetworkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        adapter = new TtTaskAdapter(getActivity(),taskList);
        listView.setAdapter(adapter);

        requestTasks(true);
    }

    /**
     * 请求tt任务列表
     */
    private void requestTasks(final boolean isFirst) {

        // Drops the call while another request is running.
        if (!isLoading) {
            return;
        }
        isLoading = false;
        if (getActivity() == null) {
            return;
        }
        // Each request starts from the list view, with the empty and error layouts hidden.
        listView.setVisibility(View.VISIBLE);
        noOrderLayout.setVisibility(View.GONE);
        errorDataLayout.setVisibility(View.GONE);

        String baseUrl = ServerConfig.adApiUrl + "queryTaskById";
        AppRequestParams params = new AppRequestParams(getActivity(), baseUrl);
        params.addParameter("serviceId", "9");
        params.addParameter("pageNo", pageNo + "");
        params.addParameter("pageSize", pageSize + "");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            // On a network failure, state 0 empties the list and shows the error layout with its
            // retry and settings buttons.
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                isLoading = true;
                listView.stopRefresh();
                listView.stopLoadMore();
                updateViewState(0);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String content) {
                isLoading = true;
                listView.stopRefresh();
                listView.stopLoadMore();
                RespondOldModel<TtTaskInfo> respond = GsonUtils2.fromJson(content, new TypeToken<RespondOldModel<TtTaskInfo>>() {
                });
                if (respond != null && "success".equals(respond.getCode())) {

                    List<TtTaskInfo> dataRespond = null;
                    // Page 1 replaces the list rather than appending, so a refresh never
                    // duplicates rows.
                    if (pageNo == 1) {
                        taskList.clear();
                    }
                    dataRespond = respond.getList();
                    if (dataRespond != null && dataRespond.size() > 0) {
                        updateViewState(2);
                        taskList.addAll(dataRespond);
                        // A short page is the last one. With pageSize 10, a reply of 7 rows
                        // disables load-more and keeps pageNo. A reply of 10 rows moves pageNo
                        // from 1 to 2 and shows the footer for the next pull.
                        if (dataRespond.size() < pageSize) {
                            listView.setPullLoadEnable(false);
                            listView.setPullRefreshEnable(true);
                            listView.setGoneFooter(true);
                        } else {
                            listView.setPullLoadEnable(true);
                            listView.setPullRefreshEnable(true);
                            listView.setGoneFooter(false);
                            pageNo++;
                        }
                    } else {
                        updateViewState(1);
                    }
                    if (taskList  != null && taskList.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                }else if (respond != null && "3333".equals(respond.getCode())) {
                    AuthUtils.logoutOnExpire(getActivity());
                } else {
                    updateViewState(1);
                }
            }
        });
    }

    /**
     * 列表点击事件监听
     *
     */
    @Event(value = R.id.listView, type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of taskList indices, so position 1 opens taskList.get(0).
        // The task's URL, id, share text and logo go to AlignmentWebActivity under request code
        // 1006.
        Intent detail = new Intent(getActivity(), AlignmentWebActivity.class);
        detail.putExtra("taskUrl", taskList.get(position - 1).getTaskUrl());
        detail.putExtra("taskId", taskList.get(position - 1).getId());
        detail.putExtra("shareTitle", taskList.get(position - 1).getShareTitle());
        detail.putExtra("shareContent", taskList.get(position - 1).getShareContent());
        detail.putExtra("logo",taskList.get(position - 1).getLogo());
        this.startActivityForResult(detail, 1006);
    }

    @Override
    public void onRefresh() {
        // Rows are cleared at once, so stale entries vanish before the first page returns.
        pageNo = 1;
        if (taskList != null && taskList.size() > 0) {
            taskList.clear();
            adapter.notifyDataSetChanged();
        }
        requestTasks(false);
    }

    @Override
    public void onLoadMore() {
        // pageNo was already advanced when the previous full page arrived, so this fetches the
        // following page.
        requestTasks(false);
    }

    @Override
    public void switchFrament(int egoid, Boolean isNeed, String specialOperation) {
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * State 0 is a failed request, 1 a reply with no rows, and 2 a reply with rows.
     */
    private void updateViewState(final int state) {

        switch (state) {
            case 0:
                if (taskList == null) {
                    taskList = new ArrayList<>();
                }
                if (taskList != null && taskList.size() > 0) {
                    taskList.clear();
                    adapter.notifyDataSetChanged();
                }
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                listView.setPullLoadEnable(false);
                listView.setGoneFooter(true);
                break;
            case 1:
                errorDataLayout.setVisibility(View.GONE);
                listView.setPullLoadEnable(false);
                listView.setGoneFooter(true);
                // The empty layout appears only when page 1 came back empty. An empty later page
                // just ends paging and leaves the loaded rows visible.
                if (pageNo == 1 && taskList != null && taskList.size() == 0) {
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    noOrderLayout.setVisibility(View.GONE);
                }

                break;
            case 2:
                listView.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
