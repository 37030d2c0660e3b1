/*
 * Runs a keyword search over the user's orders and opens the matching order's detail screen when a
 * row is tapped. The text box and the button next to it start a search. Each search posts the
 * keyword with a 1-based page number, and parseSearchResult appends the returned rows to
 * resultList, which the adapter shows. The list then pages forward through onLoadMore until the
 * paginator's total is reached. The loading flag allows only one request at a time, and
 * showStateView switches between the list, an empty-result view and a network-error view.
 */
package com.dorbedor.app.activity.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.work.EhelpOrderDetailActivity;
import com.dorbedor.app.activity.work.GoodsOrderDetailActivity;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.adapter.SearchResultAdapter;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.Paginator;
import com.dorbedor.app.model.RespondModel;
import com.dorbedor.app.model.SearchResultModel;
import com.dorbedor.app.model.ZhongBaoModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.popup.WorkRequestPopup;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyListView;
import com.dorbedor.app.view.SearchEditText;
import com.telrirex.work.WorkLauncher;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.popup_search)
public class SearchActivity extends BaseFragmentActivity implements MyListView.XListViewListener{
    /**
     * Text field whose content, with all spaces removed, is sent as the search keyword.
     */
    @ViewInject(R.id.searchText)
    private SearchEditText searchEdit;
    /**
     * Button whose text switches between the search label and the cancel label as the search box
     * fills or empties; its click handler acts on whichever label it shows.
     */
    @ViewInject(R.id.cancelText)
    private TextView cancelText;
    @ViewInject(R.id.searchList)
    private MyListView searchList;
    private Dialog loadingDialog;
    @ViewInject(R.id.noDataLayout)
    private LinearLayout noDataLayout;

    /**
     * Error footer with refresh and network-settings actions, shown by showStateView(0).
     */
    View noDataView;
    /**
     * Empty-result footer, shown by showStateView(1) only when the first page comes back with no
     * rows.
     */
    View noNewOrderView;

    TextView refreshText;
    TextView setNetworkText;
    /**
     * Adapter over resultList itself, so adding to or clearing resultList followed by
     * notifyDataSetChanged is how the list is updated.
     */
    public SearchResultAdapter searchAdapter=null;
    /**
     * 1-based page of the next request; parseSearchResult moves it forward only after a page
     * arrives and more pages remain.
     */
    public int page = 1;
    int pageSize = 10;
    /**
     * Rows from all pages loaded so far for the current keyword, in the order they arrived.
     */
    List<SearchResultModel> resultList=null;
    RespondModel<List<SearchResultModel>> respondModel=null;

    @ViewInject(R.id.explainLinear)
    private LinearLayout explainLinear;

    Paginator paginator = null;

