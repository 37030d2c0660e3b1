/*
 * Shows a company's deposit: the paid amount, then a paged, pull-to-refresh list of transaction
 * records. initData binds the adapter to transactRecords and calls loadBondInfo, whose success
 * callback calls loadTransactRecords, so records load after the amount. The progress dialog opened
 * in loadBondInfo stays up on success and is closed by the record callback, so one dialog covers
 * both requests. onRefresh resets pageNumber to 1, onLoadMore reuses it, and loadTransactRecords
 * advances it only after a full page.
 */
package com.dorbedor.app.activity.company;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.TransactRecordAdapter;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.model.ConfigBoundModel;
import com.dorbedor.app.model.TransactRecordModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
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

@ContentView(R.layout.activity_onetimepositdetail)
public class OneTimePositDetailActivity extends BaseFragmentActivity implements MyListView.XListViewListener {

    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.record_listview)
    MyListView recordListView;
    @ViewInject(R.id.tv_already_pay)
    TextView alreadyPayView;
    @ViewInject(R.id.NoDataLayout)
    LinearLayout noDataLayout;
    private CompanyModel company;
    /**
     * Same instance as the adapter's data, so it is cleared or appended in place and each change
     * is followed by notifyDataSetChanged.
     */
    List<TransactRecordModel> transactRecords = null;
    public TransactRecordAdapter mTransactRecordAdapter = null;

    /**
     * Sent as "rows" and compared with each page's size to decide whether load-more stays enabled.
     */
    private int pageSize = 10;
    /**
     * The next page to request; the value 1 also makes loadTransactRecords clear the current rows.
     */
    private int pageNumber = 1;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData() {
        super.initData();
        // May be null, in which case both requests are sent without companyId.
        company = (CompanyModel) getIntent().getSerializableExtra("company");
        transactRecords = new ArrayList<>();
        mTransactRecordAdapter = new TransactRecordAdapter(this, transactRecords);
        recordListView.setAdapter(mTransactRecordAdapter);
        recordListView.setXListViewListener(this);
        recordListView.setPullLoadEnable(true);
        recordListView.setPullRefreshEnable(true);
        recordListView.setGoneFooter(true);
        // Only the amount is requested here; records are requested from its success callback.
        loadBondInfo();
        titleView.setText("保证金");
    }


    @Event(R.id.back_top)
    private void back(View view) {
        finish();
    }

    private void loadTransactRecords() {
        // Clearing only on page 1 makes refresh replace the rows while load-more appends to them.
        if (pageNumber == 1) {
            if (transactRecords != null && transactRecords.size() > 0) {
                transactRecords.clear();
                mTransactRecordAdapter.notifyDataSetChanged();
            }
        }
        // The TypeToken subclass captures the generic list type so Gson can parse
        // List<TransactRecordModel>.
        Type transactRecordType = new TypeToken<List<TransactRecordModel>>() {
        }.getType();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", "" + pageNumber);
        map.put("rows", "" + pageSize);
        if (company != null) {
            map.put("companyId", company.getCompanyId());
        }
        // No progress dialog is opened for this request; the hideProgressDialog in the callback
        // closes the one from loadBondInfo on first load and has nothing to close on refresh or
        // load-more.
        addSubscription(ApiRequest.requestMappedList(map, "accountBondApiService.queryServicerBzjTradeLog", transactRecordType, TransactRecordModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<TransactRecordModel>>>() {
                    @Override
                    public void call(Result<List<TransactRecordModel>> result) {
                        hideProgressDialog();
                        recordListView.stopRefresh();
                        recordListView.stopLoadMore();
                        if (result.success) {
                            // Example: a refresh whose first page is empty finds transactRecords
                            // already cleared, so the no-data layout appears; an empty later page
                            // after earlier rows keeps the list visible.
                            if (result.data != null && (result.data.size() > 0 || transactRecords.size() > 0)) {
                                recordListView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                List<TransactRecordModel> pageRecords = result.data;
                                // Example with pageSize 10: 10 rows advance pageNumber and keep
                                // load-more on with the footer shown; 4 rows leave pageNumber
                                // unchanged and turn load-more off with the footer hidden.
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
                                recordListView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // On failure only the server message is shown, and list and no-data
                            // visibility stay as they were.
                            ToastUtil.showDefaultToast(OneTimePositDetailActivity.this, result.message);
                        }
                    }
                }));
    }

    /**
     * 获取保证金账户信息
     */
    private void loadBondInfo() {
        // Closed in the failure branch below, or on success by the callback of
        // loadTransactRecords.
        showProgressDialog(this, "查询中,请稍等...");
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
                        if (result.success) {
                            // On success with data, the paid amount is shown followed by "￥".
                            if (result.data != null) {
                                // The paid amount is shown followed by "￥", so a bond of "200"
                                // displays as "200￥".
                                alreadyPayView.setText(result.data.getBond() + "￥");
                            }
                            loadTransactRecords();
                        } else {
                            hideProgressDialog();
                            ToastUtil.showDefaultToast(OneTimePositDetailActivity.this, result.message);
                        }
                    }
                }));


    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes loadTransactRecords clear the shown rows before the first page
        // arrives.
        pageNumber = 1;
        loadTransactRecords();
    }

    @Override
    public void onLoadMore() {
        // Uses pageNumber as left by the last full page, which is already the next page to fetch.
        loadTransactRecords();
    }
}
