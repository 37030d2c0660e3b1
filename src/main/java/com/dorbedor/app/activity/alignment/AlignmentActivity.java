/*
 * Shows a paged, pull-to-refresh list of tasks fetched from the ad API and opens the tapped task
 * in AlignmentWebActivity. initViews wires the buttons and the list listener, builds the adapter
 * over taskList and starts the first load. onRefresh and onLoadMore both go through loadTasks,
 * which posts pageNo and pageSize and, on reply, fills taskList and moves pageNo forward. The
 * requesting flag and the requestSeq counter are shared by every callback: load-more calls do not
 * overlap, and replies to superseded requests are dropped. updateViewState switches among the
 * list, the empty layout and the error layout.
 */
package com.dorbedor.app.activity.alignment;

import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.TtTaskAdapter;
import com.dorbedor.app.callback.FragmentSwitchListener;
import com.dorbedor.app.model.RespondOldModel;
import com.dorbedor.app.model.alignment.TtTaskInfo;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements FragmentSwitchListener only through an empty switchFrament; loading is driven by the
 * list listener methods onRefresh and onLoadMore.
 */
@ContentView(R.layout.alignment)
public class AlignmentActivity extends BaseFragmentActivity implements FragmentSwitchListener, MyListView.XListViewListener {
    @ViewInject(R.id.noOrderLayout)
    LinearLayout noOrderLayout;
    @ViewInject(R.id.errorDataLayout)
    LinearLayout errorDataLayout;

    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.backImage)
    ImageView backImage;
    @ViewInject(R.id.refresh)
    TextView refreshButton;
    @ViewInject(R.id.setNetwork)
    TextView setNetworkButton;

    @ViewInject(R.id.listView)
    private MyListView listView;

    /**
     * taskList is handed to the adapter once, when the adapter is created. After that the code
     * changes the list in place and calls notifyDataSetChanged instead of passing a new list.
     */
    TtTaskAdapter adapter = null;

    // 当前页
    int pageNo = 1;

    /**
     * Page length sent to the server; a reply shorter than this is taken as the last page.
     */
    int pageSize = 10;

    List<TtTaskInfo> taskList = null;

    /**
     * True while idle. loadTasks sets it to false for the length of a request and returns early if
     * it is already false, so load-more calls never overlap; a refresh replaces the pending
     * request. onError and onSuccess set it back to true.
     */
    private boolean requesting = true;

    /**
     * Number of the latest request. Responses to older requests are ignored.
     */
    private int requestSeq = 0;

    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;

    @Override
    protected void initWindow() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText("车童推推");
        applyThemeColor();
        // 返回
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        taskList = new ArrayList<TtTaskInfo>();
        // Load-more is on at the start. After each reply these three list settings are set again
        // from the size of the page that came back.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setGoneFooter(true);

        listView.setXListViewListener(this);
        // 重试
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // 设置网络
        setNetworkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system settings screen so the user can fix the connection, then return
                // and tap retry.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        adapter = new TtTaskAdapter(this, taskList);
        listView.setAdapter(adapter);
        // The first load runs with isRefresh true, so it goes ahead whatever state the flag is in.
        loadTasks(true);

    }

    /**
     * 加载任务列表
     */
    private void loadTasks(final boolean isRefresh) {
        // A load-more call made while a request is pending is dropped.
        if (!requesting && !isRefresh)
            return;
        // The flag is cleared for refreshes too, so a load-more that arrives while a refresh is
        // pending is dropped.
        requesting = false;
        // Each call takes a new number, and the callbacks capture it as seq. For example, a
        // load-more numbered 3 that is overtaken by a refresh numbered 4 finds 3 != 4 on reply and
        // returns.
        final int seq = ++requestSeq;
        // The empty and error layouts left by an earlier reply are hidden while this request runs.
        listView.setVisibility(View.VISIBLE);
        noOrderLayout.setVisibility(View.GONE);
        errorDataLayout.setVisibility(View.GONE);
        String url = ServerConfig.adApiUrl + "queryTaskById";
        AppRequestParams requestParams = new AppRequestParams(this, url);
        requestParams.addParameter("serviceId", "9");
        requestParams.addParameter("pageNo", pageNo + "");
        requestParams.addParameter("pageSize", pageSize + "");
        x.http().post(requestParams, new CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Only the latest request may reset the flag and the views. Without this check, an
                // older reply would set requesting back to true while a newer request is still
                // pending.
                if (seq != requestSeq)
                    return;
                requesting = true;
                listView.stopRefresh();
                listView.stopLoadMore();
                // State 0 empties taskList even after a failed load-more and replaces the list
                // with the error layout.
                updateViewState(0);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if (seq != requestSeq)
                    return;
                requesting = true;
                listView.stopRefresh();
                listView.stopLoadMore();
                RespondOldModel<TtTaskInfo> model = GsonUtils2.fromJson(
                        result, new TypeToken<RespondOldModel<TtTaskInfo>>() {
                        });
                if (model != null
                        && "success".equals(model.getCode())) {
                    // A reply for page 1 replaces what the list holds instead of appending to it.
                    if (pageNo == 1) {
                        taskList.clear();
                    }
                    List<TtTaskInfo> nextList = model.getList();
                    if (nextList != null && nextList.size() > 0) {
                        // State 2 only changes visibility, so calling it before addAll does not
                        // affect the list contents.
                        updateViewState(2);
                        taskList.addAll(nextList);
                        // A short page ends paging. With pageSize 10, a reply of 7 items turns
                        // load-more off and leaves pageNo as it is. A reply of 10 items moves
                        // pageNo from 1 to 2 for the next onLoadMore.
                        if (nextList.size() < pageSize) {
                            listView.setPullLoadEnable(false);
                            listView.setPullRefreshEnable(true);
                            listView.setGoneFooter(true);
                        } else {
                            listView.setPullLoadEnable(true);
                            listView.setPullRefreshEnable(true);
                            listView.setGoneFooter(false);
                            pageNo += 1;
                        }

                    } else {
                        // An empty page turns load-more off. The empty layout appears only when
                        // this is page 1 and nothing is listed.
                        updateViewState(1);
                    }
                    if (taskList != null && taskList.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (model != null
                        && "3333".equals(model.getCode())) {
                    AuthUtils.logoutOnExpire(AlignmentActivity.this);
                } else {
                    // Any other code, or a reply that does not parse, is shown as the no-data
                    // state.
                    updateViewState(1);
                }
            }

        });
    }

    @Event(value = R.id.listView, type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        Intent intent = new Intent(this, AlignmentWebActivity.class);
        intent.putExtra("taskUrl", taskList.get(position - 1).getTaskUrl());
        intent.putExtra("taskId", taskList.get(position - 1).getId());
        intent.putExtra("shareTitle",
                taskList.get(position - 1).getShareTitle());
        intent.putExtra("shareContent",
                taskList.get(position - 1).getShareContent());
        intent.putExtra("logo",
                taskList.get(position - 1).getLogo());
        startActivityForResult(intent, 1006);
    }

    @Override
    public void onRefresh() {
        // A refresh starts again at page 1 and empties the list at once, so old rows disappear
        // before the reply arrives.
        pageNo = 1;
        if (taskList != null && taskList.size() > 0) {
            taskList.clear();
            adapter.notifyDataSetChanged();
        }
        // isRefresh true makes loadTasks run even while a load-more is pending; the pending reply
        // is then ignored through requestSeq.
        loadTasks(true);
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadMore() {
        // loadTasks drops this call while any request is pending.
        loadTasks(false);
    }

    /**
     * Types 0, 1 and 2 select the error, no-data and data states; any other value does nothing.
     */
    private void updateViewState(int type) {
        switch (type) {
            case 0:// 网络错误
            {
                // The list is recreated if null so that the size check and clear below do not
                // fail.
                if (taskList == null) {
                    taskList = new ArrayList<TtTaskInfo>();
                }
                if (taskList.size() > 0) {
                    taskList.clear();
                    adapter.notifyDataSetChanged();
                }
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                // Load-more stays off until a later successful reply turns it on again.
                listView.setPullLoadEnable(false);
                listView.setGoneFooter(true);
            }
            break;
            case 1:// 暂无数据
            {
                errorDataLayout.setVisibility(View.GONE);
                listView.setPullLoadEnable(false);
                listView.setGoneFooter(true);
                // On a later page the rows already loaded stay visible, so the empty layout shows
                // only when page 1 came back empty.
                if (pageNo == 1 && (taskList != null && taskList.size() == 0)) {
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    noOrderLayout.setVisibility(View.GONE);
                }
            }
            break;
            case 2:// 加载数据
            {
                listView.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void switchFrament(int tag, Boolean isPosiition, String fragment) {
    }

    /**
     * Colours the top bar from AppConfig.themeColor. A null or unmatched name leaves the layout's
     * own background.
     */
    private void applyThemeColor() {
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    topLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    topLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    topLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    topLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    topLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
            }
        }
    }


}
