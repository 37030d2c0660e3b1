/*
 * Lists the merchants the user has joined and reloads them from
 * companyService_pc.queryJoinCompanyInfo on every onResume, on pull-to-refresh and from the reload
 * button. The companies field backs the adapter, and loadCompanies clears and refills it in place.
 * Tapping a row fetches that company again from companyService_pc.queryServicerCompanyInfo and
 * opens a screen chosen by its joinState and auditResult. The add button checks the loaded list
 * against a limit of three and against pending, exclusive or quitting states before it opens the
 * search screen; a blocked case explains itself in a MessageDialog.
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.dialog.MessageDialog;
import com.dorbedor.app.activity.search.SearchCorporateActivity;
import com.dorbedor.app.adapter.CompanyListAdapter2;
import com.dorbedor.app.model.CompanyModel;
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
 * 所属商户
 */
@ContentView(R.layout.activity_belongcompany)
public class BelongCompanyActivity extends BaseFragmentActivity implements MyListView.XListViewListener{
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.belong_listview)
    MyListView listView;
    /**
     * The same instance is handed to CompanyListAdapter2, so it is changed in place with clear and
     * addAll and is not reassigned after initData.
     */
    List<CompanyModel> companies;
    private CompanyListAdapter2 adapter;
    @ViewInject(R.id.tv_addcompany)
    TextView addCompanyText;
    @ViewInject(R.id.NoDataLayout)
    LinearLayout noDataLayout;
    private MessageDialog tipDialog;
    /**
     * The last tapped company, set in OnItemClick before its detail request is sent.
     */
    private CompanyModel selectedCompany;
    @ViewInject(R.id.include_title)
    RelativeLayout titleLayout;

    /**
     * Reset to true at the start of each addCompany call and set to false by the first blocking
     * state found in the loop; read only by the final navigation check.
     */
    private boolean canJoin = true;


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        titleText.setText("商户");
        companies = new ArrayList<CompanyModel>();
        adapter = new CompanyListAdapter2(BelongCompanyActivity.this,companies);
        listView.setAdapter(adapter);
        // Pull-down refresh calls onRefresh; load-more is switched off and its footer hidden,
        // since the whole list comes back from one request without paging parameters.
        listView.setXListViewListener(this);
        listView.setGoneFooter(true);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // The theme colour is applied once during setup, not on each resume.
        applyTitleTheme();
    }

    @Override
    public void onRefresh() {
        loadCompanies();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, so changes made on screens it opened
        // show up without a manual refresh.
        loadCompanies();
    }

    @Event(R.id.backImg)
    private void back(View view){
        finish();
    }

    @Event(R.id.tv_addcompany)
    private void addCompany(View view){
        canJoin = true;
        // Exactly three companies counts as the limit; any other size walks the list looking for a
        // blocking state.
        if (companies == null || companies.size() != 3){
            for (CompanyModel companyModel : companies){
                // Checks run per entry in this order, and the first match wins: joinState "1",
                // then exclusiveFlag "1", "4" and "5". Example: joinState "1" on the second entry
                // shows the pending-review message and stops the loop there. Each entry needs
                // non-null joinState and exclusiveFlag, since equals is called on them.
                if (companyModel.getJoinState().equals("1")){
                    tipDialog = new MessageDialog(BelongCompanyActivity.this, dialogClickListener);
                    tipDialog.show("当前有待审核的商户，处理完成后才能申请加入其它商户。", true);
                    canJoin = false;
                    break;
                }
                if (companyModel.getExclusiveFlag().equals("1")){
                    tipDialog = new MessageDialog(BelongCompanyActivity.this, dialogClickListener);
                    tipDialog.show("您已加入的商户有唯一性条款，无法再加入其他商户。", true);
                    canJoin = false;
                    break;
                }
                if (companyModel.getExclusiveFlag().equals("4")){
                    tipDialog = new MessageDialog(BelongCompanyActivity.this, dialogClickListener);
                    tipDialog.show("您退出公司申请中，无法再加入其他商户。", true);
                    canJoin = false;
                    break;
                }
                if (companyModel.getExclusiveFlag().equals("5")){
                    tipDialog = new MessageDialog(BelongCompanyActivity.this, dialogClickListener);
                    tipDialog.show("您退出公司拒绝待确认中，无法再加入其他商户。", true);
                    canJoin = false;
                    break;
                }
            }


        }else {
            // At the limit only the message is shown; canJoin stays true here, and the size test
            // below is what keeps the search screen from opening.
            tipDialog = new MessageDialog(BelongCompanyActivity.this, dialogClickListener);
            tipDialog.show("您添加的商户已达上限，请先选择退出已经入的商户后再来申请加入其他商户。", true);
        }

        // Both conditions must hold. Example: two companies with no flags set opens
        // SearchCorporateActivity; two companies where one has exclusiveFlag "1" shows only the
        // dialog.
        if (companies.size() < 3 && canJoin){
            Intent intent = new Intent(this,SearchCorporateActivity.class);
            startActivity(intent);
        }

    }
    /**
     * 查询公司数据
     */
    private void loadCompanies(){
        showProgressDialog(this,"正在查询...");
        // The TypeToken captures List<CompanyModel> so the list reply can be parsed with its
        // element type.
        Type listType = new TypeToken<List<CompanyModel>>(){}.getType();
        Map<String,Object> params = new HashMap<>();
        addSubscription(ApiRequest.requestMappedList(params, "companyService_pc.queryJoinCompanyInfo", listType,CompanyModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<CompanyModel>>>() {
                    @Override
                    public void call(Result<List<CompanyModel>> result) {
                        hideProgressDialog();
                        // Ends the pull-refresh state whether or not the call succeeded.
                        listView.stopRefresh();
                        if (result.success){
                            if (result.data != null){
                                List<CompanyModel> datas = result.data;
                                if (datas != null){
                                    // Clearing and refilling the shared list, then calling
                                    // notifyDataSetChanged, replaces the rows without creating a
                                    // new adapter.
                                    companies.clear();
                                    companies.addAll(datas);
                                    adapter.notifyDataSetChanged();
                                    listView.setVisibility(View.VISIBLE);
                                    addCompanyText.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                }
                            }else {
                                // With no data the list is hidden but the add button stays
                                // visible, so a user with no merchants can still apply to one.
                                listView.setVisibility(View.GONE);
                                addCompanyText.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                            }

                        }else {
                            // A failed call shows the server message and swaps to the no-data
                            // layout; the add button is hidden, so joining waits for a successful
                            // load.
                            ToastUtil.showDefaultToast(BelongCompanyActivity.this,result.message);
                            noDataLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            addCompanyText.setVisibility(View.GONE);
                        }
                    }
                })
        );
    }

    @Event(value = R.id.belong_listview,type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id){
        // Position 0 is not a company row. List position p maps to companies index p - 1, so a tap
        // at position 1 opens companies[0].
        if (position < 1 || companies == null || companies.size() < 1){
            return;
        }
        selectedCompany = companies.get(position - 1);
        if (selectedCompany != null){
            openCompanyDetail(selectedCompany);
        }
    }
    /**
     * 打开商户详情页
     */
    private void openCompanyDetail(final CompanyModel model){
        // Fetches fresh details instead of using the list entry, then routes on the returned
        // joinState: "3" and "5" open CompanyDetailActivity, "1" opens CompanyStatusActivity and
        // "4" opens QuitCompanyDetailActivity.
        showProgressDialog(this,"正在获取信息...");
        Map<String,Object> params = new HashMap<>();
        params.put("companyId",model.getCompanyId());
        addSubscription(ApiRequest.requestMapped(params, "companyService_pc.queryServicerCompanyInfo",CompanyModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<CompanyModel>>() {
                    @Override
                    public void call(Result<CompanyModel> result) {
                        hideProgressDialog();
                        if (result.success){
                            if (result.data != null){
                                if (result.data.getJoinState().equals("3")){
                                    // Each target screen receives the fetched CompanyModel as the
                                    // "company" extra.
                                    startActivity(new Intent(BelongCompanyActivity.this,CompanyDetailActivity.class)
                                            .putExtra("company", result.data));

                                }else if (result.data.getJoinState().equals("1")){
                                    startActivity(new Intent(BelongCompanyActivity.this,CompanyStatusActivity.class)
                                            .putExtra("company", result.data));
                                }else if (result.data.getJoinState().equals("2")){
                                    // For joinState "2" the auditResult decides: "1" opens
                                    // WaitJoinCompanyActivity and "2" opens CompanyStatusActivity.
                                    // Any other auditResult, like any unlisted joinState, opens
                                    // nothing.
                                    if (result.data.getAuditResult().equals("1")){
                                        startActivity(new Intent(BelongCompanyActivity.this,WaitJoinCompanyActivity.class)
                                                .putExtra("company", result.data));
                                    }else if (result.data.getAuditResult().equals("2")){
                                        startActivity(new Intent(BelongCompanyActivity.this,CompanyStatusActivity.class)
                                                .putExtra("company", result.data));
                                    }
                                }else if (result.data.getJoinState().equals("4")){

                                     startActivity(new Intent(BelongCompanyActivity.this,QuitCompanyDetailActivity.class)
                                             .putExtra("company", result.data));

                                }else if (result.data.getJoinState().equals("5")){

                                     startActivity(new Intent(BelongCompanyActivity.this,CompanyDetailActivity.class)
                                           .putExtra("company", result.data));
                                }


                            }

                        }else {
                            ToastUtil.showDefaultToast(BelongCompanyActivity.this, result.message);
                        }
                    }
                })
        );

    }
    @Event(R.id.reloadButton)
    private void onRefreshAgain(View view){
        loadCompanies();
    }

    /**
     * 设置网络
     */
    @Event(R.id.goSetButton)
    private void goSetNework(View view){
        // Opens the system settings screen so the user can fix connectivity before retrying with
        // the reload button.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * Closes the tip dialog from its tv_enter button and drops the reference, so addCompany builds
     * a new dialog next time.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_enter:
                    if (tipDialog != null){
                        tipDialog.dismiss();
                        tipDialog = null;
                    }
                    break;
            }
        }
    };
    /**
     * The title bar colour follows the theme name in AppConfig.themeColor. A null or unknown name
     * keeps the layout's default background.
     */
    private void applyTitleTheme() {
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (AppConfig.themeColor != null){
            switch (AppConfig.themeColor){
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

            }
        }

    }

}
