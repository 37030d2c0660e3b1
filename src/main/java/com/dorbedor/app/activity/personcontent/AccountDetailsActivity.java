/*
 * Shows the user's account transaction log as a paged, pull-to-refresh list. initView connects the
 * list to an adapter over the shared accountList and calls loadAccountLog for page 1. The list's
 * refresh and load-more callbacks call it again. Each successful response is appended to
 * accountList, which is cleared first when page is 1. The footer and load-more state are set from
 * how full the page was, and updateViewState switches between the list, the empty layout and the
 * error layout. The loading flag is true while no request is in flight and keeps requests from
 * overlapping.
 */
package com.dorbedor.app.activity.personcontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.AccountDetailsAdapter;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.AccountCellModel;
import com.dorbedor.app.model.NewAccountCellModel;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.account_details)
public class AccountDetailsActivity extends BaseFragmentActivity implements MyListView.XListViewListener {

    @ViewInject(R.id.titleText)
    TextView titleView;

    Context context;

    /**
     * 账户明细列表
     */
    @ViewInject(R.id.accountDetailsList)
    private MyListView accountDetailsList;

    AccountDetailsAdapter adapter;

    /**
     * Backing list shared with the adapter; it is filled and cleared in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    List<AccountCellModel> accountList;
    /**
     * 无订单界面
     */
    @ViewInject(R.id.noOrderLayout)
    LinearLayout noOrderLayout;


    /**
     * 数据错误界面
     */
    @ViewInject(R.id.errorDataLayout)
    LinearLayout errorDataLayout;

    @ViewInject(R.id.noOrderText)
    TextView noOrderText;

    @ViewInject(R.id.refresh)
    TextView refreshText;

    @ViewInject(R.id.setNetwork)
    TextView setNetworkText;

    /**
     * 1-based page to request next; onRefresh resets it to 1, and it only advances after a full
     * page arrives.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * True when no request is outstanding; loadAccountLog clears it before sending, and the
     * response callback sets it back.
     */
    private boolean loading = true;

    @SuppressLint("InflateParams")
    @Override
    protected void initView() {
        super.initView();
        titleView.setText(getResources().getString(R.string.balanceaccount));
        context = this;


        noOrderText.setText("暂时还无任何交易记录，先去别处转转吧~");
        // The retry link on the error layout reloads from page 1 through the same path as a
        // pull-down.
        refreshText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Opens the system settings screen so the user can fix the network connection.
        setNetworkText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        accountList = new ArrayList<AccountCellModel>();

        adapter = new AccountDetailsAdapter(context, accountList);
        accountDetailsList.setAdapter(adapter);
        accountDetailsList.setXListViewListener(this);
        accountDetailsList.setPullRefreshEnable(true);
        accountDetailsList.setPullLoadEnable(true);

        // The footer stays hidden until a full page shows there may be more rows.
        accountDetailsList.setGoneFooter(true);


        loadAccountLog(true);
    }

    @Override
    protected void initEvents() {

    }

    private void loadAccountLog(final boolean refresh) {
        // Skips the call while a request is outstanding, so a pull-down during a load-more does
        // not send a second request.
        if (loading) {
            loading = false;
            Map<String, Object> body = new HashMap<>();
            // The server pages by page number and rows per page; pageSize is reused below to
            // detect the last page.
            body.put("page", page);
            body.put("rows", pageSize);
            addSubscription(ApiRequest.requestMapped(body, "appAccountService.queryMyAcountLog", NewAccountCellModel.class)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                    subscribe(new rx.functions.Action1<Result<NewAccountCellModel>>() {

                        @Override
                        public void call(Result<NewAccountCellModel> result) {
                            if (result.success) {
                                // Page 1 replaces the list: old rows are cleared before the new
                                // ones are added, so a refresh does not duplicate entries.
                                if (page == 1) {
                                    if (accountList == null) {
                                        accountList = new ArrayList<>();
                                    } else if (accountList.size() > 0) {
                                        accountList.clear();
                                    }
                                }

                                accountDetailsList.stopRefresh();
                                accountDetailsList.stopLoadMore();
                                List<AccountCellModel> temp = result.data.list;
                                if (temp != null && temp.size() > 0) {
                                    accountList.addAll(temp);
                                    // A short page is the last one. With pageSize 20, a 7-row
                                    // reply disables load-more and leaves page unchanged, while a
                                    // 20-row reply enables it and moves page on by one.
                                    if (temp.size() < pageSize) {
                                        accountDetailsList.setPullLoadEnable(false);
                                        accountDetailsList
                                                .setPullRefreshEnable(true);
                                        accountDetailsList.setGoneFooter(true);
                                    } else {
                                        accountDetailsList.setPullLoadEnable(true);
                                        accountDetailsList
                                                .setPullRefreshEnable(true);
                                        accountDetailsList.setGoneFooter(false);
                                        page++;
                                    }
                                } else {
                                    // An empty reply also ends paging; on page 1 it leaves the
                                    // list empty, which leads to the no-records layout below.
                                    accountDetailsList.setPullLoadEnable(false);
                                    accountDetailsList.setPullRefreshEnable(true);
                                    accountDetailsList.setGoneFooter(true);
                                }

                                adapter.notifyDataSetChanged();
                                // The view state follows adapter.getCount() rather than this page
                                // alone, so an empty later page keeps the list visible.
                                if (adapter.getCount() > 0) {
                                    updateViewState(2);
                                } else {
                                    updateViewState(1);
                                }
                            } else {
                                // On failure the list is emptied and the error layout is shown
                                // instead.
                                ToastUtil.showToastRes(AccountDetailsActivity.this, R.string.getAccountFail);
                                updateViewState(0);
                            }
                            // Reset after both success and failure so the next pull can send a
                            // request.
                            loading = true;
                        }
                    }));

        }
    }

    @Event(R.id.leftImage)
    private void back(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        // While a request is outstanding, the pull-down spinner is stopped at once instead of
        // queueing another load.
        if (!loading) {
            accountDetailsList.stopRefresh();
            return;
        }
        // Resetting page before the call makes the success branch clear accountList before adding
        // rows.
        page = 1;
        loadAccountLog(true);
    }

    @Override
    public void onLoadMore() {
        // Continues from the current page; loadAccountLog ignores the call if a request is
        // outstanding.
        loadAccountLog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * State 0 shows the error layout and empties the list, 1 is the no-data case, and 2 shows the
     * list; any other value changes nothing.
     */
    private void updateViewState(int state) {
        switch (state) {
            case 0:// 数据错误
                if (accountList == null) {
                    accountList = new ArrayList<AccountCellModel>();
                }
                if (accountList.size() > 0) {
                    accountList.clear();
                    adapter.notifyDataSetChanged();
                }
                accountDetailsList.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.VISIBLE);
                accountDetailsList.setPullLoadEnable(false);
                accountDetailsList.setGoneFooter(true);
                break;
            case 1:
                errorDataLayout.setVisibility(View.GONE);
                accountDetailsList.setPullLoadEnable(false);
                accountDetailsList.setGoneFooter(true);
                // The empty layout appears only when nothing has been loaded on page 1; otherwise
                // it stays hidden.
                if (page == 1 && accountList != null && accountList.size() == 0) {
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    noOrderLayout.setVisibility(View.GONE);
                }
                break;
            case 2:// 列表可见
                accountDetailsList.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                errorDataLayout.setVisibility(View.GONE);
                break;
        }

    }
}
