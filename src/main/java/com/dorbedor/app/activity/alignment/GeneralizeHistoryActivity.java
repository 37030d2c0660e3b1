/*
 * Lists a task's promotion records page by page, with a filter menu and summary counts. initViews
 * reads taskId and sets each AlignmentMenuPopup entry to store a dealStatus code and reload from
 * page 1. It then builds the adapter over historyList and starts the first load. loadHistory posts
 * the filter, taskId and page, fills the three summary views from each successful reply and adds
 * the page to historyList. The requesting flag and requestSeq work as in AlignmentActivity, and
 * pull-to-refresh returns to the all filter.
 */
package com.dorbedor.app.activity.alignment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.OrderHistoryAdapter;
import com.dorbedor.app.model.FmOrder;
import com.dorbedor.app.model.RespondOldModel;
import com.dorbedor.app.popup.AlignmentMenuPopup;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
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

@ContentView(R.layout.alignmenthistory)
public class GeneralizeHistoryActivity extends BaseFragmentActivity implements MyListView.XListViewListener {

    @ViewInject(R.id.titleText)
    TextView titleText;
    /**
     * The title bar's right image acts as the filter button here; callMenu opens the menu from it.
     */
    @ViewInject(R.id.rightImage)
    ImageView shareButton;
    @ViewInject(R.id.allNums)
    private TextView allNums;
    @ViewInject(R.id.passedNums)
    private TextView passedNums;
    @ViewInject(R.id.commissionMoney)
    private TextView commissionMoney;
    @ViewInject(R.id.resultList)
    private MyListView resultList;

    AlignmentMenuPopup filterMenu = null;

    OrderHistoryAdapter adapter = null;

    List<FmOrder> historyList = null;

    /**
     * Sent as dealStat. It holds all or one of the codes set by the filter menu entries.
     */
    String dealStatus = "all";

    // 当前页
    int pageNo = 1;

    int pageSize = 10;

    /**
     * Taken from the taskId extra; 0 when the extra is missing.
     */
    long taskId = 0;

    /**
     * True while idle. A load-more call made while a request is pending is dropped; a refresh
     * replaces the pending request.
     */
    private boolean requesting = true;

    /**
     * Number of the latest request. Responses to older requests are ignored.
     */
    private int requestSeq = 0;

    @Override
    protected void initWindow() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText("推广记录");
        shareButton.setImageDrawable(getResources().getDrawable(R.drawable.filter_normal));
        shareButton.setVisibility(View.VISIBLE);
        taskId = getIntent().getLongExtra("taskId", 0);
        /**
         * 筛选菜单点击设置
         */
        filterMenu = new AlignmentMenuPopup(this);

