/*
 * Binds ServicePackageModel orders to list rows whose layout and buttons depend on the order's
 * deal status. getItemViewType maps the status string to one of five type constants. getView
 * inflates the matching layout, records the found child views in a PackageViewHolder kept as the
 * view tag, then fills the texts and attaches click handlers. Handlers read the shared packages
 * list at click time through the captured position: they open the dialer, LookWayActivity or
 * OrderDetailActivity with a GrabOrderModel extra, show a cancel dialog, or post an arrival
 * confirmation whose callback updates the model and redraws the list.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.home.LookWayActivity;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.ServicePackageModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

/**
 * 服务包 适配器
 */
@SuppressLint({ "InflateParams", "NewApi" })
public class ServicePackageAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    // Held by reference, not copied; getView writes back into its models (a default service id,
    // and the arrival code after a confirmed post).
    private List<ServicePackageModel> packages;
    // Used as the context for inflating, resources, toasts and dialogs, and for starting
    // activities.
    Activity activity;

    // Row view types returned by getItemViewType. The framework hands a recycled convertView only
    // to a row of the same type, so the cached holder always matches its layout.
    private final int TYPE_UNGRABBED = 0;//派单中
    private final int TYPE_WORKING = 1;//作业中
    private final int TYPE_BACK = 2;//已退回
    private final int TYPE_CHECKING = 3;//待审核
    private final int TYPE_PASSED = 4;//审核通过

    // The inflater is taken from the activity, so rows inflate with the activity's theme.
    public ServicePackageAdapter(List<ServicePackageModel> packages, Activity activity) {
        this.packages = packages;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The framework requires every getItemViewType result to be below this count; the
        // constants 0 to 4 all are.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {

        // Status "00" gives ungrabbed, "04" gives working, "05" or "07" gives checking, and "06"
        // or "08" gives back. Every other value, including "09" and null, falls through to the
        // passed layout.
        if ("00".equals(packages.get(position).getDealStat())) {
            return TYPE_UNGRABBED;
        } else if ("04".equals(packages.get(position).getDealStat())) {
            return TYPE_WORKING;
        } else if ("05".equals(packages.get(position).getDealStat()) || "07".equals(packages.get(position).getDealStat())) {
            return TYPE_CHECKING;
        } else if ("06".equals(packages.get(position).getDealStat()) || "08".equals(packages.get(position).getDealStat())) {
            return TYPE_BACK;
        } else {
            return TYPE_PASSED;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PackageViewHolder viewHolder = null;

        if (convertView == null) {

            // Child lookups differ per layout. Holder fields that a layout's branch does not look
            // up stay null, which the binding code checks before use.
            viewHolder = new PackageViewHolder();

            if (getItemViewType(position) == TYPE_UNGRABBED) {

                convertView = inflater.inflate(R.layout.service_pkg_ungrab, parent, false);

                viewHolder.grabOrderText = (TextView) convertView.findViewById(R.id.grabOrderText);

                viewHolder.lookWayText = (TextView) convertView.findViewById(R.id.lookWayText);

                viewHolder.phoneLayout = (RelativeLayout) convertView.findViewById(R.id.phoneLayout);
                viewHolder.linkManText = (TextView) convertView.findViewById(R.id.linkManText);
                viewHolder.linkPhoneText = (TextView) convertView.findViewById(R.id.linkPhoneText);
            } else if (TYPE_WORKING == getItemViewType(position)) {

                convertView = inflater.inflate(R.layout.service_pkg_working, parent, false);

                viewHolder.lookWayText = (TextView) convertView.findViewById(R.id.lookWayText);

                viewHolder.phoneLayout = (RelativeLayout) convertView.findViewById(R.id.phoneLayout);
                viewHolder.linkManText = (TextView) convertView.findViewById(R.id.linkManText);
                viewHolder.linkPhoneText = (TextView) convertView.findViewById(R.id.linkPhoneText);
                viewHolder.cancelText = (TextView) convertView.findViewById(R.id.cancelText);

                viewHolder.arriveDestinationText = (TextView) convertView.findViewById(R.id.arriveDestinationText);
            } else if (TYPE_BACK == getItemViewType(position)) {

                convertView = inflater.inflate(R.layout.service_pkg_back, parent, false);

            } else if (TYPE_CHECKING == getItemViewType(position)) {

                convertView = inflater.inflate(R.layout.service_pkg_checking, parent, false);

            } else {

                convertView = inflater.inflate(R.layout.service_pkg_passed, parent, false);

            }

            // These run for every layout. All except detailsText are later given text with no null
            // check, so each of the five layouts needs those ids.
            viewHolder.dealStateText = (TextView) convertView.findViewById(R.id.dealStateText);

            viewHolder.orderTypeText = (TextView) convertView.findViewById(R.id.orderTypeText);

            viewHolder.detailsText = (TextView) convertView.findViewById(R.id.detailsText);

            viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeText);

            viewHolder.commissionText = (TextView) convertView.findViewById(R.id.commissionText);

            viewHolder.carNoText = (TextView) convertView.findViewById(R.id.carNoLabel);
            viewHolder.orderNoText = (TextView) convertView.findViewById(R.id.orderNoLabel);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.addressLabel);

            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder built for its type, so no lookups are
            // repeated.
            viewHolder = (PackageViewHolder) convertView.getTag();
        }


        if (packages != null && packages.size() > 0) {

            // An empty or null service id is replaced in the shared model with "10" before
            // binding, so the later intents and the arrival request carry that value instead of an
            // empty one.
            if (TextUtils.isEmpty(packages.get(position).getServiceId())) {
                packages.get(position).setServiceId("10");
            }

            //派单状态
            String dealState = "";
            // Uses the same status codes as getItemViewType. A status outside the listed codes
            // uses the passed layout but shows an empty label here.
            if ("00".equals(packages.get(position).getDealStat())) {
                dealState = "派单中";
            } else if ("04".equals(packages.get(position).getDealStat())) {
                dealState = "作业中";
            } else if ("05".equals(packages.get(position).getDealStat()) || "07".equals(packages.get(position).getDealStat())) {
                dealState = "待审核";
            } else if ("06".equals(packages.get(position).getDealStat()) || "08".equals(packages.get(position).getDealStat())) {
                dealState = "已退回";
            } else if ("09".equals(packages.get(position).getDealStat())) {
                dealState = "审核通过";
            }
            viewHolder.dealStateText.setText(dealState);

            //订单类型，前缀“省心修-”
            String orderType = "省心修-" + emptyIfNull(packages.get(position).getOrderTypeLabel());
            // emptyIfNull stops a missing field from showing as the literal text null, which plain
            // string concatenation would produce; the prefixed fields below use it the same way.
            viewHolder.orderTypeText.setText(orderType);

            //时间
            viewHolder.timeText.setText("时间：" + emptyIfNull(packages.get(position).getSendTime()));

            //预计佣金
            String conmission = "￥" + emptyIfNull(packages.get(position).getBaseMoney());
            viewHolder.commissionText.setText(conmission);

            //车牌号
            viewHolder.carNoText.setText("车牌号：" + emptyIfNull(packages.get(position).getCarNo()));
            // 订单号
            viewHolder.orderNoText.setText("订单号：" + emptyIfNull(packages.get(position).getOrderNo()));
            // 地址
            viewHolder.addressText.setText("地址：" + emptyIfNull(packages.get(position).getWorkAddress()));

            // Only the ungrabbed and working branches look up the contact views; for other types
            // these are null and skipped.
            if (viewHolder.linkManText != null) {
                viewHolder.linkManText.setText(emptyIfNull(packages.get(position).getLinkMan()));
            }

            if (viewHolder.linkPhoneText != null) {
                viewHolder.linkPhoneText.setText(emptyIfNull(packages.get(position).getLinkTel()));
            }

            if (viewHolder.arriveDestinationText != null) {
                // Enabled with white text only when arriveCode is "1", otherwise disabled and
                // dimmed. A disabled view does not deliver clicks, so the confirm handler below
                // fires only in the enabled state.
                if ("1".equals(packages.get(position).getArriveCode())) {
                    viewHolder.arriveDestinationText.setEnabled(true);
                    viewHolder.arriveDestinationText.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    viewHolder.arriveDestinationText.setEnabled(false);
                    viewHolder.arriveDestinationText.setTextColor(activity.getResources().getColor(R.color.white50));
                }
            }

            //打电话
            if (viewHolder.phoneLayout != null) {
                // Listeners are set again on every bind, replacing those left from the view's
                // previous row. They read packages when clicked, not when bound.
                viewHolder.phoneLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // An empty or null number shows a toast instead. ACTION_DIAL only
                        // pre-fills the dialer with the tel: URI and places no call itself.
                        if (!TextUtils.isEmpty(packages.get(position).getLinkTel())) {
                            Intent i = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + packages.get(position).getLinkTel()));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(i);
                        } else {
                            ToastUtil.showDefaultToast(activity, "电话号码有误！");
                        }
                    }
                });
            }

            //查看路线
            if (viewHolder.lookWayText != null) {
                viewHolder.lookWayText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Address, latitude and longitude must all be non-empty before the route
                        // screen opens; otherwise a toast asks the user to refresh.
                        if (TextUtils.isEmpty(packages.get(position).getWorkAddress())
                                || TextUtils.isEmpty(packages.get(position).getLatitude())
                                || TextUtils.isEmpty(packages.get(position).getLongtitude())) {
                            ToastUtil.showDefaultToast(activity, "位置信息异常，请刷新后再尝试");
                            return;
                        }

                        Intent intent = new Intent(activity, LookWayActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Copies the order fields into a GrabOrderModel passed under the key
                        // grabOrderModel. Buyer id, reap money and reason are set to empty
                        // strings.
                        GrabOrderModel model = new GrabOrderModel();
                        model.setServiceId(packages.get(position).getServiceId());
                        model.setLinkTel(packages.get(position).getLinkTel());
                        model.setLatitude(packages.get(position).getLatitude());
                        model.setLongtitude(packages.get(position).getLongtitude());
                        model.setWorkAddress(packages.get(position).getWorkAddress());
                        model.setDealStat(packages.get(position).getDealStat());
                        model.setId(packages.get(position).getId());
                        model.setOrderNo(packages.get(position).getOrderNo());
                        model.setCaseNo(packages.get(position).getCaseNo());
                        model.setMileage(packages.get(position).getMileage());
                        model.setBuyerUserId("");
                        model.setReapMoney("");
                        model.setReason("");

                        intent.putExtra("grabOrderModel", model);
                        activity.startActivity(intent);
                    }
                });
            }

            //抢单点击事件
            if (viewHolder.grabOrderText != null) {
                viewHolder.grabOrderText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            //取消按钮
            if (viewHolder.cancelText != null) {
                viewHolder.cancelText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Shows a cancellable dialog with support contact details. The positive
                        // button dismisses it and opens the dialer with the number fixed in the
                        // code; the negative button only dismisses it.
                        new AlertDialog.Builder(activity)
                                .setTitle("提示")
                                .setMessage("取消订单请联系客服。客服电话：0755-5550-0100\n服务时间：周一至周五9:00-17:30\n")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        Intent i = new Intent("android.intent.action.DIAL", Uri.parse("tel:075555500100"));
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(i);
                                    }
                                })
                                .setCancelable(true)
                                .create()
                                .show();
                    }
                });
            }

            //详情（除派单中状态，其余状态都有）
            if (getItemViewType(position) != TYPE_UNGRABBED) {
                // Skipped for ungrabbed rows. For the other types it opens OrderDetailActivity
                // with the same GrabOrderModel fields the route handler sends.
                viewHolder.detailsText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(activity, OrderDetailActivity.class);
                        GrabOrderModel model = new GrabOrderModel();
                        model.setServiceId(packages.get(position).getServiceId());
                        model.setLinkTel(packages.get(position).getLinkTel());
                        model.setLatitude(packages.get(position).getLatitude());
                        model.setLongtitude(packages.get(position).getLongtitude());
                        model.setWorkAddress(packages.get(position).getWorkAddress());
                        model.setDealStat(packages.get(position).getDealStat());
                        model.setId(packages.get(position).getId());
                        model.setOrderNo(packages.get(position).getOrderNo());
                        model.setCaseNo(packages.get(position).getCaseNo());
                        model.setMileage(packages.get(position).getMileage());
                        model.setBuyerUserId("");
                        model.setReapMoney("");
                        model.setReason("");

                        intent.putExtra("grabOrderModel", model);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
            }

            //确认到达目的地
            if (viewHolder.arriveDestinationText != null) {
                viewHolder.arriveDestinationText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Posts the order and case identifiers, the order's stored coordinates,
                        // contact number and address, and the device's last known position to the
                        // confirm-arrival endpoint under orderBaseUrl.
                        String url = ServerConfig.orderBaseUrl + "hyorder/confirmToAddress.jhtml";

                        AppRequestParams params = new AppRequestParams(activity, url);
                        params.addParameter("serviceId", packages.get(position).getServiceId());
                        params.addParameter("orderNo", packages.get(position).getOrderNo());
                        // With no last location, both device coordinates are sent as empty strings
                        // rather than left out.
                        params.addParameter("longitude", AppConfig.lastLocation == null ? "" : AppConfig.lastLocation.getLongitude());
                        params.addParameter("latitude", AppConfig.lastLocation == null ? "" : AppConfig.lastLocation.getLatitude());
                        params.addParameter("orderlongitude", packages.get(position).getLongtitude());
                        params.addParameter("orderlatitude", packages.get(position).getLatitude());
                        params.addParameter("caseNo", packages.get(position).getCaseNo());
                        params.addParameter("workAddress", packages.get(position).getWorkAddress());
                        params.addParameter("limitTime", "");
                        params.addParameter("supportLinktel", "");
                        params.addParameter("caseLinktel", packages.get(position).getLinkTel());
                        x.http().post(params, new CommonCallback<String>() {
                            @Override
                            public void onSuccess(String ret) {
                                Log.e("请求成功", ret + "===");
                                // The body is parsed as a RespondSimpleModel; a null parse result
                                // falls into the failure toast branch.
                                RespondSimpleModel model = GsonUtils2.fromJson(ret, new TypeToken<RespondSimpleModel<Object>>() {});
                                // "0000" shows a success toast and sets arriveCode to "1" on the
                                // in-memory model. "3333" calls AuthUtils.logoutOnExpire. Any
                                // other code shows the failure toast.
                                if (model != null && "0000".equals(model.getResultCode())) {
                                    ToastUtil.showDefaultToast(activity, "已到达目的地");
                                    packages.get(position).setArriveCode("1");
                                } else if (model != null && "3333".equals(model.getResultCode())) {
                                    AuthUtils.logoutOnExpire(activity);
                                } else {
                                    ToastUtil.showDefaultToast(activity, "确认到达目的地异常");
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                Log.e("请求失败", ex.toString() + "===");
                                ToastUtil.showDefaultToast(activity, "确认到达目的地异常");
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {
                            }

                            @Override
                            public void onFinished() {
                                // Runs after success or error alike, so the list rebinds each time
                                // and the arrive button picks up any changed arriveCode.
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        }

        return convertView;
    }

    // Maps null to an empty string, so a missing field shows as nothing instead of the text null.
    private String emptyIfNull(String original) {
        return original != null ? original : "";
    }

    // Fields a layout branch never looks up keep their default null, which the binding code relies
    // on to skip views the row does not have.
    public class PackageViewHolder {
        public TextView dealStateText;             //派单状态
        public TextView orderTypeText;             //订单类型
        public TextView detailsText;               //详情
        public TextView timeText;                  //时间
        public TextView commissionText;            //预计佣金
        public TextView carNoText;                 //车牌号
        public TextView orderNoText;               //订单号
        public TextView addressText;               //地址
        public TextView lookWayText;               //查看路线

        public RelativeLayout phoneLayout;         //电话布局
        public TextView linkManText;               //联系人
        public TextView linkPhoneText;             //联系人电话号码

        public TextView grabOrderText;             //抢单

        public TextView cancelText;                //取消按钮

        public TextView arriveDestinationText;     //确认到达目的地
    }
}
