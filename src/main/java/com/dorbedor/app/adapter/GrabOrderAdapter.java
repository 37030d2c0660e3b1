/*
 * Shows a list of dispatched work orders as rows and carries out the actions each row offers.
 * getView reuses a ViewHolder per row view and picks which sections, tags and buttons show from
 * the order's service id, deal status and transform status. Row buttons grab, cancel, redeploy,
 * accept or refuse a transfer, dial, copy, view the track, or report arrival. Arrival takes
 * several steps: a location permission request, then arriveOrder, then an optional realtime trace
 * query, then handleRealtimeLocation on the main thread, then startLocating, which stores a
 * pending order and sets isLocating. Later the host calls submitArrive, which posts the arrival
 * using AppConfig.lastLocation. The orders list is shared with the caller: cancelling removes
 * entries and arrival sets arriveCode on them, and each change is followed by
 * notifyDataSetChanged.
 */
package com.dorbedor.app.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.trace.OnEntityListener;
import com.baidu.trace.TraceLocation;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.home.LookWayActivity;
import com.dorbedor.app.activity.home.RedeploySearchActivity;
import com.dorbedor.app.activity.work.EhelpOrderDetailActivity;
import com.dorbedor.app.activity.work.GoodsOrderDetailActivity;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.listener.PopupCallback;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.RespondCodeModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.ZhongBaoModel;
import com.dorbedor.app.model.dao.TraceOrderModel;
import com.dorbedor.app.model.request.CancelOrderRequestModel;
import com.dorbedor.app.model.request.GrabOrderRequestModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.popup.OrderRepealPopup;
import com.dorbedor.app.popup.RedWarnPopup;
import com.dorbedor.app.popup.TaskInfoPopup;
import com.dorbedor.app.popup.WorkRequestPopup;
import com.dorbedor.app.services.BaiduDingWeiService;
import com.dorbedor.app.services.TimerService;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.DateFormatUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.HtmlImageUtils;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.PhoneUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TrackingApi;
import com.dorbedor.app.utils.EventMessages.RefreshEvent3;
import com.dorbedor.app.view.MyListView;
import com.telrirex.work.WorkSdk;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.x;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 抢单列表适配器
 */
@SuppressLint({"InflateParams", "NewApi"})
public class GrabOrderAdapter extends BaseAdapter {

    // Holds one row's child views, looked up once when the row is inflated and stored as the row
    // view's tag. A recycled row still carries the visibility and text the previous order left, so
    // getView resets the sections in each branch it takes.
    public class ViewHolder {
        // 案件号
        TextView caseNoText;

        // 联系电话
        TextView linkCallText;
        // 复制按钮
        TextView caseCopyText;
        // 委托类型
        TextView orderTypeText;
        // 订单状态
        TextView orderStateText;
        // 申请人
        TextView applicantText;
        // 联系人
        TextView linkManText;
        // 联系人
        TextView linkText;
        // 作业地址
        TextView addressText;
        // 剩余时间
        TextView overTimeText;
        // 抢单按钮
        TextView grabOrderText;

		/* 操作布局 */
        LinearLayout operateLayout;
        // 撤单按钮
        TextView cancelOrderText;
        // 到达按钮
        TextView arriveText;

        // 车牌号
        TextView carNoText;
        // 车牌号文字
        TextView carNoLabelText;
        // 标签布局
        LinearLayout tagLayout;
        // 简易、非简易标签
        TextView simpleText;
        // 快赔标签
        TextView fastCompensateText;
        // 重新派发
        TextView returnToText;

        // 放拖联系人布局
        RelativeLayout supportLayout;
        // 放拖联系人
        TextView supportManText;
        // 放拖电话
        TextView supportCallText;

        // 运输方式布局
        RelativeLayout transportLayout;
        // 运输方式
        TextView transportText;

        // 货物名称布局
        RelativeLayout goodsLayout;
        // 货物名称
        TextView goodsText;
        // 事故线路布局
        RelativeLayout lineLayout;
        // 事故线路
        TextView lineText;
        // 保险公司布局
        RelativeLayout insurerLayout;


        // 保险公司联系人
        TextView insurerManText;
        // 保险公司联系人电话按钮
        TextView insurerCallText;
        // 保险公司
        TextView insurerText;

        // 地址
        TextView addressDetailText;

        // 授权布局
        RelativeLayout authLayout;
        /**
         * Filled from order.getIsAllow(). Its layout is shown only for service "1" with order type
         * "0" or "71".
         */
        TextView authText;

        // 研究名称布局
        RelativeLayout researchNameLayout;
        /**
         * Set to getSurveyContentLabel(). Its layout is made visible only for service "5" orders
         * whose e-help flag is "1". It is hidden at the start of every bind.
         */
        TextView researchNameText;
        // 联系人布局
        RelativeLayout linkLayout;

        // 委托内容布局
        RelativeLayout entrustContentLayout;
        /**
         * The text is set on every bind from getEntrustContentLabel(), but its layout is visible
         * only in the service "7" branch.
         */
        TextView entrustContentText;

        // 转派
        TextView transferText;
        // 查看详情
        TextView checkDetailText;
        /**
         * Container for the refuse and receive buttons. It is visible only when transformStat is
         * "4", in deal state "04" or "11".
         */
        LinearLayout confirmLayout;
        /**
         * Tapping it calls transformOrder with "N", unless a transform request is still running.
         */
        TextView refuseOrderText;
        /**
         * Tapping it calls transformOrder with "Y". setArriveButtonBackground also gives it the
         * theme background.
         */
        TextView receiveOrderText;

        /**
         * Shown together with confirmLayout for transformStat "4", and hidden in every other
         * transform case.
         */
        TextView transferOrderText;

        //委托内容
        TextView infosText;

        //申请时间
        TextView applyTimeText;



        /**
         * Shows the withdraw reason. It is visible only when isSurveyRevoke is "1" and the reason
         * is non-empty.
         */
        TextView alreadyRevokeText;
        /**
         * Visible only when the order has a non-empty audit opinion, which becomes
         * repealReasonText.
         */
        RelativeLayout repealReasonLayout;
        RelativeLayout alreadyRevokeLayout;
        TextView repealReasonText;
        /**
         * Visible only when isKouChe equals "1".
         */
        TextView detainCarTag;//交车扣车标签
        //渠道
        TextView orderCategoryText;

        /**
         * Visible for service "1" and hidden for services "5" and "7". The car number text is
         * still set for "7", though it does not show.
         */
        RelativeLayout carNoLayout;//车牌号布局

    }

    // Built from the activity in the constructor and used to inflate each new row.
    private LayoutInflater inflater = null;
    //主线程Handler
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // Context for every intent, toast and popup. It is cast to FragmentActivity for the permission
    // request, and its application is cast to DorbedorApplication for trace queries, so the host
    // activity must satisfy both casts.
    private Activity activity;
    // The caller's list, held by reference. cancelOrder removes from it and the arrival paths set
    // arriveCode on its entries. Click handlers keep the position captured at bind time and index
    // into it later.
    private List<GrabOrderModel> orders;
    // Set true by transformOrder and cleared in its onFinished callback. Refuse and receive taps
    // made while a request is running are ignored.
    private Boolean isTransforming = false;
    private MyListView listView;

    // 当前点击到达的订单
    private GrabOrderModel pendingOrder = new GrabOrderModel();
    // Together with pendingOrder and pendingArriveType, written by startLocating and read by
    // submitArrive. A second startLocating before submitArrive overwrites all three, so only the
    // latest arrival is submitted.
    private int pendingPosition;
    // Arrival type passed to confirmArrival. It is "" when the order does not record a track, "1"
    // when the realtime position is in range, and "4" when the user forces arrival after a failed
    // or out-of-range check.
    private String pendingArriveType;

    // 是否正在定位
    private boolean isLocating = false;

    // 定位开始、结束监听器
    private ArriveListener arriveListener;

    // Keeps the list itself, not a copy, so changes made by the caller show after the next
    // notifyDataSetChanged.
    public GrabOrderAdapter(List<GrabOrderModel> orders, Activity activity, MyListView listView) {
        super();
        this.orders = orders;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // The row count is the list size.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when cancelOrder removes a row.
        return position;
    }

    // Builds or reuses the row view, then binds it: banners and tags, service-specific fields,
    // action buttons by deal status, the state text, and finally the click listeners. Listeners
    // are created again on each bind and capture this order and position, so a recycled row acts
    // on the order it now shows.
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            viewHolder = new ViewHolder();