        // Each entry closes the menu, sets its code, starts again at page 1 and forces a load. The
        // old rows stay on screen until the reply clears them.
        filterMenu.allText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMenu.dismiss();
                dealStatus = "all";
                pageNo = 1;
                loadHistory(true);
            }
        });
        filterMenu.registeredText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMenu.dismiss();
                dealStatus = "04";
                pageNo = 1;
                loadHistory(true);
            }
        });
        filterMenu.auditingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMenu.dismiss();
                dealStatus = "05";
                pageNo = 1;
                loadHistory(true);
            }
        });
        filterMenu.auditPassedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMenu.dismiss();
                dealStatus = "09";
                pageNo = 1;
                loadHistory(true);
            }
        });
        filterMenu.auditRefuseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMenu.dismiss();
                dealStatus = "08";
                pageNo = 1;
                loadHistory(true);
            }
        });
        // The list is created before the adapter that is given it, and the later code only changes
        // it in place.
        historyList = new ArrayList<FmOrder>();
        adapter = new OrderHistoryAdapter(this, historyList);
        resultList.setAdapter(adapter);
        resultList.setXListViewListener(this);
        resultList.setPullLoadEnable(true);
        resultList.setPullRefreshEnable(true);
        resultList.setGoneFooter(true);
        // The first load uses the all filter and page 1.
        loadHistory(true);
    }

    /**
     * 加载推广记录
     */
    private void loadHistory(final boolean isRefresh) {

        // A load-more made while a request is pending is dropped; a refresh always goes ahead.
        if (!requesting && !isRefresh)
            return;
        requesting = false;
        // Captured as seq so that callbacks can tell whether a newer request has started since
        // this one.
        final int seq = ++requestSeq;
        String url = ServerConfig.adApiUrl + "showTaskList";
        AppRequestParams requestParams = new AppRequestParams(this, url);
        requestParams.addParameter("dealStat", dealStatus);
        requestParams.addParameter("taskId", taskId + "");
        requestParams.addParameter("pageNo", pageNo + "");
        requestParams.addParameter("pageSize", pageSize + "");
        x.http().post(requestParams, new CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Replies to older requests leave the flag and the list to the newest request.
                if (seq != requestSeq)
                    return;
                requesting = true;
                resultList.stopRefresh();
                resultList.stopLoadMore();
                // A failure keeps the rows already shown; it only logs and shows a toast.
                Log.e("请求失败", ex.toString() + "===");
                ToastUtil.showDefaultToast(GeneralizeHistoryActivity.this, "人太多了，请稍候再试");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if (seq != requestSeq)
                    return;
                requesting = true;
                resultList.stopRefresh();
                resultList.stopLoadMore();
                RespondOldModel<FmOrder> model = GsonUtils2.fromJson(
                        result, new TypeToken<RespondOldModel<FmOrder>>() {
                        });
                if (model != null
                        && "success".equals(model.getCode())) {
                    if (pageNo == 1) {
                        historyList.clear();
                    }
                    // The counts are set from every successful page, so the newest reply's figures
                    // are shown. Null fields show as empty text.
                    allNums.setText(model.getRegistCount() == null ? "" : model.getRegistCount());
                    passedNums.setText(model.getAuditPassCount() == null ? "" : model.getAuditPassCount());
                    // For example, totalMoney 12.50 shows ￥12.50, and null shows ￥ on its own.
                    String total = "￥";
                    total += (model.getTotalMoney() == null ? "" : model.getTotalMoney());
                    commissionMoney.setText(total);
                    List<FmOrder> subList = model.getList();
                    // An empty page adds nothing and leaves the load-more settings as they were.
                    if (subList != null && subList.size() > 0) {
                        historyList.addAll(subList);
                        // With pageSize 10, a reply of 4 records ends paging and keeps pageNo. A
                        // reply of 10 records moves pageNo up for the next onLoadMore.
                        if (subList.size() < pageSize) {
                            resultList.setPullLoadEnable(false);
                            resultList.setPullRefreshEnable(true);
                            resultList.setGoneFooter(true);
                        } else {
                            pageNo += 1;
                            resultList.setPullLoadEnable(true);
                            resultList.setPullRefreshEnable(true);
                            resultList.setGoneFooter(false);
                        }

                    }
                    // The adapter is notified on every success, so a page-1 reply that cleared
                    // historyList also clears the screen.
                    adapter.notifyDataSetChanged();

                } else if (model != null
                        && "3333".equals(model.getCode())) {
                    // The 3333 code hands off to AuthUtils.logoutOnExpire without touching the
                    // list.
                    AuthUtils.logoutOnExpire(GeneralizeHistoryActivity.this);
                } else {
                    ToastUtil.showDefaultToast(GeneralizeHistoryActivity.this, "人太多了，请稍候再试");
                }
            }

        });
    }

    @Event(R.id.backImage)
    private void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the back image.
        back(null);
    }

    @Event(R.id.rightImage)
    private void callMenu(View view) {
        // The menu drops down under the tapped view.
        filterMenu.showAsDropDown(view);
    }

    @Override
    public void onRefresh() {
        // A refresh also resets any filter back to all.
        pageNo = 1;
        dealStatus = "all";
        loadHistory(true);
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadMore() {
        // loadHistory drops this call while a request is pending.
        loadHistory(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
