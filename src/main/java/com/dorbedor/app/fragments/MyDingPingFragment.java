/*
 * Loads pages of comment records from the queryMyComment endpoint into a list that supports
 * pull-to-refresh and pull-to-load-more. onAfterOnCreateView builds the adapter and two footer
 * views. switchFrament, onRefresh and onLoadMore all go through getDianpingResult, which posts
 * pageNo and pageSize and appends the parsed rows to the shared list. The isOverRequest flag lets
 * only one request run at a time, and pageNo advances only after a full page. setPageState then
 * chooses which footer to show: the network-error footer, the empty footer, or neither.
 */
package com.dorbedor.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.adapter.MyCreditDianpingAdapter;
import com.dorbedor.app.listener.SwitchFragmentListener;
import com.dorbedor.app.model.MyCreditDianpingModel;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements both the list's pull callbacks and the fragment-switch callback, so user gestures and
 * host switching trigger the same loader.
 */
@SuppressLint("InflateParams")
@ContentView(R.layout.mycreditdianping)
public class MyDingPingFragment extends BaseFragment implements MyListView.IXListViewListener, SwitchFragmentListener {

    /**
     * Filled by xUtils view injection from the mycreditdianping layout. onAfterOnCreateView
     * dereferences it, so injection must have happened by then.
     */
    @ViewInject(R.id.myCreditDianpingList)
    private MyListView myCreditDianpingList ;

    MyCreditDianpingAdapter myCreditDianpingAdapter;

    Context context;

    //无数据页面
    View footNoData,footNoOrder;
    TextView refresh;
    TextView setNetwork;

    /**
     * Backing rows for the adapter. Code changes this list in place with addAll and clear and then
     * calls notifyDataSetChanged, rather than replacing it.
     */
    List<MyCreditDianpingModel> list;

    /**
     * 1-based page number sent with the next request. onRefresh resets it to 1, and it is
     * incremented only when a reply fills a whole page.
     */
    private int pageNo=1;
    /**
     * Rows requested per page; a reply shorter than this is treated as the last page.
     */
    int pageSize=10;

    /**
     * True while no request is in flight. getDianpingResult clears it before posting and
     * onFinished sets it back, so calls made in between are ignored.
     */
    private boolean isOverRequest = true;

    @Override
    protected void onBeforeOnCreateView() {

    }

    @Override
    protected void onAfterOnCreateView() {
        super.onAfterOnCreateView();

        // The footer inflation and the adapter below use the host activity as context, so this
        // must run while the fragment is attached.
        context = getActivity();
        list = new ArrayList<MyCreditDianpingModel>();
        //无数据提示
        View footNoDataParent = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_nodata, null);
        // The inflated parent is what goes into the list as a footer; the inner NoDataLayout is
        // what gets shown or hidden later.
        footNoData = footNoDataParent.findViewById(R.id.NoDataLayout);

