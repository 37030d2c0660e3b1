/*
 * Shows the user's deduction history: a header with the deduction totals and an optional
 * restriction end date, above a paged list that supports pull-to-refresh and load-more. initView
 * wires the views, builds the header, attaches the adapter and starts two separate POST requests.
 * loadDeductInfo fills the header, and loadDeductList appends pages of DeductModel rows to
 * deductList, which was handed to the adapter. Paging state lives in pageIndex, pageSize and the
 * isLoading flag, which lets only one list request run at a time; the list's refresh and load-more
 * callbacks both lead into loadDeductList. A resultCode of "3333" in either response calls
 * AuthUtils.logoutOnExpire.
 */
package com.dorbedor.app.activity.deduct;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.DeductListAdapter;
import com.dorbedor.app.model.DeductModel;
import com.dorbedor.app.model.RespondModel;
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
 * 用途： 扣分历史记录
 */
@ContentView(R.layout.deduct_history)
public class DeductHistoryActivity extends BaseFragmentActivity implements  MyListView.XListViewListener{
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.rightText)
    TextView rightText;
    @ViewInject(R.id.noOrderLayout)
    LinearLayout noOrderLayout;
    @ViewInject(R.id.errorDataLayout)
    LinearLayout errorDataLayout;
    @ViewInject(R.id.refresh)
    TextView refreshText;
    @ViewInject(R.id.setNetwork)
    TextView setNetworkText;
    @ViewInject(R.id.endTimeText)
    TextView endTimeText;
    TextView totalDeductText;
    TextView unOverText;
    TextView deductPromptText;
    @ViewInject(R.id.deductListView)
    private MyListView deductListView;
    private DeductListAdapter deductAdapter;
    /**
     * Page number sent as "page", starting at 1. onRefresh resets it to 1, and loadDeductList
     * advances it only after a full page arrives.
     */
    int pageIndex = 1;
    /**
     * Sent as "limit". A returned page shorter than this is treated as the last page.
     */
    int pageSize = 10;
    private List<DeductModel> deductList = null;
    /**
     * True means idle, so a list request may start. loadDeductList sets it to false before posting
     * and onFinished sets it back, so refresh or load-more gestures made during a request are
     * dropped.
     */
    private boolean isLoading = true;
    boolean showListLayout = false; //标记数据页面是否显示
    @Override
    protected void initView() {
        super.initView();
        titleText.setText(getResources().getString(R.string.deductHistory));
        // The drawable gets bounds from its minimum size because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws a drawable only within the bounds it already has.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.white_exclamation);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        rightText.setCompoundDrawables(rightDrawable, null, null, null);
        rightText.setText(getResources().getString(R.string.history));
        deductList = new ArrayList<DeductModel>();
        // Reloads the list from page 1 through the same path as pull-to-refresh, including its
        // isLoading guard.
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Opens the system Settings screen.
        setNetworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        View view= LayoutInflater.from(this).inflate(R.layout.deduct_list_head,null);
        totalDeductText = (TextView)view.findViewById(R.id.totalDeductText);
        unOverText = (TextView)view.findViewById(R.id.unOverText);
        deductPromptText = (TextView)view.findViewById(R.id.deductPromptText);
        String prompt = getResources().getString(R.string.deductPrompt);
        SpannableString spanStr = new SpannableString(prompt);
        // Colors the characters at indices 9–10 and 21–22 of the prompt string. The offsets are
        // fixed, so editing the deductPrompt text shifts which characters are colored, and a
        // string shorter than 23 characters makes setSpan throw.
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fb620e")),9,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fb620e")),21,23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deductPromptText.setText(spanStr);
        // The header holds totalDeductText and unOverText, so loadDeductInfo writes into it. It is
        // added before setAdapter is called.
        deductListView.addHeaderView(view);
        deductAdapter = new DeductListAdapter(this,deductList);
        deductListView.setAdapter(deductAdapter);
        deductListView.setXListViewListener(this);
        deductListView.setPullLoadEnable(true);
        deductListView.setPullRefreshEnable(true);
        deductListView.setGoneFooter(true);
        // The two requests run independently and may finish in either order. Each one updates
        // different views.
        loadDeductInfo();
        loadDeductList();
    }

    @Override
    protected void onInitData() {

    }

    /**
     * Posts to queryUserDeductInfo and fills the header. On "0000" the totals are copied straight
     * from resultObject, and endTimeText is shown only when userPunishInfoModel and its endTime
     * are both non-empty; otherwise it is hidden. Any JSONException, including one for a missing
     * key (getString throws), ends in the failure toast.
     */
    private  void loadDeductInfo(){
        String url = ServerConfig.webBaseUrl + "userGovern/queryUserDeductInfo.jhtml";
        AppRequestParams params = new AppRequestParams(this,url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result",result+"==");
                try{
                    JSONObject response = new JSONObject(result);
                    // resultCode is checked with has() before getString, so a response without it
                    // does not throw here. Such a response falls to the last else branch, which
                    // reads resultMsg.
                    if(response.has("resultCode")&& "3333".equals(response.getString("resultCode"))){
                        AuthUtils.logoutOnExpire(DeductHistoryActivity.this);
                    }else if(response.has("resultCode")&& "0000".equals(response.getString("resultCode"))){
                        if(TextUtils.isEmpty(response.getString("resultObject"))){
                            ToastUtil.showDefaultToast(DeductHistoryActivity.this,"获取扣分信息失败。");
                        }else{
                            JSONObject resultObject = response.getJSONObject("resultObject");
                            if(resultObject != null ){
                                totalDeductText.setText(resultObject.getString("deductScoreTotal"));
                                unOverText.setText(resultObject.getString("undoneOrderTotal"));
                                if(!TextUtils.isEmpty(resultObject.getString("userPunishInfoModel"))){
                                    JSONObject punishInfo = resultObject.getJSONObject("userPunishInfoModel");
                                    if(punishInfo != null && !TextUtils.isEmpty(punishInfo.getString("endTime"))){
                                         String text = "限制接单两周，限制时效到"+punishInfo.getString("endTime")+"日止。";
                                        SpannableString spanStr = new SpannableString(text);
                                        // The prefix "限制接单两周，限制时效到" is 12 characters and the
                                        // suffix "日止。" is 3, so the span [12, length−3) covers
                                        // exactly the endTime value. For example, a 10-character
                                        // endTime makes a 25-character text and a span from 12 to
                                        // 22. Changing either literal means changing these
                                        // offsets.
                                        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fd7b34")),12,text.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        endTimeText.setVisibility(View.VISIBLE);
                                        endTimeText.setText(spanStr);
                                    }else {
                                        endTimeText.setVisibility(View.GONE);
                                    }
                                }else {
                                    endTimeText.setVisibility(View.GONE);
                                }
                            }else {
                                endTimeText.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        // An empty resultMsg gives an empty toast. A missing resultMsg key throws
                        // and lands in the catch below.
                        ToastUtil.showDefaultToast(DeductHistoryActivity.this, TextUtils.isEmpty(response.getString("resultMsg")) ? "" : response.getString("resultMsg"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtil.showDefaultToast(DeductHistoryActivity.this,"获取扣分信息失败。");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                ToastUtil.showDefaultToast(DeductHistoryActivity.this,"获取扣分信息失败。");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests page pageIndex with pageSize rows and appends the result to deductList. The
     * isLoading guard keeps it to one request at a time, and onFinished clears the guard whichever
     * callback ran.
     */
    private void loadDeductList(){
        if(!isLoading){
            return;
        }
        isLoading = false;
        // On page 1 the old rows are dropped before the request. This makes a refresh replace the
        // list rather than append the same rows again.
        if(pageIndex == 1 && deductList != null && deductList.size() > 0) {
            deductList.clear();
        }
        // Every visibility switch in this method runs only when showListLayout is true; otherwise
        // only the list contents and the pull/footer state change.
        if(showListLayout){
            deductListView.setVisibility(View.VISIBLE);
            errorDataLayout.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);
        }

        String url = ServerConfig.webBaseUrl + "userGovern/queryDeductInfoList.jhtml";
        AppRequestParams params = new AppRequestParams(this,url);
        params.addParameter("page", "" + pageIndex);
        params.addParameter("limit", "" + pageSize);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("===result",result+"==");
                try {
                    JSONObject response = new JSONObject(result);
                    // An empty paginator clears the list and shows resultMsg or a default message.
                    // If the paginator key is missing, getString throws, and the catch at the end
                    // only logs it.
                    if (TextUtils.isEmpty(response.getString("paginator")) || TextUtils.isEmpty("resultObject")) {
                        deductList.clear();
                        deductAdapter.notifyDataSetChanged();
                        ToastUtil.showDefaultToast(DeductHistoryActivity.this, TextUtils.isEmpty(response.getString("resultMsg")) ? "查询订单失败，请稍后再试。" : response.getString("resultMsg"));
                        return;
                    }

                    // The raw string is parsed a second time, with Gson, so that resultObject
                    // arrives as a typed List<DeductModel>.
                    RespondModel<List<DeductModel>> respond = GsonUtils2.fromJson(result, new TypeToken<RespondModel<List<DeductModel>>>(){});
                    if (respond != null && "0000".equals(respond.getResultCode())) {
                        List<DeductModel> list = respond.getResultObject();
                        if (list != null && list.size() > 0) {
                            if(showListLayout) {
                                deductListView.setVisibility(View.VISIBLE);
                                noOrderLayout.setVisibility(View.GONE);
                                errorDataLayout.setVisibility(View.GONE);
                            }

                            deductList.addAll(list);
                            // For example, with pageSize 10, a page of 10 rows moves pageIndex to
                            // 2 and keeps load-more on. A page of 4 turns load-more off and leaves
                            // pageIndex unchanged, so no further page is requested until a
                            // refresh.
                            if (list.size() < pageSize ) {
                                deductListView.setPullLoadEnable(false);
                                deductListView.setPullRefreshEnable(true);
                                deductListView.setGoneFooter(true);
                            } else {
                                pageIndex ++;
                                deductListView.setPullLoadEnable(true);
                                deductListView.setPullRefreshEnable(true);
                                deductListView.setGoneFooter(false);
                            }
                        } else {
                            // An empty page on page 1 means there are no records, so the no-order
                            // layout is used. On later pages it means the previous page was
                            // exactly full and this one is past the end, so only the "no more
                            // data" toast appears.
                            deductListView.setPullLoadEnable(false);
                            deductListView.setPullRefreshEnable(true);
                            deductListView.setGoneFooter(true);
                            if (pageIndex == 1) {
                                if(showListLayout) {
                                    deductListView.setVisibility(View.GONE);
                                    noOrderLayout.setVisibility(View.VISIBLE);
                                    errorDataLayout.setVisibility(View.GONE);
                                }
                            } else {
                                if(showListLayout) {
                                    deductListView.setVisibility(View.VISIBLE);
                                    noOrderLayout.setVisibility(View.GONE);
                                    errorDataLayout.setVisibility(View.GONE);
                                }
                                ToastUtil.showDefaultToast(DeductHistoryActivity.this, "无更多数据");
                            }
                        }
                    }else if(respond != null && "3333".equals(respond.getResultCode())){
                        AuthUtils.logoutOnExpire(DeductHistoryActivity.this);
                    } else {
                        // Any other result code or a null parse turns load-more off. The error
                        // layout replaces the list only when nothing is loaded yet; rows already
                        // shown stay visible.
                        deductListView.setGoneFooter(true);
                        deductListView.setPullLoadEnable(false);
                        if (deductList == null || deductList.size() <= 0) {
                            if(showListLayout) {
                                deductListView.setVisibility(View.GONE);
                                noOrderLayout.setVisibility(View.GONE);
                                errorDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if(showListLayout) {
                                deductListView.setVisibility(View.VISIBLE);
                                noOrderLayout.setVisibility(View.GONE);
                                errorDataLayout.setVisibility(View.GONE);
                            }
                        }
                        ToastUtil.showDefaultToast(DeductHistoryActivity.this, respond == null ? "查询订单失败，请稍后再试。" : respond.getMessage());
                    }
                    // Reached by every branch above, including the logout branch, so the adapter
                    // sees whatever rows were added.
                    deductAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport or server error follows the same rule as the failure branch above:
                // the error layout appears only when no rows are loaded yet.
                deductListView.setGoneFooter(true);
                deductListView.setPullLoadEnable(false);
                if (deductList == null || deductList.size() <= 0) {
                    if(showListLayout) {
                        deductListView.setVisibility(View.GONE);
                        noOrderLayout.setVisibility(View.GONE);
                        errorDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(showListLayout) {
                        deductListView.setVisibility(View.VISIBLE);
                        noOrderLayout.setVisibility(View.GONE);
                        errorDataLayout.setVisibility(View.GONE);
                    }
                }
                ToastUtil.showDefaultToast(DeductHistoryActivity.this, "查询订单失败，请稍后再试。");
                deductAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after the request ends, whatever the outcome. Resetting isLoading here is
                // what lets the next refresh or load-more run, and the two stop calls end the
                // list's refresh and load-more indicators.
                isLoading = true;
                deductListView.stopRefresh();
                deductListView.stopLoadMore();
            }
        });
    }
    @Event(R.id.backBtn)
    private void back(View v){
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }
    @Override
    public void onRefresh() {
        // Restarts paging at page 1 and turns load-more back on, since a short or failed page had
        // turned it off. While a request is in flight the refresh is dropped and pageIndex is kept.
        if(!isLoading){
            return;
        }
        pageIndex = 1;
        deductListView.setPullLoadEnable(true);
        deductListView.setPullRefreshEnable(true);
        loadDeductList();
    }

    @Override
    public void onLoadMore() {
        loadDeductList();
    }
}
