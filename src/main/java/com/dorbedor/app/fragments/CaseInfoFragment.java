/*
 * Shows one case's details in a list header above a pull-to-refresh list of related orders, and
 * opens an order's detail screen when a row is tapped. initView reads the case, order and service
 * ids from the fragment arguments and builds the header through initHeaderViews. It then starts
 * two independent requests: loadCaseInfo fills the header fields, and loadRelateOrders fills
 * relateOrders, which the adapter displays. Both callbacks run on the main thread and write to
 * header views, so the header must exist before either request starts. Pulling down calls
 * onRefresh, which reloads only the related orders.
 */
package com.dorbedor.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseNewFragment;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.adapter.OrderListAdapter;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.popup.TaskInfoPopup;
import com.dorbedor.app.popup.WorkRequestPopup;
import com.dorbedor.app.model.FmOrder;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.response.CaseInfosResponseModel;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.PhoneUtils;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the list's pull-to-refresh and load-more callbacks; load-more is switched off in
 * initView.
 */
public class CaseInfoFragment extends BaseNewFragment implements MyListView.XListViewListener {
    private TextView caseNoText;
    private TextView caseNoCopyText;
    private TextView linkManText;
    private TextView linkManCallText;
    private TextView caseTimeText;
    private TextView caseRequestText;

    private EditText delegateInfoEdit;
    private EditText accidentNumEdit;