            // Inflated with attachToRoot false, because the ListView attaches the returned view
            // itself.
            view = inflater.inflate(R.layout.grab_order_list_cell, parent, false);

            viewHolder.caseNoText = view.findViewById(R.id.task_case_no);
            viewHolder.linkCallText = view.findViewById(R.id.task_link_call);
            viewHolder.caseCopyText = view.findViewById(R.id.task_case_copy);
            viewHolder.orderTypeText = view.findViewById(R.id.orderTypeText);
            viewHolder.orderStateText = view.findViewById(R.id.orderStateText);
            viewHolder.applicantText = view.findViewById(R.id.task_applyer);
            viewHolder.linkManText = view.findViewById(R.id.task_link_man);
            viewHolder.addressText = view.findViewById(R.id.task_address);
            viewHolder.overTimeText = view.findViewById(R.id.overTimeUniversalText);
            viewHolder.grabOrderText = view.findViewById(R.id.grabOrderText);
            viewHolder.operateLayout = view.findViewById(R.id.operateLayout);
            viewHolder.cancelOrderText = view.findViewById(R.id.cancelOrderText);
            viewHolder.arriveText = view.findViewById(R.id.arriveText);
            viewHolder.carNoText = view.findViewById(R.id.task_car_no);
            viewHolder.carNoLabelText = view.findViewById(R.id.task_carno_text);
            viewHolder.tagLayout = view.findViewById(R.id.tagLayout);
            viewHolder.simpleText = view.findViewById(R.id.simpleText);
            // Saves the layout's default simple-tag text as the view's tag, so each bind can
            // restore it before a status-specific label replaces it.
            viewHolder.simpleText.setTag(viewHolder.simpleText.getText());
            viewHolder.fastCompensateText = view.findViewById(R.id.fastCompensateText);
            viewHolder.returnToText = view.findViewById(R.id.returnTo);
            viewHolder.supportManText = view.findViewById(R.id.task_support_man);
            viewHolder.supportCallText = view.findViewById(R.id.task_support_call);
            viewHolder.supportLayout = view.findViewById(R.id.task_support_view);
            viewHolder.transportLayout = view.findViewById(R.id.task_transport_view);
            viewHolder.transportText = view.findViewById(R.id.task_transport);

            viewHolder.goodsLayout = view.findViewById(R.id.task_goods_view);
            viewHolder.goodsText = view.findViewById(R.id.task_goods);

            viewHolder.lineLayout = view.findViewById(R.id.task_line_view);
            viewHolder.lineText = view.findViewById(R.id.task_line);

            viewHolder.insurerLayout = view.findViewById(R.id.task_insurer_view);
            viewHolder.authLayout = view.findViewById(R.id.task_auth_view);
            viewHolder.insurerManText = view.findViewById(R.id.task_insurer_man);
            viewHolder.insurerCallText = view.findViewById(R.id.task_insurer_call);
            viewHolder.insurerText = view.findViewById(R.id.task_insurer_text);
            viewHolder.addressDetailText = view.findViewById(R.id.task_address_text);
            viewHolder.infosText = view.findViewById(R.id.task_infos);
            viewHolder.applyTimeText = view.findViewById(R.id.task_apply_time);

            viewHolder.authText = view.findViewById(R.id.task_auth);
            viewHolder.checkDetailText = view.findViewById(R.id.check_detail);
            viewHolder.repealReasonText = view.findViewById(R.id.task_repeal_reason);
            viewHolder.detainCarTag = view.findViewById(R.id.detainCarTag);
            viewHolder.alreadyRevokeText = view.findViewById(R.id.task_already_revoke);
            viewHolder.orderCategoryText = view.findViewById(R.id.orderCategory);
            viewHolder.alreadyRevokeLayout = view.findViewById(R.id.task_already_revoke_layout);
            viewHolder.repealReasonLayout = view.findViewById(R.id.task_repeal_reason_layout);

            viewHolder.carNoLayout = view.findViewById(R.id.task_carno_view);
            viewHolder.researchNameLayout = view.findViewById(R.id.task_researchName_layout);
            viewHolder.researchNameText = view.findViewById(R.id.task_researchName);
            viewHolder.linkText = view.findViewById(R.id.task_link_text);
            viewHolder.linkLayout = view.findViewById(R.id.task_link_layout);
            viewHolder.entrustContentLayout = view.findViewById(R.id.entrustContentLayout);
            viewHolder.entrustContentText = view.findViewById(R.id.entrustContentText);
            viewHolder.transferText = view.findViewById(R.id.text_transfer);

            viewHolder.confirmLayout = view.findViewById(R.id.ll_cancerorconfim);
            viewHolder.refuseOrderText = view.findViewById(R.id.tv_refuse_order);
            viewHolder.receiveOrderText = view.findViewById(R.id.tv_receive_order);
            viewHolder.transferOrderText = view.findViewById(R.id.tv_transfer_order);