        // Second footer, for an empty result; its label and top icon are set once here.
        View footNoOrderParent =LayoutInflater.from(getActivity()).inflate(R.layout.list_noorder,null);
        footNoOrder=footNoOrderParent.findViewById(R.id.NoNewOrderLayout);
        TextView noOrderText = (TextView) footNoOrderParent.findViewById(R.id.noOrderText);
        noOrderText.setText("暂无任何点评");
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.no_dianping);
        if (drawable != null) {
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noOrderText.setCompoundDrawables(null, drawable, null, null);
        }

        refresh = (TextView) footNoData.findViewById(R.id.refresh);
        setNetwork = (TextView) footNoData.findViewById(R.id.setNetwork);

        // Retry from the error footer goes through onRefresh, so it restarts at page 1 and is
        // ignored while a request is still running.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Opens the system settings screen so the user can change connectivity.
        setNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });

        // Both footers are attached once and never removed; later code only toggles the visibility
        // of their inner layouts. The false argument makes them not selectable.
        myCreditDianpingList.addFooterView(footNoDataParent, null, false);
        myCreditDianpingList.addFooterView(footNoOrderParent, null, false);

        footNoData.setVisibility(View.GONE);
        footNoOrder.setVisibility(View.GONE);

        myCreditDianpingAdapter = new MyCreditDianpingAdapter(context,list);

        myCreditDianpingList.setAdapter(myCreditDianpingAdapter);
        myCreditDianpingList.setXListViewListener(this);//设置pull&push事件
        myCreditDianpingList.setPullLoadEnable(true);//可加载
        myCreditDianpingList.setPullRefreshEnable(true);//可刷新
        // Keeps the list's own load-more footer hidden until a reply shows there may be another
        // page.
        myCreditDianpingList.setGoneFooter(true);
    }

    /**
     * Fetches the current pageNo without clearing the list, so the result is appended to whatever
     * is already loaded.
     */
    @Override
    public void switchFrament(int FRAGMENT, Boolean isFirst, String extras) {

        getDianpingResult(false);
    }

    @Override
    public void onRefresh() {

        // Resetting before the request makes the reply replace the rows instead of appending. If a
        // request is still running, nothing is reset and that request's reply ends the refresh.
        if(!isOverRequest){
            return;
        }
        pageNo=1;
        if(list!=null&&list.size()>0){
            list.clear();
            myCreditDianpingAdapter.notifyDataSetChanged();
        }
        getDianpingResult(false);
    }

    /**
     * After a full page, onSuccess has already moved pageNo forward, so this asks for the next
     * page. After a short page, pageNo stays where it was and load-more is switched off.
     */
    @Override
    public void onLoadMore() {

        getDianpingResult(false);
    }

    /**
     * All loads go through here. If a request is still in flight the call does nothing; otherwise
     * it hides both footers, closes the guard and posts pageNo and pageSize as strings.
     */
    public void getDianpingResult(boolean isShow) {
        if (isOverRequest) {
            isOverRequest = false;
            footNoData.setVisibility(View.GONE);
            footNoOrder.setVisibility(View.GONE);

            String url = PathConfigUtils.ctAppAccountUrl + "queryMyComment";
            MyRequestParams params = new MyRequestParams(getActivity(), url);
            params.addParameter("pageNo", pageNo + "");
            params.addParameter("pageSize", pageSize + "");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("请求成功", result + "===");
                    // Both indicators are stopped because the same callback serves pull-down
                    // refresh and pull-up load.
                    myCreditDianpingList.stopRefresh();//下拉
                    myCreditDianpingList.stopLoadMore();//上拖
                    Log.e("result", result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // catchValue returns "" for a missing code, so a reply without one falls
                        // through to the final else.
                        if (catchValue(obj,"code").equals("success")) {
                            // The "list" field is read as text and parsed by Gson into model
                            // objects.
                            List<MyCreditDianpingModel> tempList=JSONUtils.fromJson(catchValue(obj,"list"), new TypeToken<List<MyCreditDianpingModel>>() {
                            });
                            if (tempList!=null&&tempList.size()>0){
                                list.addAll(tempList);
                                // Example with pageSize 10: a reply of 10 rows keeps load-more on
                                // and moves pageNo from 1 to 2. A reply of 7 rows switches
                                // load-more off and leaves pageNo at 1.
                                if (tempList.size()<pageSize){
                                    myCreditDianpingList.setPullLoadEnable(false);//不可加载
                                    myCreditDianpingList.setPullRefreshEnable(true);//可刷新
                                    myCreditDianpingList.setGoneFooter(true);
                                }else{
                                    myCreditDianpingList.setPullLoadEnable(true);//可加载
                                    myCreditDianpingList.setPullRefreshEnable(true);//可刷新
                                    myCreditDianpingList.setGoneFooter(false);
                                    pageNo++;
                                }
                                setPageState(2);
                            }else{
                                // An empty page turns load-more off. The toast differs between the
                                // first page and later pages.
                                myCreditDianpingList.setPullLoadEnable(false);//不可加载
                                myCreditDianpingList.setPullRefreshEnable(true);//可刷新
                                myCreditDianpingList.setGoneFooter(true);

                                if (pageNo == 1) {
                                    ToastUtil.showToast(getActivity(), "未查询到相关数据");
                                } else {
                                    ToastUtil.showToast(getActivity(), "无更多数据");
                                }
                                setPageState(1);
                            }

                        } else if ("3333".equals(catchValue(obj, "code"))) {
                            TokenUtils.disabledToken(getActivity());
                        } else {
                            ToastUtil.showToast(getActivity(), "获取评论信息失败，请稍候再试。");
                            setPageState(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that isn't valid JSON clears the rows and shows the
                        // network-error footer with its retry and settings buttons.
                        setPageState(0);
                    }

                    // Refreshes the adapter after rows were added. When the list is empty, any
                    // clear has already notified the adapter.
                    if (list!=null&&list.size()>0){
                        myCreditDianpingAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    myCreditDianpingList.stopRefresh();//下拉
                    myCreditDianpingList.stopLoadMore();//上拖
                    ToastUtil.showToast(getActivity(), "获取评论信息失败，请稍候再试。");
                    setPageState(1);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancellation, so this
                    // reopens the guard on every path.
                    isOverRequest=true;
                }
            });

        }
    }

    //JSON赋值可能为null的方法
    private String catchValue(JSONObject jo,String name) throws JSONException {
        // Returns the field as a string, or "" when the key is absent, so callers can call equals
        // on the result without a null check.
        if (jo.has(name)) {
            return jo.getString(name) == null ? "" : jo.getString(name);
        } else {
            return "";
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载出错或无网络 tag:0-> 无网络或服务器开小差,1-> 未查询到相关数据,2-> 加载成功
     */
    private void setPageState(int tag) {
        switch (tag) {
            case 0:
                // Case 0 empties the list so the error footer isn't shown below stale rows, and it
                // turns load-more off.
                if (list== null) {
                    list = new ArrayList<MyCreditDianpingModel>();
                }
                if (list.size() > 0) {
                    list.clear();
                    myCreditDianpingAdapter.notifyDataSetChanged();
                }
                footNoOrder.setVisibility(View.GONE);
                footNoData.setVisibility(View.VISIBLE);
                myCreditDianpingList.setPullLoadEnable(false);//不可上拉
                myCreditDianpingList.setGoneFooter(true);
                break;
            case 1:
                footNoData.setVisibility(View.GONE);
                myCreditDianpingList.setPullLoadEnable(false);//不可上拉
                myCreditDianpingList.setGoneFooter(true);
                // Example: a first-page request that returned no rows leaves pageNo at 1 and the
                // list size at 0, so the empty footer appears. After a failed load-more with
                // pageNo 3, the footer stays hidden.
                if (pageNo == 1 && list!= null && list.size() == 0) {
                    footNoOrder.setVisibility(View.VISIBLE);
                } else {
                    footNoOrder.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Case 2 hides both footers and keeps whatever load-more setting onSuccess chose.
                footNoOrder.setVisibility(View.GONE);
                footNoData.setVisibility(View.GONE);
                break;
        }
    }

}