    private MyListView relateOrderList;
    OrderListAdapter relateOrderAdapter;
    /**
     * Backing list shared with relateOrderAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    List<FmOrder> relateOrders = new ArrayList<FmOrder>();

    private RelativeLayout supportLayout;
    private View linkManLayout;
    private View infosLayout;
    private LinearLayout reteTagLayout;

    /**
     * delegateInfo, workRequire and supportLinktel are set from the case-info response and read
     * later by the header's click handlers, so they stay null until that response arrives.
     */
    private String delegateInfo;
    private String workRequire;
    /**
     * These five come from the fragment arguments in initView and are sent as request parameters
     * or used to choose what the header shows.
     */
    private String caseNo;
    private String orderNo;
    private String serviceId;
    private String systemSource;
    private String dealStat;
    private String supportLinktel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_caseinfo;
    }


    @Override
    protected void initView(View view) {

        // The fragment needs arguments; a key that is absent leaves its field null.
        Bundle b = getArguments();
        caseNo = b.getString("caseNo");
        orderNo = b.getString("orderNo");
        serviceId = b.getString("serviceId");
        dealStat = b.getString("dealStat");
        systemSource = b.getString("systemSource");
        relateOrderList = (MyListView) view.findViewById(R.id.caseinfo_relate_order);

        relateOrderAdapter = new OrderListAdapter(context,relateOrders);
        relateOrderAdapter.setKeyword(orderNo);

        // Assigns every header view field that the response callbacks and click handlers use, so
        // it has to run before the loads below.
        initHeaderViews();

        relateOrderList.setAdapter(relateOrderAdapter);

        relateOrderList.setGoneFooter(true);
        // Only pull-to-refresh is enabled; onLoadMore is empty, so the list never pages.
        relateOrderList.setPullLoadEnable(false);
        relateOrderList.setPullRefreshEnable(true);
        relateOrderList.initPullView();
        relateOrderList.setXListViewListener(this);

        // The two requests run independently and may complete in either order. Each touches its
        // own views, except reteTagLayout: the case info anchors a popup to it and the order list
        // sets its visibility.
        loadCaseInfo();
        loadRelateOrders(true);
        relateOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the first two rows are list headers
                if (position < 2) {
                    return;
                }
                GrabOrderModel o = new GrabOrderModel();
                o.setServiceId(relateOrders.get(position - 2).getServiceId() + "");
                o.setOrderNo(relateOrders.get(position - 2).getOrderNo());
                o.setCaseNo(relateOrders.get(position - 2).getCaseNo());
                o.setBuyerUserId(relateOrders.get(position - 2).getBuyerUserId() + "");
                o.setOrderType(relateOrders.get(position - 2).getOrderType());
                o.setCarNo(relateOrders.get(position - 2).getCarNo());
                o.setIsSimple(relateOrders.get(position - 2).getIsSimple());
                o.setDealStat(relateOrders.get(position - 2).getDealStat());
                o.setOrderTypeLabel(relateOrders.get(position - 2).getOrderTypeLabel());




                // Data rows are offset by the two header rows, so tapping position 2 opens
                // relateOrders[0]. Only that order's orderNo is passed to the detail screen.
                Intent intent = new Intent(CaseInfoFragment.this.context, OrderDetailActivity.class);
                intent.putExtra("orderNo",relateOrders.get(position - 2).getOrderNo());
                startActivity(intent);

            }
        });

    }

    /**
     * Requests the case info with type "0" and the three ids. The call runs on an IO thread and
     * its result is delivered on the main thread, so the callback can update views.
     */
    private void loadCaseInfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("type","0");
        param.put("serviceId", serviceId);
        param.put("caseNo", caseNo);
        param.put("orderNo", orderNo);
        addSubscription(ApiRequest.requestMapped(param, "caseOrderApiService.getCustomCaseInfo", CaseInfosResponseModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<CaseInfosResponseModel>>() {
                    @Override
                    public void call(Result<CaseInfosResponseModel> result) {
                        // Runs on both the success and failure paths, so the loading indicator is
                        // dismissed either way.
                        BaseNewFragment.dismissLoading();
                        if (result.success) {
                            CaseInfosResponseModel mapping = result.data;
                            delegateInfo = mapping.delegateInfo;

                            // An empty delegate text hides the whole info block instead of showing
                            // an empty field.
                            if (TextUtils.isEmpty(delegateInfo)) {
                                infosLayout.setVisibility(View.GONE);
                            } else {
                                delegateInfoEdit.setText(delegateInfo);
                            }
                            workRequire = mapping.workRequire;

                            accidentNumEdit.setText(mapping.accidentNum);
                            caseTimeText.setText(mapping.accidentTime);

                            supportLinktel = mapping.supportLinktel;

                            // With no phone number, the call button is hidden; the whole contact
                            // row is hidden only when the contact name is empty as well.
                            if (TextUtils.isEmpty(mapping.supportLinktel)) {
                                linkManCallText.setVisibility(View.GONE);

                                if (TextUtils.isEmpty(mapping.supportLinkman)) {
                                    linkManLayout.setVisibility(View.GONE);
                                }

                            }
                            // Joins the name and phone with a space, so name "A" and phone "123"
                            // give "A 123". A null name is concatenated as the text "null".
                            linkManText.setText(mapping.supportLinkman + (TextUtils.isEmpty(mapping.supportLinktel) ? "" : " " + mapping.supportLinktel));

                            String s = UserPrefs.getNickname();
                            // The work-requirement popup appears only when a requirement exists,
                            // the deal status is "04", and the stored nickname string does not
                            // already contain orderNo. After it is shown, orderNo is recorded
                            // through addHistoryItem. dealStat must be non-null at this point.
                            if (!TextUtils.isEmpty(workRequire) && dealStat.equals("04") && !s.contains(orderNo)) {
                                new WorkRequestPopup(context, workRequire).show(reteTagLayout);
                                UserPrefs.addHistoryItem(orderNo);
                            }
                        } else {
                            // On failure, the server's message is shown and no header field
                            // changes.
                            ToastUtil.showDefaultToast(context, result.message);
                        }
                    }
                }));
    }


    /**
     * Inflates the case header, adds it to the list, and keeps references to its views for the
     * response callbacks and click handlers.
     */
    private void initHeaderViews() {
        View headView = View
                .inflate(context, R.layout.relateorder_headview, null);

        relateOrderList.addHeaderView(headView);
        reteTagLayout = (LinearLayout) headView.findViewById(R.id.relete_tag);
        caseNoText = (TextView) headView.findViewById(R.id.case_no);
        caseNoCopyText = (TextView) headView.findViewById(R.id.case_no_copy);
        supportLayout = (RelativeLayout) headView.findViewById(R.id.case_support_view);
        linkManText = (TextView) headView.findViewById(R.id.link_man);
        linkManCallText = (TextView) headView.findViewById(R.id.link_man_call);
        caseTimeText = (TextView) headView.findViewById(R.id.case_time);

        delegateInfoEdit = (EditText) headView.findViewById(R.id.caseinfo_infos);
        accidentNumEdit = (EditText) headView.findViewById(R.id.accidentNum);
        caseRequestText = (TextView) headView.findViewById(R.id.case_request);
        infosLayout = headView.findViewById(R.id.caseinfo_infos_layout);
        linkManLayout = headView.findViewById(R.id.link_man_layout);
        View accidentNumLayout = headView.findViewById(R.id.accidentNumLayout);

        // The accident-number row is shown only when serviceId is "1" and systemSource is not "2";
        // every other serviceId hides it.
        if("1".equals(serviceId)){
            if("2".equals(systemSource)){
                //systemSource=2：不显示事故编号一行
                accidentNumLayout.setVisibility(View.GONE);
            }else{
                accidentNumLayout.setVisibility(View.VISIBLE);
            }
        }else{
            accidentNumLayout.setVisibility(View.GONE);
        }

        caseNoText.setText(caseNo);

        caseNoCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.copyText(context, caseNo);

            }
        });

        linkManCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number stored by the latest case-info response; the button is hidden
                // when that number is empty.
                PhoneUtils.call(context, supportLinktel);
            }
        });

        delegateInfoEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NetworkUtils.copyText(context, delegateInfo);
                // Returning false leaves the long click unconsumed, so the EditText's own
                // long-press handling still runs after the copy.
                return false;
            }
        });
        caseRequestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before the case info arrives, workRequire is still null, so this path shows the
                // "no work requirement" toast.
                if (TextUtils.isEmpty(workRequire)) {
                    ToastUtil.showDefaultToast(context, "无作业要求");


                    return;
                }

                new TaskInfoPopup(getActivity(), workRequire).show(v);
            }
        });


    }

    /**
     * Empties the shown list and notifies the adapter before requesting, so the results replace
     * the old rows instead of being appended to them.
     */
    private void loadRelateOrders(final boolean isRefresh) {

        if (relateOrders != null && relateOrders.size() > 0) {
            relateOrders.clear();
            relateOrderAdapter.notifyDataSetChanged();
        }
        relateOrderList.setVisibility(View.VISIBLE);
        Map<String, Object> param = new HashMap<>();
        param.put("caseNo", caseNo);
        param.put("orderNo", orderNo);

        Type type = new TypeToken<List<FmOrder>>() {
        }.getType();
        addSubscription(ApiRequest.requestMappedList(param, "caseOrderApiService.queryRelationOrderDetach", type, FmOrder.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<List<FmOrder>>>() {
                    @Override
                    public void call(Result<List<FmOrder>> result) {
                        if (result.success) {
                            List<FmOrder> mapping = result.data;

                            // A null or empty result hides the related-orders tag in the header; a
                            // non-empty result shows it.
                            if (mapping != null && mapping.size() > 0) {
                                relateOrders.addAll(mapping);
                                reteTagLayout.setVisibility(View.VISIBLE);

                                relateOrderAdapter.notifyDataSetChanged();
                            } else {
                                reteTagLayout.setVisibility(View.GONE);
                                relateOrderAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showDefaultToast(context, result.message);
                            relateOrderAdapter.notifyDataSetChanged();
                        }
                        // Both stop calls run on every outcome, so the pull indicator always
                        // closes.
                        relateOrderList.stopRefresh();
                        relateOrderList.stopLoadMore();
                    }
                }));
    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onRefresh() {

        loadRelateOrders(true);
    }
}