            // Stores the holder on the view so a recycled convertView gets it back in the else
            // branch.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // With an empty list nothing is bound and the row comes back as inflated or recycled.
        if (orders != null && orders.size() > 0) {
            // 每行绑定
            final GrabOrderModel order = orders.get(position);

            //已撤案显示
            if (!TextUtils.isEmpty(order.getIsSurveyRevoke()) && order.getIsSurveyRevoke().equals("1") && !TextUtils.isEmpty(order.getWithdrawReason())) {
                // The revoke banner needs all three conditions: isSurveyRevoke present, equal to
                // "1", and a non-empty withdraw reason. A revoked order with no reason shows no
                // banner.
                viewHolder.alreadyRevokeLayout.setVisibility(View.VISIBLE);
                viewHolder.alreadyRevokeText.setText(order.getWithdrawReason());
            } else {
                viewHolder.alreadyRevokeLayout.setVisibility(View.GONE);
            }

            // Source codes "1" to "7" each map to one fixed channel label. Any other code, null
            // included, hides the label.
            if ("1".equals(order.getSourceCode())) {
                viewHolder.orderCategoryText.setText("渠道甲");
                viewHolder.orderCategoryText.setVisibility(View.VISIBLE);
            } else if ("2".equals(order.getSourceCode())) {
                viewHolder.orderCategoryText.setText("渠道乙");
                viewHolder.orderCategoryText.setVisibility(View.VISIBLE);
            } else if ("3".equals(order.getSourceCode())) {
                viewHolder.orderCategoryText.setText("渠道丙");
                viewHolder.orderCategoryText.setVisibility(View.VISIBLE);
            } else if ("4".equals(order.getSourceCode())) {
                viewHolder.orderCategoryText.setText("渠道丁");
                viewHolder.orderCategoryText.setVisibility(View.VISIBLE);
            } else if ("5".equals(order.getSourceCode())) {
                viewHolder.orderCategoryText.setText("渠道戊");
                viewHolder.orderCategoryText.setVisibility(View.VISIBLE);
            } else if ("6".equals(order.getSourceCode())) {
                viewHolder.orderCategoryText.setText("渠道己");
                viewHolder.orderCategoryText.setVisibility(View.VISIBLE);
            } else if ("7".equals(order.getSourceCode())) {
                viewHolder.orderCategoryText.setText("渠道庚");
                viewHolder.orderCategoryText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.orderCategoryText.setVisibility(View.GONE);
            }

            // An empty or null audit opinion hides the whole reason row, so no stale reason stays
            // on a recycled view.
            if (!TextUtils.isEmpty(order.getAuditOpinion())) {
                viewHolder.repealReasonText.setText(order.getAuditOpinion());
                viewHolder.repealReasonLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.repealReasonLayout.setVisibility(View.GONE);
            }

            //交车扣车标签显示判断
            if (!TextUtils.isEmpty(order.getIsKouChe()) && order.getIsKouChe().equals("1")) {
                viewHolder.detainCarTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.detainCarTag.setVisibility(View.GONE);
            }

            // These three fields are set on every order, whatever its service or status.
            viewHolder.caseNoText.setText(order.getCaseNo());
            viewHolder.applyTimeText.setText(order.getEntrustTime());
            viewHolder.entrustContentText.setText(order.getEntrustContentLabel());

            // An empty service id is written back to the model as "1". From then on the detail
            // screen, grabOrder and cancelOrder all send "1" for this order. For example, a null
            // serviceId is shown and handled as a loss-assessment task.
            if (TextUtils.isEmpty(order.getServiceId())) {
                order.setServiceId("1");
            }

            // Hidden first, so that only the service "5" e-help branch can show it.
            viewHolder.researchNameLayout.setVisibility(View.GONE);

            // 定损任务
            if ("1".equals(order.getServiceId())) {
                // 授权和地址显示
                if (order.getOrderType() != null) {

                    // Auth is hidden by default and shown again only for types "0" and "71". When
                    // orderType is null, neither the address label nor authLayout is touched, so a
                    // recycled row keeps its earlier values.
                    viewHolder.authLayout.setVisibility(View.GONE);

                    // Order types "0", "1" and "2" get their own address labels. Every other
                    // value, known or not, uses the work-place label.
                    switch (order.getOrderType()) {
                        case "0":
                            viewHolder.addressDetailText.setText("查勘地点：");
                            viewHolder.authLayout.setVisibility(View.VISIBLE);
                            viewHolder.authText.setText(order.getIsAllow());
                            break;
                        case "1":
                            viewHolder.addressDetailText.setText("定损地点：");
                            break;
                        case "2":
                            viewHolder.addressDetailText.setText("定损地点：");
                            break;
                        case "3":
                            viewHolder.addressDetailText.setText("作业地点：");
                            break;
                        case "71":
                            viewHolder.addressDetailText.setText("作业地点：");
                            viewHolder.authLayout.setVisibility(View.VISIBLE);
                            viewHolder.authText.setText(order.getIsAllow());
                            break;
                        case "72":
                            viewHolder.addressDetailText.setText("作业地点：");
                            break;
                        default:
                            viewHolder.addressDetailText.setText("作业地点：");
                            break;
                    }

                }

                // Service "1" hides entrust content, support contact and transport details, and
                // shows only the car number block among these sections.
                viewHolder.entrustContentLayout.setVisibility(View.GONE);

                viewHolder.supportLayout.setVisibility(View.GONE);
                viewHolder.transportLayout.setVisibility(View.GONE);
                // 车牌号显示

                viewHolder.carNoLayout.setVisibility(View.VISIBLE);
                viewHolder.carNoText.setText(nullToEmpty(order.getCarNo()));
                viewHolder.goodsLayout.setVisibility(View.GONE);
                viewHolder.lineLayout.setVisibility(View.GONE);
                viewHolder.insurerLayout.setVisibility(View.GONE);

                // Made visible here. It is hidden again further down if the time difference is
                // negative.
                viewHolder.overTimeText.setVisibility(View.VISIBLE);

                // The tag row shows when either tag applies. For example, isSimple "0" with isFast
                // "1" gives a visible tagLayout, a hidden simpleText and a visible
                // fast-compensation tag.
                if ("1".equals(order.getIsSimple()) || "2".equals(order.getIsSimple())
                        || "1".equals(order.getIsFast())) {
                    // 简易／快赔／非简易赔 标签显示
                    viewHolder.tagLayout.setVisibility(View.VISIBLE);
                    if ("1".equals(order.getIsSimple()) || "2".equals(order.getIsSimple())) {
                        viewHolder.simpleText.setVisibility(View.VISIBLE);

                        // Restores the default text first. Without this, a row recycled from a
                        // status "6" order would keep that label for an order with no status.
                        viewHolder.simpleText.setText((CharSequence) viewHolder.simpleText.getTag());
                        if (!TextUtils.isEmpty(order.getSimpleWorkStatus())) {

                            // Only work statuses "6", "7" and "8" change the simple tag text.
                            // Other values show the layout's default text.
                            if (order.getSimpleWorkStatus().equals("6")) {
                                viewHolder.simpleText.setText("简易 | 已勘跟进");
                            } else if (order.getSimpleWorkStatus().equals("7")) {
                                viewHolder.simpleText.setText("简易 | 未勘跟进");
                            } else if (order.getSimpleWorkStatus().equals("8")) {
                                viewHolder.simpleText.setText("简易 | 定损跟进");
                            }
                        }

                    } else {
                        viewHolder.simpleText.setVisibility(View.GONE);
                    }

                    // 快赔标签
                    if ("1".equals(order.getIsFast())) {
                        viewHolder.fastCompensateText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.fastCompensateText.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tagLayout.setVisibility(View.GONE);
                }

            } else if ("5".equals(order.getServiceId())) {
                // Service "5" hides entrust content, auth, car number, remaining time, tags and
                // the route line. Which remaining sections show depends on the e-help flag below.
                viewHolder.entrustContentLayout.setVisibility(View.GONE);
                //物调类
                viewHolder.authLayout.setVisibility(View.GONE);
                // 车牌号不显示
                viewHolder.carNoLayout.setVisibility(View.GONE);
                viewHolder.overTimeText.setVisibility(View.GONE);

                viewHolder.tagLayout.setVisibility(View.GONE);

                viewHolder.lineLayout.setVisibility(View.GONE);
                // 保险公司以及联系人、电话
                if (TextUtils.isEmpty(order.getInsurerLinkman())) {
                    // With no insurer contact name the insurer block is hidden, even if a phone
                    // number exists.
                    viewHolder.insurerLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.insurerLayout.setVisibility(View.VISIBLE);
                    // The name and phone are joined with no separator. A null phone adds nothing.
                    viewHolder.insurerManText.setText(order.getInsurerLinkman() + nullToEmpty(order.getInsurerLinktel()));

                    // Dials the insurer phone read from the order at tap time.
                    viewHolder.insurerCallText.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            PhoneUtils.dialPhone(activity, order.getInsurerLinktel());
                        }
                    });
                }

