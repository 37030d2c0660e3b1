/*
 * Searches companies by name and either returns the chosen one to the caller or applies to join
 * it. The search button sends the trimmed text to companyService_pc.searchCompany on an IO thread.
 * On the main thread it refills the shared companies list that the adapter shows. A tap on a row
 * reads that same list. If the screen was started for a result, it sends back the company's name
 * and id as "company" and "idCompany". Otherwise it posts the id to
 * companyService_pc.applyJoinCompany and closes on success.
 */
package com.dorbedor.app.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.CompanyListAdapter;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 搜索商户：从资质认证页选择所属公司（返回 company/idCompany），从所属商户页申请加入
 */
@ContentView(R.layout.activity_search_corporate)
public class SearchCorporateActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.searchEdit)
    EditText searchEdit;
    @ViewInject(R.id.companyListView)
    ListView listView;
    /**
     * Shared by the adapter and the row click handler; it is cleared and refilled in place and
     * never reassigned, so the adapter always sees the same list object.
     */
    private List<CompanyModel> companies = new ArrayList<>();
    private CompanyListAdapter adapter;

    @Override
    protected void initData() {
        titleText.setText("搜索商户");
        adapter = new CompanyListAdapter(this, companies);
        listView.setAdapter(adapter);
    }

    @Event(R.id.backImg)
    private void back(View view) {
        finish();
    }

    @Event(R.id.searchButton)
    private void search(View view) {
        Map<String, Object> params = new HashMap<>();
        // Trimmed so surrounding spaces do not reach the server; an empty box still sends an empty
        // name.
        params.put("companyName", searchEdit.getText().toString().trim());
        showProgressDialog(this, "正在搜索...");
        addSubscription(ApiRequest.requestMappedList(params, "companyService_pc.searchCompany",
                new TypeToken<List<CompanyModel>>(){}.getType(), CompanyModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<CompanyModel>>>() {
                    @Override
                    public void call(Result<List<CompanyModel>> result) {
                        hideProgressDialog();
                        // Cleared before the outcome is checked, so a failed search or null data
                        // leaves an empty list instead of the previous results.
                        companies.clear();
                        if (result.success && result.data != null) {
                            companies.addAll(result.data);
                        } else if (!result.success) {
                            ToastUtil.showDefaultToast(SearchCorporateActivity.this, result.message);
                        }
                        // Runs in every branch so the list view matches the cleared or refilled
                        // data.
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    @Event(value = R.id.companyListView, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CompanyModel company = companies.get(position);
        // getCallingActivity is non-null only when this screen was started with
        // startActivityForResult, so in that case the tap picks the company for the caller instead
        // of applying to join it.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("company", company.getCompanyName())
                    .putExtra("idCompany", company.getCompanyId()));
            finish();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", company.getCompanyId());
        showProgressDialog(this, "正在申请...");
        addSubscription(ApiRequest.requestMapped(params, "companyService_pc.applyJoinCompany", Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        // On failure the server message is shown and the screen stays open so the
                        // user can pick another company.
                        ToastUtil.showDefaultToast(SearchCorporateActivity.this, result.success ? "申请已提交" : result.message);
                        if (result.success) finish();
                    }
                }));
    }
}
