/*
 * Shows a company's deposit account: a summary line with the required and paid amounts, then a
 * paged, pull-to-refresh list of transaction records. initData binds the adapter to
 * transactRecords and calls loadBondInfo, and only that request's success callback calls
 * loadTransactRecords, so records load after the summary. onRefresh resets pageNumber to 1, while
 * onLoadMore reuses pageNumber, which loadTransactRecords advances only after a full page arrives.
 * transactRecords is the same list the adapter displays, so it is changed in place and each change
 * is followed by notifyDataSetChanged.
 */
package com.dorbedor.app.activity.company;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.TransactRecordAdapter;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.model.ConfigBoundModel;
import com.dorbedor.app.model.TransactRecordModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements MyListView.XListViewListener so that pull gestures on recordListView call onRefresh
 * and onLoadMore.
 */
@ContentView(R.layout.activity_moredepositdetail)
public class MoreDepositDetailActivity extends BaseFragmentActivity implements MyListView.XListViewListener {

    @ViewInject(R.id.titleText)
    private TextView titleView;
    @ViewInject(R.id.record_listview)
    MyListView recordListView;

    @ViewInject(R.id.tv_issue)
    private TextView issueView;
    @ViewInject(R.id.tv_already_pay)
    private TextView alreadyPayView;
    @ViewInject(R.id.NoDataLayout)
    LinearLayout noDataLayout;
    @ViewInject(R.id.include_title)
    RelativeLayout titleLayout;

    private CompanyModel company;
    public TransactRecordAdapter mTransactRecordAdapter = null;
    /**
     * This exact instance is handed to the adapter in initData, so it is only cleared or appended
     * to and never reassigned after that.
     */
    List<TransactRecordModel> transactRecords = null;

    /**
     * Sent as the "rows" parameter and also compared with each page's size to decide whether
     * another page may exist.
     */
    private int pageSize = 10;
    /**
     * The next page to request, starting at 1; page 1 also triggers clearing of the rows already
     * shown.
     */
    private int pageNumber = 1;


    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setText("保证金");
        company = (CompanyModel) getIntent().getSerializableExtra("company");
        transactRecords = new ArrayList<>();
        mTransactRecordAdapter = new TransactRecordAdapter(this, transactRecords);
        recordListView.setAdapter(mTransactRecordAdapter);
        // Pull-to-refresh and load-more are both enabled, but the footer stays hidden until a full
        // page shows there may be more.
        recordListView.setXListViewListener(this);
        recordListView.setPullLoadEnable(true);
        recordListView.setPullRefreshEnable(true);
        recordListView.setGoneFooter(true);
        // Only the summary is requested here; the record list is requested from the summary's
        // success callback.
        loadBondInfo();
        applyTitleColor();
    }


    @Event(R.id.back_top)
    private void back(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes loadTransactRecords clear the current rows first, so a refresh
        // replaces the list instead of appending to it.
        pageNumber = 1;
        loadTransactRecords();
    }

    @Override
    public void onLoadMore() {
        // No change to pageNumber here, because the previous full page already advanced it to the
        // next page.
        loadTransactRecords();
    }

    private void loadTransactRecords() {
        // Clearing only on page 1 keeps earlier pages in place when loading more.
        if (pageNumber == 1) {
            if (transactRecords != null && transactRecords.size() > 0) {
                transactRecords.clear();
                mTransactRecordAdapter.notifyDataSetChanged();
            }
        }
        // Shown for every record request, including refresh and load-more, and closed at the start
        // of the callback.
        showProgressDialog(this, "查询中,请稍等...");
        // The anonymous TypeToken subclass captures the generic type List<TransactRecordModel> so
        // Gson can parse the list elements.
        Type transactRecordType = new TypeToken<List<TransactRecordModel>>() {
        }.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        // Paging values are sent as strings built by concatenation, e.g. page "1" and rows "10".
        map.put("page", "" + pageNumber);
        map.put("rows", "" + pageSize);
        if (company != null) {
            map.put("companyId", company.getCompanyId());
        }
        addSubscription(ApiRequest.requestMappedList(map, "accountBondApiService.queryServicerBzjTradeLog", transactRecordType, TransactRecordModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<TransactRecordModel>>>() {
                    @Override
                    public void call(Result<List<TransactRecordModel>> result) {
                        hideProgressDialog();
                        // Both stop calls run whatever the outcome, ending whichever gesture
                        // started this request.
                        recordListView.stopRefresh();
                        recordListView.stopLoadMore();
                        if (result.success) {
                            // The list is shown if this page has rows or earlier rows are already
                            // loaded. Example: a refresh of page 1 that returns an empty list
                            // finds transactRecords already cleared, so the no-data layout
                            // appears; an empty page 3 after 20 rows keeps the list.
                            if (result.data != null && (result.data.size() > 0 || transactRecords.size() > 0)) {
                                recordListView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                List<TransactRecordModel> pageRecords = result.data;
                                // Example with pageSize 10: a page of 10 rows advances pageNumber
                                // from 1 to 2, keeps load-more on and shows the footer. A page of
                                // 7 rows leaves pageNumber unchanged, turns load-more off and
                                // hides the footer.
                                if (pageRecords.size() < pageSize) {
                                    recordListView.setPullLoadEnable(false);
                                    recordListView.setPullRefreshEnable(true);
                                    recordListView.setGoneFooter(true);
                                } else {
                                    pageNumber++;
                                    recordListView.setPullLoadEnable(true);
                                    recordListView.setPullRefreshEnable(true);
                                    recordListView.setGoneFooter(false);
                                }

                                // An empty list on a later page keeps the rows already shown in
                                // the list view.
                                if (pageRecords != null && pageRecords.size() > 0) {
                                    transactRecords.addAll(pageRecords);
                                    mTransactRecordAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // A null data field or an empty first page switches to the no-data
                                // layout.
                                recordListView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // On failure the toast carries the server message, and the list is
                            // hidden in favour of the no-data layout even if rows were loaded
                            // before.
                            ToastUtil.showDefaultToast(MoreDepositDetailActivity.this, result.message);
                            noDataLayout.setVisibility(View.VISIBLE);
                            recordListView.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * 获取保证金账户信息
     */
    private void loadBondInfo() {
        // Opens no progress dialog of its own but closes one at the start of the callback. On
        // failure only a toast appears and the records are never requested.
        Map<String, Object> map = new HashMap<String, Object>();
        if (company != null) {
            map.put("companyId", company.getCompanyId());
        }
        addSubscription(ApiRequest.requestMapped(map, "accountBondApiService.queryServicerBond", ConfigBoundModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<ConfigBoundModel>>() {

                    @Override
                    public void call(Result<ConfigBoundModel> result) {
                        hideProgressDialog();
                        if (result.success) {
                            // On success with data, the amounts are shown.
                            if (result.data != null) {
                                // The required amount is inserted into a fixed sentence, while the
                                // paid amount below is set on its own.
                                issueView.setText("单笔扣缴,直至缴满" + result.data.getNeedBond() + "元");
                                alreadyPayView.setText(result.data.getBond());
                            }
                            //获取交易记录
                            loadTransactRecords();
                        } else {
                            ToastUtil.showDefaultToast(MoreDepositDetailActivity.this, result.message);
                        }
                    }
                }));


    }

    /**
     * 设置title的颜色
     */
    private void applyTitleColor() {
        // Same theme-to-colour mapping as the other deposit screen; a null or unknown name leaves
        // the title bar unchanged.
        if (AppConfig.themeColor != null) {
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