    /**
     * True when no request is running; getSearchResult sets it false before posting, and onError
     * and onFinished set it back to true.
     */
    boolean loading = true;
    @Override
    @SuppressLint("InflateParams")
    protected void initViews() {
        super.initViews();
        loadingDialog = LoadingDialogs.createLoadingDialogForActivity(this);
        // Footers are inflated with no parent because ListView.addFooterView attaches them itself.
        View view = LayoutInflater.from(this).inflate(
                R.layout.list_nodata, null);
        noDataView = view.findViewById(R.id.NoDataLayout);
        View view1 = LayoutInflater.from(this).inflate(
                R.layout.list_noorder, null);
        noNewOrderView = view1.findViewById(R.id.NoNewOrderLayout);
        refreshText = (TextView) noDataView.findViewById(R.id.refresh);
        setNetworkText = (TextView) noDataView.findViewById(R.id.setNetwork);
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        setNetworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(
                        android.provider.Settings.ACTION_SETTINGS);
                startActivity(mIntent);
            }
        });
        // Footers are added as not selectable, so taps on the error or empty views are not passed
        // to OnItemClick as rows.
        searchList.addFooterView(view, null, false);
        searchList.addFooterView(view1, null, false);
        noDataView.setVisibility(View.GONE);
        noNewOrderView.setVisibility(View.GONE);
        // The list must exist before the adapter is built on it, because later code fills and
        // clears this same instance.
        resultList = new ArrayList<>();
        searchAdapter = new SearchResultAdapter(this,resultList);
        searchList.setAdapter(searchAdapter);
        searchList.setXListViewListener(this);
        // Pull-to-refresh and load-more stay off until a search returns rows; parseSearchResult
        // enables them.
        searchList.setPullLoadEnable(false);
        searchList.setPullRefreshEnable(false);
        searchList.setGoneFooter(true);


        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, switches the button to the search
                // label.
                if (!s.toString().equals("")){
                    cancelText.setText("搜索");
                }else{
                    cancelText.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")){
                    cancelText.setText("搜索");
                }else{
                    cancelText.setText("取消");
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by the label the button shows, not by the field's content,
                // so both must stay in step through the watcher above.
                if (cancelText.getText().toString().equals("取消")){
                    finish();
                }else if (cancelText.getText().toString().equals("搜索")){
                    // A new search starts from page 1, which also makes getSearchResult clear the
                    // earlier rows before posting.
                    page = 1;
                    searchList.setGoneFooter(true);
                    getSearchResult(true);
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {
        // Rows are cleared here before the request starts, so the list is empty while the first
        // page reloads.
        page = 1;
        if (resultList != null
                && resultList.size()>0){
            resultList.clear();
            searchAdapter.notifyDataSetChanged();
        }
        getSearchResult(false);

    }

    @Override
    public void onLoadMore() {
        // Requests the page stored in page, which parseSearchResult already moved forward after
        // the previous page.
        getSearchResult(false);

    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.searchList)
    private void OnItemClick(AdapterView<?> parent, View view,
                             int position, long id) {
            // Adapter positions are one ahead of resultList indexes, so position 1 reads
            // resultList.get(0).
            SearchResultModel searchResultModel=resultList.get(position-1);
            // An order of type "7200" with doWorkFlag "0" only shows a popup with its visit date
            // and opens nothing.
            if ("7200".equals(searchResultModel.getOrderType())&&"0".equals(searchResultModel.getDoWorkFlag())){
                WorkRequestPopup popup = new WorkRequestPopup(this, "开访时间："+searchResultModel.getDoWorkDate());
                popup.setTitle("该订单暂未到开访时间");
                popup.show(view);
            }else{
                // Orders with dealStat "03" or "02" only raise a toast; this check runs before any
                // routing to a detail screen.
                if ("03".equals(searchResultModel.getDealStat())
                        || "02".equals(searchResultModel.getDealStat())) {//已注销或已撤单
                    ToastUtil.showDefaultToast(this,"已注销或已撤单订单无法查看");
                }else if ("4".equals(searchResultModel.getSourceCode())&&"04".equals(searchResultModel.getDealStat())) {
                    Intent intent2 = new Intent(this,
                            PageWebViewNewActivity.class);
                    intent2.putExtra("title", "查勘");
                    intent2.putExtra("orderCompany", "didi");
                    intent2.putExtra(
                            "url",
                            ServerConfig.h5BaseUrl
                                    + "ticket="
                                    + AppConfig.sessionId
                                    + "&orderId="
                                    + searchResultModel.getDdTaskId());
                    startActivity(intent2);
                }else {
                    openOrderDetail(position);
                }
            }

    }



    /**
     * Takes the same adapter position as OnItemClick and subtracts one to reach the row. Rows are
     * routed in this order: sourceCode "8" first, then serviceId 1 or 7, then serviceId 5. A row
     * that matches none of these opens nothing.
     */
    private void openOrderDetail(int position){
        if(resultList.get(position-1).getSourceCode().equals("8")){
            // For sourceCode "8", the case number is first exchanged with the server for a token
            // and a task id, and the work module starts only after that reply.
            String url = ServerConfig.orderBaseUrl + "zb/getZbTaskId.jhtml";
            Map<String,String> map = new HashMap<>();
            map.put("caseNo",resultList.get(position-1).getCaseNo());
            // The request runs on the io scheduler and the reply is handled on the main thread,
            // where toasts and starting screens are allowed.
            ApiRequest.requestWithAltToken(url,JsonUtils2.toJson(map), ZhongBaoModel.class)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<Result<ZhongBaoModel>>() {
                        @Override
                        public void call(Result<ZhongBaoModel> result) {

                            // A null result and an unsuccessful one give the same toast, so the
                            // user sees one message for both.
                            if (result!=null){
                                if (result.success){
                                    ZhongBaoModel zbModel=result.data;
                                    String token=zbModel.getToken();
                                    String product = "master";
                                    // With product set to "master", the "master" branch runs,
                                    // calling initServer with false before the work module starts.
                                    switch (product) {
                                        case "develop":
                                            WorkLauncher.initServer(SearchActivity.this, "ctw", true);
                                            break;
                                        case "beta":
                                            WorkLauncher.initSdk(SearchActivity.this, "ctw","https://uatckapp.cias.cn/");
                                            break;
                                        case "master":
                                            WorkLauncher.initServer(SearchActivity.this, "ctw", false);
                                            break;
                                        default:
                                            WorkLauncher.initServer(SearchActivity.this, "ctw", true);
                                            break;
                                    }
                                    // If startWorkWithPermissions throws, the error only becomes a
                                    // toast asking the user to retry.
                                    try {
                                        WorkLauncher.startWorkWithPermissions(SearchActivity.this,token,AppConfig.newUserId,zbModel.getZbTaskId());
                                    }catch (Exception e){
                                        ToastUtil.showDefaultToast(SearchActivity.this,"请重新尝试~");
                                    }
                                }else {
                                    ToastUtil.showDefaultToast(SearchActivity.this,"获取token失败,请重新尝试~");
                                }
                            }else {
                                ToastUtil.showDefaultToast(SearchActivity.this,"获取token失败,请重新尝试~");
                            }

                        }
                    });
        }else if(1 == resultList.get(position-1).getServiceId() || 7 == resultList.get(position-1).getServiceId()){
                Intent intent = new Intent(this, OrderDetailActivity.class);
                // Copies the row's fields into a GrabOrderModel so OrderDetailActivity can open it
                // the same way as a grabbed order; serviceId is passed as text, so 7 becomes "7".
                GrabOrderModel grabOrderModel = new GrabOrderModel();
                grabOrderModel.setCaseNo(resultList.get(position-1).getCaseNo());
                grabOrderModel.setOrderNo(resultList.get(position-1).getOrderNo());
                grabOrderModel.setBuyerUserId(resultList.get(position-1).getBuyerUserId());
                grabOrderModel.setBuyerUserName(resultList.get(position-1).getBuyerUserName());
                grabOrderModel.setDealStat(resultList.get(position-1).getDealStat());
                grabOrderModel.setServiceId(resultList.get(position-1).getServiceId()+"");
                grabOrderModel.setIsSimple(resultList.get(position-1).getIsSimple());
                grabOrderModel.setOrderType(resultList.get(position-1).getOrderType());
                // Each listed orderType code gets its own label, for example "71" takes the fifth
                // label, and any other code, null included, falls through to the final default
                // label.
                grabOrderModel.setOrderTypeLabel("0".equals(resultList.get(position-1).getOrderType()) ? "查勘"
                        : "1".equals(resultList.get(position-1).getOrderType()) ? "标的"
                        : "2".equals(resultList.get(position-1).getOrderType()) ? "三者"
                        : "3".equals(resultList.get(position-1).getOrderType()) ? "物损"
                        : "71".equals(resultList.get(position-1).getOrderType()) ? "医院探视"
                        : "72".equals(resultList.get(position-1).getOrderType()) ? "一次性调解" : "车险");
                intent.putExtra("grabOrderModel", grabOrderModel);
                startActivity(intent);
        }else if(5 == resultList.get(position-1).getServiceId()){
            Intent intent;
            // serviceId 5 opens the e-help detail screen only when isEHelpFlag is exactly "1"; any
            // other value, null included, opens the goods order detail screen.
            if ("1".equals(resultList.get(position-1).getIsEHelpFlag())) {
                intent = new Intent(this,
                        EhelpOrderDetailActivity.class);
            } else {
                intent = new Intent(this,
                        GoodsOrderDetailActivity.class);
            }
            intent.putExtra("orderNo", resultList.get(position-1).getOrderNo());
            intent.putExtra("caseNo", resultList.get(position-1).getCaseNo());
            intent.putExtra("transportType",resultList.get(position-1).getTransportType());
            startActivity(intent);
        }
    }


    // 搜索列表
    public void getSearchResult(final boolean refresh) {
        // If a request is already running, the call does nothing, so repeated button taps or
        // scroll events cannot send overlapping requests.
        if (loading) {
            if (loadingDialog != null){
                loadingDialog.show();
            }
            loading = false;

            // On page 1 the earlier rows are dropped first, so the new results replace them
            // instead of being appended after them.
            if (page == 1) {
                if (resultList != null && resultList.size() > 0){
                    if (searchAdapter != null){
                        resultList.clear();
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }
            noDataLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            noNewOrderView.setVisibility(View.GONE);

                String url = ServerConfig.orderBaseUrl + "hyorder/indexKeySearch.jhtml";
                AppRequestParams params = new AppRequestParams(this,url);

            // Spaces are removed anywhere in the keyword, for example "ab 12" is sent as "ab12";
            // the adapter gets the same string in parseSearchResult.
            params.addParameter("keyWords", searchEdit.getText().toString().replaceAll(" ", ""));
            params.addParameter("page",page+"");
            params.addParameter("pageSize",pageSize+"");


            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {

                }

                @Override
                public void onError(Throwable ex,
                                    boolean isOnCallback) {
                    Log.e("请求失败", ex.toString() + "==");
                    loading = true;
                    searchList.stopRefresh();
                    searchList.stopLoadMore();
                    // An error on page 1 clears the list and shows the network-error footer. An
                    // error while loading more, when page is above 1, only hides the state views
                    // and keeps the rows already shown.
                    showStateView(page == 1 ? 0 : 2);
                }

                @Override
                public void onSuccess(String result) {
                    Log.e("请求成功", result + "==");
                    parseSearchResult(result);
                }

                @Override
                public void onFinished() {
                    // onFinished closes the dialog and releases the loading flag for both success
                    // and error, so another search can start either way.
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    loading = true;
                }
            });
        }
    }

    // 解析列表数据
    private void parseSearchResult(String requestResult) {
        // Both pull indicators are stopped first, whatever the reply contains, so neither spinner
        // is left running.
        searchList.stopRefresh();
        searchList.stopLoadMore();
        // A reply that does not parse yields null, which goes to the last branch and only hides
        // the state views.
        respondModel= GsonUtils2.fromJson(requestResult,new TypeToken<RespondModel<List<SearchResultModel>>>(){});
        if (respondModel != null) {
            // 成功
            if ("0000".equals(respondModel.getResultCode())) {
                List<SearchResultModel> resultObject = respondModel.getResultObject();
                paginator = respondModel.getPaginator();
                if (resultObject != null && resultObject.size() > 0)
                {
                    resultList.addAll(resultObject);
                    // Load-more is enabled only while page is below totalPages. For example, with
                    // 3 total pages, loading page 1 moves page to 2 and enables load-more, and
                    // loading page 3 leaves page at 3 and turns load-more off.
                    if (paginator != null
                            && page < paginator.getTotalPages()) {
                        page++;
                        searchList.setPullLoadEnable(true);
                        searchList.setPullRefreshEnable(true);
                        searchList.setGoneFooter(false);
                        noNewOrderView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);
                    } else {
                        searchList.setPullLoadEnable(false);
                        searchList.setPullRefreshEnable(true);
                        searchList.setGoneFooter(true);

                    }
                } else {
                    searchList.setPullLoadEnable(false);
                    searchList.setPullRefreshEnable(true);
                    searchList.setGoneFooter(true);

                }
                // The adapter gets the keyword only after a successful reply, matching the text
                // that produced the rows now shown.
                searchAdapter.setKeyword(searchEdit.getText().toString().replaceAll(" ", ""));
                searchAdapter.notifyDataSetChanged();
                // Counts all rows loaded so far, so a later empty page still leaves the explain
                // bar and the list visible.
                if (searchAdapter.getCount()>0){
                    explainLinear.setVisibility(View.VISIBLE);
                    showStateView(2);
                }else {
                    explainLinear.setVisibility(View.GONE);
                    showStateView(1);
                }
            } else if("3333".equals(respondModel.getResultCode())){
                // Result code "3333" logs the user out through AuthUtils and changes no list state
                // here.
                AuthUtils.logoutOnExpire(this);
            } else {
                searchList.setPullLoadEnable(false);
                searchList.setPullRefreshEnable(true);
                searchList.setGoneFooter(true);

                // Any other result code is treated like an empty result, which shows the
                // empty-result view only when page is 1 and no rows are loaded.
                showStateView(1);
            }
        } else {
            showStateView(2);
        }
    }

    // 显示列表加载状态
    private void showStateView(int state) {
        // State 0 is a failed first-page request, state 1 is an empty or failed result, and state
        // 2 hides both state footers and leaves the rows as they are.
        switch (state) {
            case 0:
                // The null check lets this run even before initViews has created the list.
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                if (resultList.size() > 0) {
                    resultList.clear();
                    searchAdapter.notifyDataSetChanged();
                }
                explainLinear.setVisibility(View.GONE);
                noNewOrderView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                searchList.setPullLoadEnable(false);
                searchList.setGoneFooter(true);
                break;
            case 1:
                noDataView.setVisibility(View.GONE);
                searchList.setPullLoadEnable(false);
                searchList.setGoneFooter(true);
                // The empty-result view shows only for a first-page search that left resultList
                // empty; otherwise the rows loaded earlier stay and the explain bar stays visible.
                if (page == 1 && (resultList != null && resultList.size()==0)) {
                    noNewOrderView.setVisibility(View.VISIBLE);
                    explainLinear.setVisibility(View.GONE);
                } else {
                    noNewOrderView.setVisibility(View.GONE);
                    explainLinear.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // State 2 leaves the explain bar and load-more settings as the caller set them.
                noNewOrderView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                break;
        }
    }
}