                // An e-help order hides goods, transport, support and link sections and reuses the
                // insurer row as member information. The address label is not set in this branch.
                if ("1".equals(order.getIsEHelpFlag())) {
                    viewHolder.goodsLayout.setVisibility(View.GONE);
                    viewHolder.transportLayout.setVisibility(View.GONE);
                    viewHolder.supportLayout.setVisibility(View.GONE);
                    viewHolder.linkLayout.setVisibility(View.GONE);

                    viewHolder.insurerText.setText("会员信息：");

                    viewHolder.researchNameLayout.setVisibility(View.VISIBLE);
                    viewHolder.researchNameText.setText(order.getSurveyContentLabel());
                } else {

                    // 放拖联系人 放拖联系方式
                    viewHolder.supportLayout.setVisibility(View.VISIBLE);

                    // The support contact name and phone are joined with a space. A null phone
                    // becomes empty text.
                    viewHolder.supportManText.setText(order.getSupportLinkman() + " "
                            + nullToEmpty(order.getSupportLinktel()));

                    viewHolder.supportCallText.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            PhoneUtils.dialPhone(activity, order.getSupportLinktel());
                        }
                    });

                    // 拖车
                    viewHolder.transportLayout.setVisibility(View.VISIBLE);
                    // Transport is always visible for non-e-help service "5" orders, even when the
                    // description is empty.
                    viewHolder.transportText.setText(order.getTransportDesc());
                    //货物名称
                    if (!TextUtils.isEmpty(order.getCargoName())) {
                        // The goods row appears only when a cargo name exists.
                        viewHolder.goodsLayout.setVisibility(View.VISIBLE);
                        viewHolder.goodsText.setText(order.getCargoName());
                    } else {
                        viewHolder.goodsLayout.setVisibility(View.GONE);
                    }

                    // Only the non-e-help branch sets this accident-place label.
                    viewHolder.addressDetailText.setText("出险地点：");
                }
            } else if ("7".equals(order.getServiceId())) {
                // Service "7" shows the entrust content and hides the other detail blocks.
                // Services other than "1", "5" and "7" reach none of these branches, so their rows
                // keep whatever visibility the recycled view had.
                viewHolder.entrustContentLayout.setVisibility(View.VISIBLE);
                viewHolder.carNoLayout.setVisibility(View.GONE);
                viewHolder.carNoText.setText(nullToEmpty(order.getCarNo()));
                viewHolder.supportLayout.setVisibility(View.GONE);

                viewHolder.authLayout.setVisibility(View.GONE);
                viewHolder.overTimeText.setVisibility(View.VISIBLE);
                viewHolder.tagLayout.setVisibility(View.GONE);
                viewHolder.transportLayout.setVisibility(View.GONE);
                viewHolder.goodsLayout.setVisibility(View.GONE);
                viewHolder.lineLayout.setVisibility(View.GONE);
                viewHolder.insurerLayout.setVisibility(View.GONE);
                viewHolder.addressDetailText.setText("作业地点：");
            }

            // 交派单

            if ("00".equals(order.getDealStat())) {
                // 抢单
                viewHolder.checkDetailText.setVisibility(View.GONE);

                // Deal state "00" is the grab stage: only the grab button shows among the action
                // controls.
                viewHolder.grabOrderText.setVisibility(View.VISIBLE);
                viewHolder.operateLayout.setVisibility(View.GONE);
                viewHolder.transferText.setVisibility(View.GONE);
                viewHolder.confirmLayout.setVisibility(View.GONE);

            } else if ("04".equals(order.getDealStat())) {
                // In deal state "04" the arrive button reads "去作业" for simple orders (isSimple "1"
                // or "2") and for orders already arrived (arriveCode "1"). Otherwise it reads
                // "已达目的地". For example, isSimple "0" with arriveCode "0" shows "已达目的地", and
                // tapping it starts the arrival check.
                viewHolder.checkDetailText.setVisibility(View.GONE);
                if ("1".equals(order.getIsSimple()) || "2".equals(order.getIsSimple())) {
                    viewHolder.arriveText.setText("去作业");
                    viewHolder.arriveText.setClickable(true);
                    viewHolder.arriveText.setEnabled(true);

                    setArriveButtonBackground(viewHolder.arriveText, viewHolder.receiveOrderText, viewHolder.returnToText);
                } else {
                    // 到达
                    if ("1".equals(order.getArriveCode())) {
                        // 非简易 且已到达
                        viewHolder.arriveText.setText("去作业");
                        viewHolder.arriveText.setClickable(true);
                        viewHolder.arriveText.setEnabled(true);


                        setArriveButtonBackground(viewHolder.arriveText, viewHolder.receiveOrderText, viewHolder.returnToText);
                    } else {
                        // 非简易 未到达
                        viewHolder.arriveText.setText("已达目的地");
                        viewHolder.arriveText.setClickable(true);
                        viewHolder.arriveText.setEnabled(true);

                        setArriveButtonBackground(viewHolder.arriveText, viewHolder.receiveOrderText, viewHolder.returnToText);
                    }

                }

                // Repeats the same outcome as the block above: every path leaves the button
                // clickable, enabled and in the theme colour. The label decides what a tap does.
                if ("1".equals(order.getArriveCode()) && !"1".equals(order.getIsSimple())
                        && !"2".equals(order.getIsSimple())) {
                    // 非简易 且已到达
                    viewHolder.arriveText.setText("去作业");
                    viewHolder.arriveText.setClickable(true);
                    viewHolder.arriveText.setEnabled(true);

                    setArriveButtonBackground(viewHolder.arriveText, viewHolder.receiveOrderText, viewHolder.returnToText);
                } else {
                    // 其余情况
                    viewHolder.arriveText.setClickable(true);
                    viewHolder.arriveText.setEnabled(true);

                    setArriveButtonBackground(viewHolder.arriveText, viewHolder.receiveOrderText, viewHolder.returnToText);
                }

                // transformStat "2" shows only the transfer label. "4" shows the accept/refuse
                // controls. Any other value, empty or null included, shows the normal operate
                // buttons.
                if (order.getTransformStat() != null && !order.getTransformStat().equals("")) {

                    if (order.getTransformStat().equals("2")) {
                        viewHolder.transferText.setVisibility(View.VISIBLE);
                        viewHolder.confirmLayout.setVisibility(View.GONE);

                        viewHolder.grabOrderText.setVisibility(View.GONE);
                        viewHolder.operateLayout.setVisibility(View.GONE);
                        viewHolder.transferOrderText.setVisibility(View.GONE);

                    } else if (order.getTransformStat().equals("4")) {
                        viewHolder.transferText.setVisibility(View.GONE);
                        viewHolder.confirmLayout.setVisibility(View.VISIBLE);
                        viewHolder.grabOrderText.setVisibility(View.GONE);
                        viewHolder.operateLayout.setVisibility(View.GONE);
                        viewHolder.transferOrderText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.transferOrderText.setVisibility(View.GONE);
                        viewHolder.grabOrderText.setVisibility(View.GONE);
                        viewHolder.operateLayout.setVisibility(View.VISIBLE);

                        viewHolder.transferText.setVisibility(View.GONE);
                        viewHolder.confirmLayout.setVisibility(View.GONE);

                    }
                } else {
                    // With no transform status, the row shows cancel and arrive in the operate
                    // layout.
                    viewHolder.transferOrderText.setVisibility(View.GONE);
                    viewHolder.grabOrderText.setVisibility(View.GONE);
                    viewHolder.operateLayout.setVisibility(View.VISIBLE);

                    viewHolder.transferText.setVisibility(View.GONE);
                    viewHolder.confirmLayout.setVisibility(View.GONE);

                }

            } else if ("06".equals(order.getDealStat()) || "08".equals(order.getDealStat())) {

                // States "06" and "08" hide every action and offer only the detail link.
                viewHolder.grabOrderText.setVisibility(View.GONE);
                viewHolder.operateLayout.setVisibility(View.GONE);
                viewHolder.transferText.setVisibility(View.GONE);
                viewHolder.transferOrderText.setVisibility(View.GONE);
                viewHolder.confirmLayout.setVisibility(View.GONE);
                viewHolder.checkDetailText.setVisibility(View.VISIBLE);

                // Picks the detail screen by service id. Service "1" or "7" passes the whole
                // model. Service "5" passes ids plus the transport type to the e-help or goods
                // screen. Any other service id does nothing on tap.
                viewHolder.checkDetailText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if ("1".equals(order.getServiceId()) || "7".equals(order.getServiceId())) {
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            intent.putExtra("grabOrderModel", order);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } else if ("5".equals(order.getServiceId())) {
                            Intent intent;

                            if ("1".equals(order.getIsEHelpFlag())) {
                                intent = new Intent(activity, EhelpOrderDetailActivity.class);
                            } else {
                                // 普通物调
                                intent = new Intent(activity, GoodsOrderDetailActivity.class);
                            }
                            // The goods and e-help screens receive only these keys, not the model.
                            intent.putExtra("orderNo", order.getOrderNo());
                            intent.putExtra("caseNo", order.getCaseNo());
                            intent.putExtra("dealStat", order.getDealStat());

                            // 运输方式
                            intent.putExtra("transportType", order.getTransportType());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }

                    }
                });
            } else if (order.getDealStat() != null && order.getDealStat().equals("11")) {
                // State "11" applies the same transform rules as "04", but the arrive button label
                // is not set here. It keeps whatever text the row view last held, and that text
                // drives the cancel popup and the arrive click.
                if (order.getTransformStat() != null && !order.getTransformStat().equals("")) {

                    if (order.getTransformStat().equals("2")) {
                        viewHolder.transferText.setVisibility(View.VISIBLE);
                        viewHolder.confirmLayout.setVisibility(View.GONE);

                        viewHolder.grabOrderText.setVisibility(View.GONE);
                        viewHolder.operateLayout.setVisibility(View.GONE);
                        viewHolder.transferOrderText.setVisibility(View.GONE);

                    } else if (order.getTransformStat().equals("4")) {
                        viewHolder.transferText.setVisibility(View.GONE);
                        viewHolder.confirmLayout.setVisibility(View.VISIBLE);
                        viewHolder.grabOrderText.setVisibility(View.GONE);
                        viewHolder.operateLayout.setVisibility(View.GONE);
                        viewHolder.transferOrderText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.transferOrderText.setVisibility(View.GONE);
                        viewHolder.grabOrderText.setVisibility(View.GONE);
                        viewHolder.operateLayout.setVisibility(View.VISIBLE);
                        viewHolder.transferText.setVisibility(View.GONE);
                        viewHolder.confirmLayout.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.transferOrderText.setVisibility(View.GONE);
                    viewHolder.grabOrderText.setVisibility(View.GONE);
                    viewHolder.operateLayout.setVisibility(View.VISIBLE);

                    viewHolder.transferText.setVisibility(View.GONE);
                    viewHolder.confirmLayout.setVisibility(View.GONE);

                }
                // Hidden because state "11" has no detail link.
                viewHolder.checkDetailText.setVisibility(View.GONE);
            } else {
                // Other deal states only hide the detail link. The grab, operate and transfer
                // controls keep their previous visibility.
                viewHolder.checkDetailText.setVisibility(View.GONE);
            }

            // In state "04" an empty or negative time difference shows as overdue. For example,
            // "-00:12" shows "/已超时" and "01:30" shows "/" plus the status label. Every other state
            // shows the label.
            if ("04".equals(order.getDealStat())) {
                if (TextUtils.isEmpty(order.getTimeDiffrence())) {
                    // 失败，认为已经超时
                    viewHolder.orderStateText.setText("/已超时");
                } else if (order.getTimeDiffrence().startsWith("-")) {
                    viewHolder.orderStateText.setText("/已超时");
                } else {
                    viewHolder.orderStateText.setText("/" + nullToEmpty(order.getDealStatLabel()));
                }
            } else {
                viewHolder.orderStateText.setText("/" + nullToEmpty(order.getDealStatLabel()));
            }

            // Null labels show as empty text, not "null".
            viewHolder.orderTypeText.setText(nullToEmpty(order.getOrderTypeLabel()));
            String applicant;

            //物调类
            if ("5".equals(order.getServiceId())) {
                // Service "5" orders show the entrusting user as applicant. Every other service
                // shows the buyer.
                applicant = nullToEmpty(order.getEntrustUserName());
            } else {
                applicant = nullToEmpty(order.getBuyerUserName());
            }
            viewHolder.applicantText.setText(applicant);

            // Captured as a final value so the dial listener below uses this bind's phone.
            final String linkMan = nullToEmpty(order.getLinkMan());

            final String linkTel = nullToEmpty(order.getLinkTel());

            // The name and phone are joined by a space. Either one may be empty.
            viewHolder.linkManText.setText(linkMan + " " + linkTel);
            // 作业地点
            viewHolder.addressText.setText(HtmlImageUtils.fromHtmlWithImages(activity, order.getWorkAddress(), R.drawable.navigation_icon));

            // A negative remaining time hides the countdown. Its text is still set below.
            if (nullToEmpty(order.getTimeDiffrence()).startsWith("-")) {
                viewHolder.overTimeText.setVisibility(View.GONE);
            }
            String time = "剩余时间：" + nullToEmpty(order.getTimeDiffrence());
            viewHolder.overTimeText.setText(time);

            // Logs the click event, then dials the phone captured at bind time.
            viewHolder.linkCallText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatUtils.trackEvent(activity, "ct_0013", "click");

                    // 调用拨号功能
                    PhoneUtils.dialPhone(activity, linkTel);
                }
            });

            // Copies the case number and logs the click event.
            viewHolder.caseCopyText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    StatUtils.trackEvent(activity, "ct_0012", "click");
                    NetworkUtils.copyToClipboard(activity, order.getCaseNo());
                }
            });

            // Needs both coordinates, and shows a refresh hint when either is missing. The grab
            // stage, or orders with isRecordTrack other than "1", open the map screen with the
            // model. Other orders open the track web page.
            viewHolder.addressText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (order == null || TextUtils.isEmpty(order.getLatitude()) || TextUtils.isEmpty(order.getLongtitude())) {
                        ToastUtil.showDefaultToast(activity, "委托信息尚未填写，请刷新后再尝试");
                        return;
                    }
                    StatUtils.trackEvent(activity, "ct_0010", "click");

                    // 运单查看轨迹
                    Intent intent;

                    // Any isRecordTrack value other than "1", null included, counts as not tracked
                    // here.
                    if ("00".equals(order.getDealStat()) || (!"1".equals(order.getIsRecordTrack()))) {
                        // 抢单、暂无跟车
                        intent = new Intent(activity, LookWayActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("grabOrderModel", orders.get(position));
                        activity.startActivity(intent);
                    } else {
                        // 其余状态，进入H5展示
                        intent = new Intent(activity, PageWebViewNewActivity.class);
                        intent.putExtra("title", "查看轨迹");
                        intent.putExtra("url", order.getViewTrackPageUrl());
                        activity.startActivity(intent);
                    }
                }
            });

            // Starts the grab request for this row's order.
            viewHolder.grabOrderText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // 抢单接口
                    grabOrder(order);
                }
            });

            // Orders with isCanTransform "1" may be redeployed. For source "4" this is allowed
            // only within AppConfig.redeployTimeoutMs milliseconds of createTime.
            if (order.getIsCanTransform().equals("1")) {
                //已转派订单是否过期，根据创建时间来判断
                Long timeStamp = 0L;

                // Tries epoch milliseconds first, then a date string. If both fail, timeStamp
                // stays 0. The elapsed time for a source "4" order is then the whole current epoch
                // time, so the button hides unless the timeout is larger than that.
                if (order.getCreateTime() != null) {
                    try {
                        timeStamp = Long.parseLong(order.getCreateTime());
                    } catch (NumberFormatException e) {
                        //可能是createTime是日期格式
                        try {
                            timeStamp = DateFormatUtils.parseDateTime(order.getCreateTime());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }

                // Captured so the click handler can test the same window again at tap time.
                final Long finalTimeStamp = timeStamp;
                // The redeploy button hides for source "4" once the window has passed. Other
                // sources always show it when transform is allowed.
                if ("4".equals(order.getSourceCode()) && System.currentTimeMillis() - timeStamp > AppConfig.redeployTimeoutMs) {
                    viewHolder.returnToText.setVisibility(View.GONE);
                } else {
                    viewHolder.returnToText.setVisibility(View.VISIBLE);
                    viewHolder.returnToText.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            // The window can close while the row is on screen. A late tap just
                            // rebinds the list, and the rebind hides the button.
                            if ("4".equals(order.getSourceCode()) && System.currentTimeMillis() - finalTimeStamp > AppConfig.redeployTimeoutMs) {
                                notifyDataSetChanged();
                            } else {
                                // Redeploy is refused for revoked cases before the search screen
                                // opens.
                                if (!TextUtils.isEmpty(order.getIsSurveyRevoke()) && order.getIsSurveyRevoke().equals("1")) {
                                    ToastUtil.showDefaultToast(activity, "该案件已勘销案");
                                } else {
                                    // Opens the redeploy search for a result with request code
                                    // 5001. The position extra tells the result handler which row
                                    // was chosen.
                                    Intent intent = new Intent(activity, RedeploySearchActivity.class);
                                    intent.putExtra("orderNo", order.getOrderNo());
                                    intent.putExtra("position", position);
                                    intent.putExtra("orderCompany", order.getSourceCode());
                                    intent.putExtra("createTime", order.getCreateTime());
                                    activity.startActivityForResult(intent, 5001);
                                }

                            }
                        }
                    });
                }

            } else {
                // Orders with isCanTransform other than "1" never show the redeploy button.
                viewHolder.returnToText.setVisibility(View.GONE);

            }

            // The handlers read this row's views at tap time, so a label check sees the row's
            // current binding.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.cancelOrderText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 撤单操作
                    String appendOrder = order.getAppendOrder();
                    // The popup is told whether this is an appended order, that is, when
                    // appendOrder equals "1".
                    final OrderRepealPopup popup = new OrderRepealPopup(activity, order, !TextUtils.isEmpty(appendOrder) && appendOrder.equals("1"));

                    //追加订单暂不支持取消
                    if ("2".equals(order.getSourceCode()) && !TextUtils.isEmpty(appendOrder) && appendOrder.equals("1")) {
                        // Appended orders from source "2" cannot be cancelled here, and only a
                        // support hint is shown.
                        ToastUtil.showDefaultToast(activity, "渠道乙追加订单暂不支持取消订单，若有需要请联系客服：400-000-0000");
                    } else {
                        // The popup's request option is enabled only when the arrive button reads
                        // "去作业", which means simple orders or orders already arrived.
                        popup.setRequestEnabled(finalViewHolder.arriveText.getText().equals("去作业"));
                        // A revoked case shows a hint instead of the popup. The confirm listener
                        // below is still attached but cannot be tapped.
                        if (!TextUtils.isEmpty(order.getIsSurveyRevoke()) && order.getIsSurveyRevoke().equals("1")) {
                            ToastUtil.showDefaultToast(activity, "该案件已勘销案");
                        } else {
                            popup.show(v);
                        }

                        // Runs when the user confirms the cancel popup.
                        popup.okText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                // Cancel type "4" requires a non-blank reason. The popup stays
                                // open until one is given.
                                if (popup.getRepealType().equals("4")) {
                                    if (TextUtils.isEmpty(popup.reasonEdit.getText().toString().trim())) {
                                        ToastUtil.showDefaultToast(activity, "请填写撤单原因");
                                        return;
                                    }
                                }

                                // Dismissed before the request so the popup does not stay over the
                                // list while the network call runs.
                                if (popup.isShowing()) {
                                    popup.dismiss();
                                }


                                // For source "4", cancel type "7" is refused once the same
                                // createTime window has passed. createTime may be epoch
                                // milliseconds or a date string.
                                if ("4".equals(order.getSourceCode()) && "7".equals(popup.getRepealType()) && (System.currentTimeMillis() - parseCreateTime(order.getCreateTime()) > AppConfig.redeployTimeoutMs)) {
                                    ToastUtil.showDefaultToast(activity, "取消订单超时");
                                } else {
                                    // Sends the trimmed reason. Types other than "4" may send an
                                    // empty reason.
                                    cancelOrder(order, popup.getRepealType(), popup.reasonEdit.getText().toString().trim(), position);
                                }
                            }
                        });
                    }

                }
            });

            // What a tap does depends on the label read at tap time: "去作业" opens the work screen,
            // an already arrived order shows a hint, and anything else starts the location
            // permission and arrival check.
            viewHolder.arriveText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {

                    // Source "4" opens a web page, source "8" fetches a token and launches the
                    // work SDK, and every other source opens the detail screen chosen by service
                    // id.
                    if (finalViewHolder.arriveText.getText().equals("去作业")) {
                        if ("4".equals(order.getSourceCode())) {
                            Intent intent = new Intent(activity, PageWebViewNewActivity.class);
                            intent.putExtra("title", "查勘");
                            intent.putExtra("orderCompany", "didi");
                            // The URL is built by appending query pairs to h5BaseUrl, so that base
                            // must already end where "ticket=" can follow.
                            String url = ServerConfig.h5BaseUrl + "ticket=" + AppConfig.sessionId + "&orderId=" + order.getDdTaskId();
                            intent.putExtra("url", url);
                            activity.startActivity(intent);
                        } else if ("8".equals(order.getSourceCode())) {
                            // Source "8" first asks the server for a task id and token by case
                            // number and user id.
                            String url = ServerConfig.orderBaseUrl + "zb/getZbTaskId.jhtml";
                            //调用获取token接口
                            Map<String, String> params = new HashMap<>();
                            params.put("caseNo", order.getCaseNo());
                            params.put("userId", AppConfig.oldUserId);
                            String data = JsonUtils2.toJson(params);
                            // The request runs on the io scheduler and the result is handled on
                            // the main thread, where toasts and launching the SDK are allowed.
                            ApiRequest.requestWithAltToken(url, data, ZhongBaoModel.class)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Result<ZhongBaoModel>>() {

                                        @Override
                                        public void call(Result<ZhongBaoModel> result) {
                                            // A null result and an unsuccessful result both show
                                            // the same token failure toast.
                                            if (result != null) {
                                                //获取token，启动作业app
                                                if (result.success) {
                                                    ZhongBaoModel zhongBaoModel = result.data;
                                                    String token = zhongBaoModel.getToken();

                                                    // The switch subject is a fixed literal, so the
                                                    // "master" case runs and initialises the SDK with
                                                    // its last argument false before startTask.
                                                    switch ("master") {
                                                        case "develop":
                                                            WorkSdk.init(
                                                                    activity,
                                                                    "YOUR_APP_ID",
                                                                    true);
                                                            break;
                                                        case "beta":
                                                            WorkSdk.initWithHost(activity,
                                                                    "YOUR_APP_ID", "https://uat.partner.example/");
                                                            break;
                                                        case "master":
                                                            WorkSdk.init(
                                                                    activity,
                                                                    "YOUR_APP_ID",
                                                                    false);
                                                            break;
                                                        default:
                                                            WorkSdk.init(
                                                                    activity,
                                                                    "YOUR_APP_ID",
                                                                    true);
                                                            break;
                                                    }
                                                    // Any exception from starting the task becomes a
                                                    // retry toast instead of crashing the callback.
                                                    try {
                                                        WorkSdk.startTask(
                                                                activity,
                                                                token,
                                                                AppConfig.oldUserId,
                                                                zhongBaoModel.getZbTaskId());
                                                    } catch (Exception e) {
                                                        ToastUtil.showDefaultToast(activity, "请重新尝试~");
                                                    }
                                                } else {
                                                    ToastUtil.showDefaultToast(activity, "获取token失败,请重新尝试~");
                                                }
                                            } else {
                                                ToastUtil.showDefaultToast(activity, "获取token失败,请重新尝试~");
                                            }

                                        }
                                    });

                        } else if ("1".equals(order.getServiceId()) || "7".equals(order.getServiceId())) {
                            // Same detail routing as the detail link, used here when the order is
                            // ready for work.
                            Intent intent = new Intent(activity, OrderDetailActivity.class);
                            intent.putExtra("grabOrderModel", order);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } else if ("5".equals(order.getServiceId())) {
                            Intent intent;

                            if ("1".equals(order.getIsEHelpFlag())) {
                                intent = new Intent(activity, EhelpOrderDetailActivity.class);
                            } else {
                                // 普通物调
                                intent = new Intent(activity, GoodsOrderDetailActivity.class);
                            }
                            intent.putExtra("orderNo", order.getOrderNo());
                            intent.putExtra("caseNo", order.getCaseNo());
                            intent.putExtra("dealStat", order.getDealStat());

                            // 运输方式
                            intent.putExtra("transportType", order.getTransportType());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    } else if ("1".equals(order.getArriveCode())) {
                        // An order already marked arrived is not submitted again.
                        ToastUtil.showDefaultToast(activity, "已到达，无须重复点击。");
                    } else {
                        // Requests both location permissions at once. RxPermissions emits a single
                        // true only when every requested permission is granted.
                        RxPermissions rxPermission = new RxPermissions((FragmentActivity) activity);
                        rxPermission
                                .request(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION)
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.showDefaultToast(activity, "申请权限出错~");
                                    }

                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        // Granted: run the arrival check. Denied: show the
                                        // permission guidance dialog.
                                        if (aBoolean) {
                                            arriveOrder(order, position, finalViewHolder, v);
                                        } else {
                                            PermissionUtils.showPermissionAlert(activity, "定位");
                                        }
                                    }


                                });
                    }
                }
            });


            // Refusing a transferred order goes through transformOrder with "N".
            viewHolder.refuseOrderText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!isTransforming) {
                        transformOrder(order, "N");
                    }
                }
            });

            // Accepting a transferred order goes through transformOrder with "Y".
            viewHolder.receiveOrderText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!isTransforming) {
                        transformOrder(order, "Y");
                    }

                }
            });

            // Shows the entrust info popup anchored to this row's info button. Empty info gives a
            // toast instead.
            viewHolder.infosText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    //显示委托信息
                    if (TextUtils.isEmpty(order.getEntrustInfo())) {
                        ToastUtil.showDefaultToast(activity, "无委托信息");
                        return;
                    }

                    // Click statistics carry the buyer phone and name. param1 is a fixed value.
                    Map<String, String> props = new HashMap<>();
                    props.put("param3", order.getBuyerMobile());
                    props.put("param2", order.getBuyerUserName());
                    props.put("param1", "123");
                    StatUtils.trackEventWithProps(activity, "ct_0011", props);
                    TaskInfoPopup taskInfoPopup = new TaskInfoPopup(activity, order.getEntrustInfo());
                    taskInfoPopup.show(finalViewHolder.infosText);
                }
            });

        }

        // Returned whether or not it was bound, because an empty list skips binding.
        return view;
    }

    /**
     * 点击到达：未到开访时间时提示，否则检测位置后发起定位
     */
    private void arriveOrder(final GrabOrderModel order, final int position, final ViewHolder viewHolder, final View view) {
        // Order type "7200" with doWorkFlag "0" cannot arrive yet: a warning showing the visit
        // date appears and nothing is located.
        if ("7200".equals(order.getOrderType()) && "0".equals(order.getDoWorkFlag())) {
            RedWarnPopup warnPopup = new RedWarnPopup(activity, "开访时间：" + order.getDoWorkDate());
            warnPopup.setTitleText("该订单暂未到开访时间");
            warnPopup.show(view);
            return;
        }
        // Orders with isRecordTrack "0" skip the distance check and go straight to locating with
        // an empty arrival type. Any other value, null included, runs the realtime check.
        if ("0".equals(order.getIsRecordTrack())) {
            startLocating(order, position, "", viewHolder);
        } else {
            ToastUtil.showDefaultToast(activity, "检测位置中，请稍候……");
            // The realtime query uses the application's trace client and service id, so the
            // activity's application must be a DorbedorApplication.
            DorbedorApplication application = (DorbedorApplication) activity.getApplication();
            ((DorbedorApplication) activity.getApplication()).getClient()
                    .queryRealtimeLoc(application.getServiceId(), new OnEntityListener() {
                        // A failed query is passed on as state 0 with no location.
                        @Override
                        public void onRequestFailedCallback(String message) {
                            handleRealtimeLocation(position, view, 0, null, viewHolder);
                        }

                        @Override
                        public void onReceiveLocation(TraceLocation location) {
                            // A received location is passed on as state 1 for the distance check.
                            super.onReceiveLocation(location);
                            handleRealtimeLocation(position, view, 1, location, viewHolder);
                        }
                    });
        }
    }

    /**
     * 实时位置返回后，在主线程判断是否已到达（state：0 定位失败，1 定位成功）
     */
    private void handleRealtimeLocation(final int position, final View view, final int state, final TraceLocation location, final ViewHolder viewHolder) {
        // Posts to the main-thread handler because the popups and list updates below need the UI
        // thread. The order is read again from orders by position when the post runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final GrabOrderModel model = orders.get(position);
                // Failed location: the user can cancel, or confirm a forced arrival, which locates
                // with type "4".
                if (state == 0) {
                    WorkRequestPopup requestPopup = new WorkRequestPopup(activity);
                    requestPopup.setContent("定位失败，无法判断是否已到达。请点击取消稍后再试，或点击确定强制到达。");
                    requestPopup.setPopupCallback(new PopupCallback() {
                        @Override
                        public void onConfirm(Object o) {
                            startLocating(model, position, "4", viewHolder);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    requestPopup.show(view);
                } else if (state == 1) {
                    // Starts as arrived and is cleared only when the measured distance is beyond
                    // the allowed radius.
                    boolean arrived = true;
                    // An offline trace record for this order number gives the destination and
                    // radius. The first match is used.
                    List<TraceOrderModel> list = LitePal.where("orderNo = ?", model.getOrderNo()).find(TraceOrderModel.class);
                    if (list != null && list.size() != 0) {
                        // 使用离线保存的目的地和到达范围
                        TraceOrderModel traceOrder = list.get(0);
                        // Compares the distance from calcDistance with arriveScope parsed as a
                        // number. For example, a distance of 320 with a scope of "300" is out of
                        // range, so the force-arrival popup shows.
                        double distance = TimerService.calcDistance(traceOrder.getLongitude(), traceOrder.getLatitude(),
                                location.getLongitude(), location.getLatitude());
                        Log.e("=====distance", distance + "====距离222");
                        if (!(distance <= Double.parseDouble(traceOrder.getArriveScope()))) {
                            arrived = false;
                        }
                    } else {
                        // Empty order coordinates count as out of range. Otherwise the longitude
                        // and latitude must be numeric strings here, or parsing throws on the main
                        // thread.
                        double distance = TextUtils.isEmpty(model.getLongtitude()) || TextUtils.isEmpty(model.getLatitude()) ? Double.MAX_VALUE : TimerService.calcDistance(Double.parseDouble(model.getLongtitude()),
                                Double.parseDouble(model.getLatitude()), location.getLongitude(), location.getLatitude());
                        Log.e("=====distance", distance + "====距离111");
                        // Without an offline record the fixed radius is 500.0, in the same units
                        // calcDistance returns. For example, a distance of 480 counts as arrived
                        // and locates with type "1".
                        if (!(distance <= 500.0)) {
                            arrived = false;
                        }
                    }
                    if (arrived) {
                        startLocating(model, position, "1", viewHolder);
                    } else {
                        // Out of range: this popup keeps its default content. Confirming forces
                        // arrival with type "4", and cancelling does nothing.
                        WorkRequestPopup requestPopup = new WorkRequestPopup(activity);
                        requestPopup.setPopupCallback(new PopupCallback() {
                            @Override
                            public void onConfirm(Object o) {
                                startLocating(model, position, "4", viewHolder);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        requestPopup.show(view);
                    }
                }
            }
        });
    }

    // Starts a location fix and records which order is waiting. It does not submit anything:
    // submitArrive sends the arrival once the host calls it.
    private void startLocating(GrabOrderModel order, int position, String arriveType, ViewHolder finalViewHolder) {
        // 开启百度定位客户端
        if (BaiduDingWeiService.locationClient == null) {
            BaiduDingWeiService.locationClient = new LocationClient(activity.getApplicationContext());
        }
        // Only asks for a fix. The result is delivered outside this adapter.
        BaiduDingWeiService.locationClient.requestLocation();

        // arriveListener is used without a null check, so setArriveListener must be called before
        // any arrival starts.
        arriveListener.onLocateStart();
        ToastUtil.showDefaultToast(activity, "正在获取当前位置...");
        // 标记当前正在进行定位
        isLocating = true;

        // 暂存变量
        this.pendingOrder = order;
        // Stored on the adapter because the rows and their closures are gone by the time
        // submitArrive runs.
        this.pendingPosition = position;
        this.pendingArriveType = arriveType;
    }

    // Registers the host that shows and hides progress around locating and submitting.
    public void setArriveListener(ArriveListener listener) {
        arriveListener = listener;
    }

    /**
     * 到达接口返回
     * @param result
     * @param position
     * @param orderNO
     */
    private void handleArriveResponse(String result, int position, String orderNO) {

        Log.e("请求成功", result + "===");
        // "0000" marks success, "3333" logs the user out, and any other code, or an unparsable
        // body, shows a failure toast.
        RespondSimpleModel<Object> respond = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<Object>>() {
        });

        if (respond != null && "0000".equals(respond.getResultCode())) {
            // 成功结果
            ToastUtil.showDefaultToast(activity, "已到达目的地");
            // Marks the row arrived so the next bind labels its button "去作业", and the order's
            // offline trace record is deleted. The rebind happens in the request's onFinished.
            orders.get(position).setArriveCode("1");

            //删除已到达的离线数据
            LitePal.deleteAll(TraceOrderModel.class, "orderNo = ?", orderNO);

        } else if (respond != null && "3333".equals(respond.getResultCode())) {
            // token异常，退出登录
            AuthUtils.logoutOnExpire(activity);
        } else {
            // 返回结果数据异常
            ToastUtil.showDefaultToast(activity, "确认到达目的地异常");
        }
    }

    /**
     * 定位完成后提交到达请求
     */
    public void submitArrive() {
        // Acts only after startLocating. The flag is cleared first, so repeated calls submit at
        // most once per startLocating.
        if (isLocating) {
            // 使用暂存变量，保证异步和快速点击的情况
            isLocating = false;

            // With no last location, the pending row is marked arrived locally and the list
            // rebinds, and no server call is made.
            if (AppConfig.lastLocation == null) {
                ToastUtil.showDefaultToast(activity, "定位失败，请确认是否开启定位权限");
                arriveListener.onLocateEnd();

                orders.get(pendingPosition).setArriveCode("1");
                notifyDataSetChanged();
                return;
            }

            // Copied into finals because another startLocating could overwrite the pending fields
            // before the callback runs.
            final int arrivePosition = pendingPosition;
            final String arriveOrderNo = pendingOrder.getOrderNo();
            // Sends the current position, the order's destination, contact phones and the pending
            // arrival type to the tracking API.
            TrackingApi.confirmArrival(activity, pendingOrder.getServiceId(), pendingOrder.getOrderNo(),
                    String.valueOf(AppConfig.lastLocation.getLongitude()),
                    String.valueOf(AppConfig.lastLocation.getLatitude()),
                    pendingOrder.getLongtitude(), pendingOrder.getLatitude(),
                    pendingOrder.getCaseNo(), pendingOrder.getWorkAddress(),
                    pendingOrder.getLimitTime(), pendingOrder.getSupportLinktel(), pendingOrder.getLinkTel(), pendingArriveType, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Success of the call only means a response arrived.
                            // handleArriveResponse checks its result code.
                            Log.e("请求成功", "===");

                            handleArriveResponse(result, arrivePosition, arriveOrderNo);
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // On a network error the row is still marked arrived locally and a
                            // failure toast shows.
                            Log.e("请求失败", ex.toString() + "===");

                            // 网络连接异常
                            if (orders != null && orders.size() > 0) {
                                orders.get(arrivePosition).setArriveCode("1");
                                ToastUtil.showDefaultToast(activity, "确认到达目的地异常");
                                orders.get(arrivePosition).setArriveCode("1");
                            }
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {
                            // Runs after both success and error: hides progress and rebinds so the
                            // new arriveCode shows.
                            arriveListener.onLocateEnd();
                            notifyDataSetChanged();
                        }
                    });

        }
    }

    // 抢单接口
    private void grabOrder(final GrabOrderModel order) {
        // Grab request for one order. The order id must be numeric text because Long.valueOf
        // parses it.
        String url = ServerConfig.orderBaseUrl + "common/order/grabOrder.jhtml";
        GrabOrderRequestModel model = new GrabOrderRequestModel();
        model.setOrderId(Long.valueOf(order.getId()));
        model.setAddress(order.getWorkAddress());
        model.setLongitude(order.getLongtitude());
        model.setLatitude(order.getLatitude());
        model.setServiceId(order.getServiceId());

        String data = JsonUtils2.toJson(model);

        // The request runs on io and its result comes back on the main thread.
        ApiRequest.requestRaw(url, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // On success: start fetching track orders if the response asks for it,
                        // show a toast, tell listeners to reload, then open the dialer for the
                        // contact.
                        if (result.success) {
                            String strResult = (String) result.data;
                            try {
                                if (!TextUtils.isEmpty(strResult)){
                                    JSONObject jsonObject = new JSONObject(strResult);
                                    // Track orders are fetched only when the response's
                                    // isRecordTrack is "1". A missing field gives an empty string
                                    // and skips the fetch.
                                    if ("1".equals(jsonObject.optString("isRecordTrack"))){
                                        TrackingApi.fetchTrackOrders(activity);
                                    }
                                }
                                ToastUtil.showDefaultToast(activity, "抢单成功");
                                // The adapter does not change its list after a grab. Reloading is
                                // left to whoever handles RefreshEvent3.
                                EventBus.getDefault().post(new RefreshEvent3());
                                if (!TextUtils.isEmpty(order.getLinkTel())) {
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // so no call permission is needed.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getLinkTel()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                } else {
                                    ToastUtil.showDefaultToast(activity, "电话号码有误！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // On failure the server message is shown as is.
                            ToastUtil.showDefaultToast(activity, result.message);
                        }
                    }
                });
    }

    // 撤单接口
    private void cancelOrder(final GrabOrderModel order, final String cancelType, String reason, final int position) {
        // Cancel request with type, reason and service id. The order id must be numeric text.
        String url = ServerConfig.orderBaseUrl + "common/order/cancelOrder.jhtml";
        CancelOrderRequestModel model = new CancelOrderRequestModel();
        model.setOrderId(Long.valueOf(order.getId()));
        model.setCancelType(cancelType);
        model.setReason(reason);
        model.setServiceId(order.getServiceId());

        final Map<String, String> props = new HashMap<>();

        // Maps cancel types "4" to "8" to statistics labels. Any other type records no key1.
        switch (cancelType) {
            case "4":
                props.put("key1", "其他");
                break;
            case "5":
                props.put("key1", "私了");
                break;
            case "6":
                props.put("key1", "无责");
                break;
            case "7":
                props.put("key1", "申请改派");
                break;
            case "8":
                props.put("key1", "交警扣车");
                break;
            default:
                break;
        }
        String data = JsonUtils2.toJson(model);

        ApiRequest.requestRaw(url, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // On success the offline trace record is deleted and the row at the
                        // bind-time position is removed. This relies on that position still
                        // pointing at this order.
                        if (result.success) {
                            // 撤单成功，执行撤单处理
                            if (orders != null && orders.size() > 0) {
                                LitePal.deleteAll(TraceOrderModel.class,
                                        "orderNo = ?", String.valueOf(order.getOrderNo()));


                                ToastUtil.showDefaultToast(activity, "撤单成功");

                                orders.remove(position);

                                // 移除该项
                                notifyDataSetChanged();
                            }
                            // The statistics event is logged for success and failure alike, with
                            // the outcome in key2.
                            props.put("key2", "成功");
                            StatUtils.trackEventWithProps(activity, "ct_0014", props);
                        } else {
                            props.put("key2", result.message);
                            StatUtils.trackEventWithProps(activity, "ct_0014", props);
                            ToastUtil.showDefaultToast(activity, result.message);
                        }
                    }
                });
    }

    // Keeps "null" out of concatenated labels.
    private String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    // createTime may be epoch milliseconds or a date string; 0 when neither parses.
    private long parseCreateTime(String createTime) {
        // For example, "1000" returns 1000 directly. A date string goes to DateFormatUtils
        // instead.
        try {
            return Long.parseLong(createTime);
        } catch (NumberFormatException e) {
            try {
                return DateFormatUtils.parseDateTime(createTime);
            } catch (Exception e1) {
                return 0L;
            }
        }
    }

    // The theme name in AppConfig.themeColor picks one drawable for all three buttons. null and
    // unknown names use the default drawable.
    private void setArriveButtonBackground(TextView arriveText, TextView receiveOrderText, TextView returnToText) {
        // Called only for deal state "04" rows, so rows in other states keep whatever background
        // they had. All three buttons always get the same drawable.
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "daybreak":
                    arriveText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_unarrive));
                    returnToText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_unarrive));
                    receiveOrderText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_unarrive));
                    break;
                case "dust":
                    arriveText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_dust_unarrive));
                    returnToText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_dust_unarrive));
                    receiveOrderText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_dust_unarrive));
                    break;
                case "volcano":
                    arriveText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_volcano_unarrive));
                    returnToText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_volcano_unarrive));
                    receiveOrderText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_volcano_unarrive));
                    break;
                case "geekblue":
                    arriveText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_geekblue_unarrive));
                    returnToText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_geekblue_unarrive));
                    receiveOrderText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_geekblue_unarrive));
                    break;
                case "cyan":
                    arriveText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_cyan_unarrive));
                    returnToText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_cyan_unarrive));
                    receiveOrderText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_cyan_unarrive));
                    break;
                case "sunset":
                    arriveText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_sunset_unarrive));
                    returnToText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_sunset_unarrive));
                    receiveOrderText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_sunset_unarrive));
                    break;
                default:
                    arriveText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_unarrive));
                    returnToText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_unarrive));
                    receiveOrderText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_unarrive));
                    break;
            }
        } else {
            arriveText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_unarrive));
            returnToText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_unarrive));
            receiveOrderText.setBackground(activity.getResources().getDrawable(R.drawable.shape_arrive_button_unarrive));
        }
    }

    // Accepts ("Y") or refuses ("N") a transferred order by posting a form. Distance is sent as
    // "0" and isCtTransform as "1". isTransforming blocks overlapping requests until onFinished
    // runs.
    private void transformOrder(final GrabOrderModel order, String isAcceptTransform) {
        isTransforming = true;
        String url = ServerConfig.orderBaseUrl + "/orderTransform/transform.jhtml";
        AppRequestParams params = new AppRequestParams(activity, url);
        params.addParameter("newSellerId", AppConfig.oldUserId);
        params.addParameter("orderNo", order.getOrderNo());
        params.addParameter("distanceDecimal", "0");
        params.addParameter("isCtTransform", "1");
        params.addParameter("isAcceptTransform", isAcceptTransform);
        final Map<String, String> props = new HashMap<>();
        final String finalIsAcceptTransform = isAcceptTransform;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("请求成功", result + "===");
                RespondCodeModel respond = GsonUtils2.fromJson(result, new TypeToken<RespondCodeModel>() {
                });

                // Success shows accepted or refused, then posts RefreshEvent3 so the list reloads
                // with the new transform state.
                if (respond != null && "0000".equals(respond.getResultCode())) {
                    // 成功结果
                    if (finalIsAcceptTransform.equals("Y")) {
                        ToastUtil.showDefaultToast(activity, "已成功接收");
                    } else {
                        ToastUtil.showDefaultToast(activity, "已成功拒绝");
                    }

                    //更新订单列表
                    EventBus.getDefault().post(new RefreshEvent3());
                } else if (respond != null && "3333".equals(respond.getResultCode())) {
                    // token异常，退出登录
                    AuthUtils.logoutOnExpire(activity);
                } else {
                    // Other codes show the server message when there is one, and "失败" otherwise,
                    // and record the same text in the statistics event.
                    if (respond != null && !TextUtils.isEmpty(respond.getResultMsg())) {
                        ToastUtil.showDefaultToast(activity, respond.getResultMsg());
                        props.put("key1", respond.getResultMsg());
                        StatUtils.trackEventWithProps(activity, "ct_0022", props);
                    } else {
                        props.put("key1", "失败");
                        StatUtils.trackEventWithProps(activity, "ct_0022", props);
                        ToastUtil.showDefaultToast(activity, "失败");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors record a fixed retry message and show a shorter toast.
                props.put("key1", "转派失败，请稍候再试。");
                StatUtils.trackEventWithProps(activity, "ct_0022", props);
                ToastUtil.showDefaultToast(activity, "失败，请稍候再试。");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after the other callbacks, so the guard clears after
                // success, error or cancel.
                isTransforming = false;
            }
        });

    }

    /**
     * 监听异步定位返回结果
     */
    public interface ArriveListener {
        /**
         * onLocateStart runs from startLocating. onLocateEnd runs from submitArrive, either on the
         * no-location path or when the arrival request finishes.
         */
        void onLocateStart();

        void onLocateEnd();
    }

}
