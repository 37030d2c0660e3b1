/*
 * Feeds a list view with order cards, one per GrabOrderModel, and ties each card's buttons to the
 * order's next step: grabbing, cancelling, marking arrival, or opening the detail, route, track,
 * redeploy and info screens. getView fills a recycled row from the model. It picks which sections
 * show from the service id and deal state, and attaches click listeners that post to the order
 * server through xUtils and update the shared list on success. Marking arrival spans several
 * calls: a click may first check the live trace position, then arriveAddressRequest stores the
 * pending order and asks the host to start locating. The host must later call locationSuccess,
 * which sends the confirmation. The host must register an OnRequestLocationListener before any
 * arrival click, because both steps call it.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorbedor.app.activity.work.GoodsOrderDetailActivity;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.listener.PopupButtonListener;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.dao.TraceOrderModel;
import com.dorbedor.app.popups.MyRepealPopup;
import com.dorbedor.app.popups.RedWarnTracePopup;
import com.dorbedor.app.popups.TaskInfosPopup;
import com.dorbedor.app.services.BaiduDingWeiService;
import com.dorbedor.app.services.TimerService;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.GetTraceListUtils;
import com.dorbedor.app.utils.ImgTextViewUtils;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.L;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.PhoneUtils;
import com.dorbedor.app.utils.SystemUtil;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * An Activity is needed rather than a plain Context because rows start activities for a result and
 * read the Application subclass for the trace client.
 */
@SuppressLint({"InflateParams", "NewApi"})
public class FirstOrderAdapter extends BaseAdapter {

    // This is the caller's own list, not a copy. Cancelling an order removes its entry here, which
    // the caller sees too, and grab and arrive updates change the shared model objects in place.
    private List<GrabOrderModel> list;
    private Activity context;
    private LayoutInflater inflater = null;
    private MyListView mListView;

    // Handler on the main looper. arriveAddress posts its decision through it, so popups and list
    // reads run on the UI thread whichever thread delivers the trace query callback.
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    // Order whose arrival is being confirmed. It is set by arriveAddressRequest and read by
    // locationSuccess and its callbacks, and holds an empty model until the first arrival request.
    private GrabOrderModel mGrabOrderModel = new GrabOrderModel();
    // Row index of the pending arrival, used as list.get(mPosition). It points at the right order
    // only while the list keeps its order between the request and the server reply.
    private int mPosition;

    // Gate for locationSuccess. It is set when an arrival request starts and cleared as soon as
    // locationSuccess handles it, so location fixes that come without a pending arrival click are
    // ignored.
    private boolean isArriveClicked = false;
    // Arrival type sent with the confirmation. It is empty when the order does not record a track,
    // "1" when the live position fell within range, and "4" when the user forced arrival from a
    // warning popup.
    private String mArriveType;

    // Host callback that starts and stops location. It is null until setOnRequestLocationListener
    // is called, and arriveAddressRequest and locationSuccess call it without a null check.
    private OnRequestLocationListener locationListener;


    // The inflater is built once from the activity; the list view argument is only stored.
    public FirstOrderAdapter(List<GrabOrderModel> list, Activity context, MyListView listView) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        mListView = listView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    // Row ids are positions, so they shift when an order is cancelled and removed from the list.
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Binds one order card. Rows are recycled, so sections are set both visible and gone in their
    // branches rather than left at the layout default. Listeners are replaced on every bind so
    // that each captures the current position and model.
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // First use of this row view: inflate the card and cache its child views in a Holder on
        // the view's tag, so later binds of the recycled view skip findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.grab_order_list_cell, parent, false);
            holder.task_case_no = (TextView) convertView
                    .findViewById(R.id.task_case_no);
            holder.task_link_call = (TextView) convertView
                    .findViewById(R.id.task_link_call);
            holder.task_case_copy = (TextView) convertView
                    .findViewById(R.id.task_case_copy);
            holder.orderTypeText = (TextView) convertView
                    .findViewById(R.id.orderTypeText);
            holder.orderStateText = (TextView) convertView
                    .findViewById(R.id.orderStateText);

            holder.clientText = (TextView) convertView
                    .findViewById(R.id.task_applyer);
            holder.linkmanText = (TextView) convertView
                    .findViewById(R.id.task_link_man);
            holder.addressText = (TextView) convertView
                    .findViewById(R.id.task_address);
            holder.overTimeUniversalText = (TextView) convertView
                    .findViewById(R.id.overTimeUniversalText);
            holder.grabOrderText = (TextView) convertView
                    .findViewById(R.id.grabOrderText);
            holder.operateLayout = (LinearLayout) convertView.findViewById(R.id.operateLayout);
            holder.cancelOrderText = (TextView) convertView.findViewById(R.id.cancelOrderText);
            holder.arriveText = (TextView) convertView.findViewById(R.id.arriveText);
            holder.carNoText = (TextView) convertView.findViewById(R.id.task_car_no);
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.tagLayout);
            holder.simpleText = (TextView) convertView.findViewById(R.id.simpleText);
            // Captures the simple tag's text as inflated. A recycled row that last showed a
            // follow-up status can then be reset before the current order's status is applied.
            holder.simpleDefaultText = holder.simpleText.getText();
            holder.fastCompensateText = (TextView) convertView.findViewById(R.id.fastCompensateText);
            holder.returnTo = (TextView) convertView.findViewById(R.id.returnTo);
            holder.task_support_man = (TextView) convertView.findViewById(R.id.task_support_man);
            holder.task_support_call = (TextView) convertView.findViewById(R.id.task_support_call);
            holder.task_support_view = (RelativeLayout) convertView.findViewById(R.id.task_support_view);

            /**************************物流服务*******************************/

            holder.task_transport_view = (RelativeLayout) convertView.findViewById(R.id.task_transport_view);
            holder.task_transport = (TextView) convertView.findViewById(R.id.task_transport);

            holder.task_goods_view = (RelativeLayout) convertView.findViewById(R.id.task_goods_view);
            holder.task_goods = (TextView) convertView.findViewById(R.id.task_goods);

            holder.task_line_view = (RelativeLayout) convertView.findViewById(R.id.task_line_view);
            holder.task_line = (TextView) convertView.findViewById(R.id.task_line);

            holder.task_insurer_view = (RelativeLayout) convertView.findViewById(R.id.task_insurer_view);
            holder.task_auth_view = (RelativeLayout) convertView.findViewById(R.id.task_auth_view);
            holder.task_insurer = (TextView) convertView.findViewById(R.id.task_insurer_man);
            holder.task_insurer_call = (TextView) convertView.findViewById(R.id.task_insurer_call);
            holder.task_address_text = (TextView) convertView.findViewById(R.id.task_address_text);
            holder.task_infos = (TextView) convertView.findViewById(R.id.task_infos);
            holder.task_apply_time = (TextView) convertView.findViewById(R.id.task_apply_time);
            holder.task_auth_text = (TextView) convertView.findViewById(R.id.task_auth);
            holder.check_detail = (TextView) convertView.findViewById(R.id.check_detail);

            holder.task_repeal_reason = (TextView) convertView.findViewById(R.id.task_repeal_reason);
            holder.detainCarTag = (TextView) convertView.findViewById(R.id.detainCarTag);

            holder.task_already_revoke = (TextView) convertView.findViewById(R.id.task_already_revoke);

            holder.orderCategory = (TextView) convertView.findViewById(R.id.orderCategory);

            holder.task_already_revoke_layout = (RelativeLayout) convertView.findViewById(R.id.task_already_revoke_layout);
            holder.task_repeal_reason_layout = (RelativeLayout) convertView.findViewById(R.id.task_repeal_reason_layout);

            holder.task_carno_view = (RelativeLayout) convertView.findViewById(R.id.task_carno_view);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Guards against an empty list. getCount is the list size, so this holds whenever the list
        // view asks for a row; if it fails, the row is returned unbound.
        if (list != null && list.size() > 0) {
            final GrabOrderModel grabOrderModel = list.get(position);

            // The revoke banner needs both the revoke flag "1" and a non-empty withdraw reason; a
            // flag of "1" with an empty reason keeps it hidden.
            if (!TextUtils.isEmpty(grabOrderModel.getIsSurveyRevoke()) && grabOrderModel.getIsSurveyRevoke().equals("1") && !TextUtils.isEmpty(grabOrderModel.getWithdrawReason())) {
                holder.task_already_revoke_layout.setVisibility(View.VISIBLE);
                holder.task_already_revoke.setText(grabOrderModel.getWithdrawReason());
            } else {
                holder.task_already_revoke_layout.setVisibility(View.GONE);
            }

            // Source codes 1, 2 and 3 each map to a fixed category label, and any other value,
            // including null, hides the label. Putting the literal first with "1".equals avoids a
            // null dereference when the code is missing.
            if ("1".equals(grabOrderModel.getSourceCode())) {
                holder.orderCategory.setText("永城");
                holder.orderCategory.setVisibility(View.VISIBLE);
            } else if ("2".equals(grabOrderModel.getSourceCode())) {
                holder.orderCategory.setText("亚太");
                holder.orderCategory.setVisibility(View.VISIBLE);
            } else if ("3".equals(grabOrderModel.getSourceCode())) {
                holder.orderCategory.setText("鼎和");
                holder.orderCategory.setVisibility(View.VISIBLE);
            } else {
                holder.orderCategory.setVisibility(View.GONE);
            }

            // Audit opinion text, when present, is shown in the repeal-reason row.
            if (!TextUtils.isEmpty(grabOrderModel.getAuditOpinion())) {
                holder.task_repeal_reason.setText(grabOrderModel.getAuditOpinion());
                holder.task_repeal_reason_layout.setVisibility(View.VISIBLE);
            } else {
                holder.task_repeal_reason_layout.setVisibility(View.GONE);
            }


            // The detained-car tag shows only for the flag "1".
            if (!TextUtils.isEmpty(grabOrderModel.getIsKouChe()) && grabOrderModel.getIsKouChe().equals("1")) {
                holder.detainCarTag.setVisibility(View.VISIBLE);
            } else {
                holder.detainCarTag.setVisibility(View.GONE);
            }
            holder.task_case_no.setText(grabOrderModel.getCaseNo());
            holder.task_apply_time.setText(grabOrderModel.getEntrustTime());
            // An empty service id is treated as service "1" and written back into the model. Later
            // clicks on this row, and anything else holding the same model, then also see "1".
            if (TextUtils.isEmpty(grabOrderModel.getServiceId())) {
                grabOrderModel.setServiceId("1");
            }

            // Services "1" and "7" share the vehicle layout: car number and remaining time are
            // shown, and the logistics sections are hidden.
            if ("1".equals(grabOrderModel.getServiceId()) || "7".equals(grabOrderModel.getServiceId())) {
                if (grabOrderModel.getOrderType() != null) {
                    // The auth row is hidden first and shown again only for order types "0" and
                    // "71", where it displays the allow flag. The other cases change only the
                    // address label.
                    holder.task_auth_view.setVisibility(View.GONE);
                    switch (grabOrderModel.getOrderType()) {
                        case "0":
                            holder.task_address_text.setText("查勘地点：");
                            holder.task_auth_view.setVisibility(View.VISIBLE);
                            holder.task_auth_text.setText(grabOrderModel.getIsAllow());
                            break;
                        case "1":
                            holder.task_address_text.setText("定损地点：");
                            break;
                        case "2":
                            holder.task_address_text.setText("定损地点：");
                            break;
                        case "3":
                            holder.task_address_text.setText("作业地点：");
                            break;
                        case "71":
                            holder.task_address_text.setText("作业地点：");
                            holder.task_auth_view.setVisibility(View.VISIBLE);
                            holder.task_auth_text.setText(grabOrderModel.getIsAllow());
                            break;
                        case "72":
                            holder.task_address_text.setText("作业地点：");
                            break;
                        default:
                            holder.task_address_text.setText("作业地点：");
                            break;
                    }
                }
                holder.task_support_view.setVisibility(View.GONE);
                holder.task_transport_view.setVisibility(View.GONE);
                holder.task_carno_view.setVisibility(View.VISIBLE);
                holder.carNoText.setText(toMyString(grabOrderModel.getCarNo()));
                holder.task_goods_view.setVisibility(View.GONE);
                holder.task_line_view.setVisibility(View.GONE);
                holder.task_insurer_view.setVisibility(View.GONE);
                holder.overTimeUniversalText.setVisibility(View.VISIBLE);

                // The tag row appears when the order is simple ("1" or "2") or fast ("1"). For
                // example, isSimple "0" with isFast "1" shows the row with only the fast tag.
                if (!"1".equals(grabOrderModel.getIsSimple())&&!"2".equals(grabOrderModel.getIsSimple()) && !"1".equals(grabOrderModel.getIsFast())) {
                    holder.tagLayout.setVisibility(View.GONE);
                } else {
                    holder.tagLayout.setVisibility(View.VISIBLE);

                    if ("1".equals(grabOrderModel.getIsSimple())||"2".equals(grabOrderModel.getIsSimple())) {
                        holder.simpleText.setVisibility(View.VISIBLE);
                        // Reset before the status is applied: status "6" or "7" replaces the text,
                        // and any other status keeps the default.
                        holder.simpleText.setText(holder.simpleDefaultText);
                        if (!TextUtils.isEmpty(grabOrderModel.getSimpleWorkStatus())) {    //简易作业状态：6已勘、7未勘
                            if (grabOrderModel.getSimpleWorkStatus().equals("6")) {
                                holder.simpleText.setText("简易 | 已勘跟进");
                            } else if (grabOrderModel.getSimpleWorkStatus().equals("7")) {
                                holder.simpleText.setText("简易 | 未勘跟进");
                            }
                        }
                    } else {
                        holder.simpleText.setVisibility(View.GONE);
                    }

                    if ("1".equals(grabOrderModel.getIsFast())) {                              //是否极速赔付：1是
                        holder.fastCompensateText.setVisibility(View.VISIBLE);
                    } else {
                        holder.fastCompensateText.setVisibility(View.GONE);
                    }
                }
            } else if ("5".equals(grabOrderModel.getServiceId())) {               //物流服务
                // Logistics layout: hides the vehicle-specific rows and shows the support contact,
                // transport, goods, route and insurer rows instead.
                holder.task_auth_view.setVisibility(View.GONE);
                holder.task_carno_view.setVisibility(View.GONE);
                holder.overTimeUniversalText.setVisibility(View.GONE);
                holder.tagLayout.setVisibility(View.GONE);

                holder.task_support_view.setVisibility(View.VISIBLE);

                // toMyString keeps a missing contact or phone from printing as the text null.
                holder.task_support_man.setText(toMyString(grabOrderModel.getSupportLinkman()) + " " + toMyString(grabOrderModel.getSupportLinktel()));

                // Dials the support phone as held by the model, not the text displayed.
                holder.task_support_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.call(context, grabOrderModel.getSupportLinktel());
                    }
                });

                holder.task_transport_view.setVisibility(View.VISIBLE);

                holder.task_transport.setText(grabOrderModel.getTransportDesc());

                holder.task_goods_view.setVisibility(View.VISIBLE);

                holder.task_line_view.setVisibility(View.VISIBLE);
                holder.task_goods.setText(grabOrderModel.getCargoName());
                holder.task_line.setText(grabOrderModel.getRoadMap());

                holder.task_insurer_view.setVisibility(View.VISIBLE);
                holder.task_insurer.setText(grabOrderModel.getInsurerLinkman() + toMyString(grabOrderModel.getInsurerLinktel()));

                holder.task_address_text.setText("出险地点：");
            } else if ("7".equals(grabOrderModel.getServiceId())) {
                holder.task_carno_view.setVisibility(View.VISIBLE);
                holder.carNoText.setText(toMyString(grabOrderModel.getCarNo()));
                holder.task_support_view.setVisibility(View.GONE);
                holder.overTimeUniversalText.setVisibility(View.VISIBLE);
                holder.tagLayout.setVisibility(View.GONE);
                holder.task_transport_view.setVisibility(View.GONE);
                holder.task_goods_view.setVisibility(View.GONE);
                holder.task_line_view.setVisibility(View.GONE);
                holder.task_insurer_view.setVisibility(View.GONE);
                holder.task_address_text.setText("作业地点：");
            }

            if ("00".equals(grabOrderModel.getDealStat())) {            //待接单
                holder.check_detail.setVisibility(View.GONE);
                holder.grabOrderText.setVisibility(View.VISIBLE);
                holder.operateLayout.setVisibility(View.GONE);
            } else if ("04".equals(grabOrderModel.getDealStat())) {      //待作业
                // Waiting for work. The detail link hides, and the arrive button's label, set
                // below, decides what its click does.
                holder.check_detail.setVisibility(View.GONE);

                // Simple orders go straight to work. Non-simple orders show the arrive action
                // until arriveCode is "1".
                if ("1".equals(grabOrderModel.getIsSimple())||"2".equals(grabOrderModel.getIsSimple())) {
                    holder.arriveText.setText("去作业");
                    holder.arriveText.setClickable(true);
                    holder.arriveText.setEnabled(true);
                    holder.arriveText.setBackground(context.getResources().getDrawable(R.drawable
                                            .shape_arrive_button_unarrive)
                    );
                } else {
                    if ("1".equals(grabOrderModel.getArriveCode())) {   //到达标记, 0=未到达；1=已到达
                        holder.arriveText.setText("去作业");
                        holder.arriveText.setClickable(true);
                        holder.arriveText.setEnabled(true);
                        holder.arriveText.setBackground(context.getResources().getDrawable(R.drawable
                                                .shape_arrive_button_unarrive)
                        );
                    } else {
                        holder.arriveText.setText("已达目的地");
                        holder.arriveText.setClickable(true);
                        holder.arriveText.setEnabled(true);
                        holder.arriveText.setBackground(context.getResources().getDrawable(R.drawable
                                                .shape_arrive_button_unarrive)
                        );
                    }
                }

                // Sets the "去作业" label again for arrived non-simple orders and otherwise keeps the
                // label chosen above; both paths leave the button enabled with the same
                // background.
                if ("1".equals(grabOrderModel.getArriveCode()) && (!"1".equals(grabOrderModel.getIsSimple())&&!"2".equals(grabOrderModel.getIsSimple()))) {
                    holder.arriveText.setText("去作业");
                    holder.arriveText.setClickable(true);
                    holder.arriveText.setEnabled(true);
                    holder.arriveText.setBackground(context.getResources().getDrawable(R.drawable
                                            .shape_arrive_button_unarrive)
                    );
                } else {
                    holder.arriveText.setClickable(true);
                    holder.arriveText.setEnabled(true);
                    holder.arriveText.setBackground(context.getResources().getDrawable(R.drawable
                                            .shape_arrive_button_unarrive)
                    );
                }



                // Both branches hide the grab button and show the operate row. An overdue order
                // differs only in the state text set further down.
                if (!TextUtils.isEmpty(grabOrderModel.getTimeDiffrence()) && !grabOrderModel.getTimeDiffrence().startsWith("-")) {
                    holder.grabOrderText.setVisibility(View.GONE);
                    holder.operateLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.grabOrderText.setVisibility(View.GONE);
                    holder.operateLayout.setVisibility(View.VISIBLE);
                }
            } else if ("06".equals(grabOrderModel.getDealStat()) || "08".equals(grabOrderModel.getDealStat())) {
                // Finished states "06" and "08" show only the detail link, routed by service id.
                // "1" or "7" pass the whole model; "5" passes order number, case number and
                // transport type; other services do nothing on click.
                holder.grabOrderText.setVisibility(View.GONE);
                holder.operateLayout.setVisibility(View.GONE);
                holder.check_detail.setVisibility(View.VISIBLE);
                holder.check_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(grabOrderModel.getServiceId()) || "7".equals(grabOrderModel.getServiceId())) {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("grabOrderModel", grabOrderModel);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if ("5".equals(grabOrderModel.getServiceId())) {
                            Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
                            intent.putExtra("orderNo", grabOrderModel.getOrderNo());
                            intent.putExtra("caseNo", grabOrderModel.getCaseNo());
                            intent.putExtra("transportType", grabOrderModel.getTransportType());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                holder.check_detail.setVisibility(View.GONE);
            }
            // Overdue rule: state "04" with an empty time difference or one starting with a minus
            // sign. For example, "-15" gives "/已超时", while "15" shows "/" followed by the state
            // label.
            if ("04".equals(grabOrderModel.getDealStat()) && (TextUtils.isEmpty(grabOrderModel
                    .getTimeDiffrence()) || grabOrderModel.getTimeDiffrence().startsWith("-"))) {            //已超时
                holder.orderStateText.setText("/已超时");
            } else {
                holder.orderStateText.setText("/" + toMyString(grabOrderModel.getDealStatLabel()));
            }

            holder.orderTypeText.setText(toMyString(grabOrderModel.getOrderTypeLabel()));
            // The client shown is the entrusting user for logistics (service "5") and the buyer
            // for every other service.
            String clienStr;
            if ("5".equals(grabOrderModel.getServiceId())) {          //物流服务
                clienStr = toMyString(grabOrderModel.getEntrustUserName());
            } else {
                clienStr = toMyString(grabOrderModel.getBuyerUserName());
            }
            holder.clientText.setText(clienStr);
            String linkManStr;
            String linkTelStr;
            // Logistics rows use the support contact, and others use the order's own link man and
            // phone. The chosen phone is also what the call button dials.
            if ("5".equals(grabOrderModel.getServiceId())) {          //物流服务
                linkManStr = toMyString(grabOrderModel.getSupportLinkman());
                linkTelStr = toMyString(grabOrderModel.getSupportLinktel());
            } else {
                linkManStr = toMyString(grabOrderModel.getLinkMan());
                linkTelStr = toMyString(grabOrderModel.getLinkTel());
            }
            holder.linkmanText.setText(linkManStr + " " + linkTelStr);
            // The address text is rendered together with the navigation icon drawable through
            // ImgTextViewUtils; clicking it opens the route or track view.
            holder.addressText.setText(ImgTextViewUtils.transferPic(context, grabOrderModel
                    .getWorkAddress(), R.drawable.navigation_icon));
            // A negative remaining time hides the countdown, though its text is still set just
            // below.
            if (toMyString(grabOrderModel.getTimeDiffrence()).startsWith("-")) {
                holder.overTimeUniversalText.setVisibility(View.GONE);
            }
            String backUpString = "剩余时间：" + toMyString(grabOrderModel.getTimeDiffrence());
            holder.overTimeUniversalText.setText(backUpString);
            // Final copy so the anonymous listener can capture the phone chosen above.
            final String linkPhoneFinal = linkTelStr;

            holder.task_link_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PhoneUtils.call(context, linkPhoneFinal);
                }
            });

            // Copies the case number, not the displayed card text, to the clipboard.
            holder.task_case_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemUtil.copyTextToClipBoard(context, grabOrderModel.getCaseNo());
                }
            });


            holder.addressText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both coordinates must be non-empty before any map or track screen opens;
                    // otherwise the user is asked to refresh.
                    if (grabOrderModel != null && !TextUtils.isEmpty(grabOrderModel.getLatitude()) && !TextUtils.isEmpty(grabOrderModel.getLongtitude())) {
                        // Taken orders that record a track open the server's track page in a web
                        // view. Unclaimed or untracked orders open the in-app route screen.
                        if (!"00".equals(grabOrderModel.getDealStat()) && "1".equals(grabOrderModel.getIsRecordTrack())) {
                            Intent intent = new Intent(context, PageWebViewNewActivity.class);
                            intent.putExtra("title", "查看轨迹");
                            intent.putExtra("url", grabOrderModel.getViewTrackPageUrl());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, LookWayActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // list.get(position) is read at click time, so it is whatever order
                            // sits at this index when the user taps.
                            intent.putExtra("grabOrderModel", list.get(position));
                            context.startActivity(intent);
                        }
                    } else {
                        ToastUtil.showToast(context, "委托信息尚未填写，请刷新后再尝试");
                    }


                }
            });

            //抢单
            holder.grabOrderText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Grab request: the grabOrder action with orderFlag "04", the same value the
                    // list uses for the taken state. Cancel posts to the same action with flag
                    // "03".
                    final String url = PathConfigUtils.ctAppOrderUrl + "grabOrder";
                    MyRequestParams params = new MyRequestParams(context, url);
                    params.addParameter("orderId", grabOrderModel.getId());
                    params.addParameter("orderNo", grabOrderModel.getOrderNo());
                    params.addParameter("caseNo", grabOrderModel.getCaseNo());
                    params.addParameter("mileage", grabOrderModel.getMileage());
                    params.addParameter("orderFlag", "04");
                    params.addParameter("buyerUserId", grabOrderModel.getBuyerUserId());
                    params.addParameter("reapMoney", grabOrderModel.getReapMoney());
                    params.addParameter("address", grabOrderModel.getWorkAddress());
                    params.addParameter("longitude", grabOrderModel.getLongtitude());
                    params.addParameter("latitude", grabOrderModel.getLatitude());
                    params.addParameter("serviceId", grabOrderModel.getServiceId());

                    x.http().post(params, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            L.e(result);
                            try {
                                JSONObject obj = new JSONObject(result);
                                // catchValue returns an empty string for a missing code, so equals
                                // never runs on null. "success" updates the row, "3333" disables
                                // the token through TokenUtils, and anything else shows the
                                // server's message.
                                if (catchValue(obj, "code").equals("success")) {
                                    // When the server says this order records a track, a warning
                                    // dialog is shown and the tracked-order list is fetched again
                                    // before the row updates.
                                    if ("1".equals(catchValue(obj, "isRecordTrack"))) {
                                        ToastUtil.showWarningDialog(context, 1);
                                        GetTraceListUtils.getHaveTrackOrderList(context);       //抢单成功之后调用
                                    }
                                    ToastUtil.showToast(context, "抢单成功");
                                    // Marks the order taken locally and rebinds, so the row
                                    // switches to the operate buttons without reloading the list.
                                    grabOrderModel.setDealStat("04");
                                    notifyDataSetChanged();
                                    //拨打电话
                                    if (!TextUtils.isEmpty(grabOrderModel.getLinkTel())) {
                                        // Opens the dialer with the link phone filled in rather
                                        // than calling directly; an empty phone shows an error
                                        // toast instead.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                                .parse("tel:" + grabOrderModel.getLinkTel()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    } else {
                                        ToastUtil.showToast(context, "电话号码有误！");
                                    }
                                } else if ("3333".equals(catchValue(obj, "code"))) {
                                    TokenUtils.disabledToken(context);
                                } else {
                                    ToastUtil.showToast(context, catchValue(obj, "message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while handling the reply, including malformed
                                // JSON, ends in a failure toast.
                                ToastUtil.showToast(context, "抢单失败,请稍后再试===");
                            }

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e("请求失败", ex.toString() + "==");
                            ToastUtil.showToast(context, "抢单失败,请稍后再试");
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            });

            // The redeploy button appears only for isCanTransform "1".
            if (grabOrderModel.getIsCanTransform().equals("1")) {
                holder.returnTo.setVisibility(View.VISIBLE);
                holder.returnTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A revoked survey blocks redeploy with a toast instead of opening the
                        // search screen.
                        if (!TextUtils.isEmpty(grabOrderModel.getIsSurveyRevoke()) && grabOrderModel.getIsSurveyRevoke().equals("1")) {
                            ToastUtil.showToast(context, "该案件已勘销案");
                        } else {
                            Intent intent = new Intent(context, RedeploySearchActivity.class);
                            intent.putExtra("orderNo", grabOrderModel.getOrderNo());
                            intent.putExtra("position", position);
                            // Starts for a result with request code 5001 and passes the row
                            // position, so the host's result handling can tell which row was
                            // redeployed.
                            context.startActivityForResult(intent, 5001);
                        }
                    }
                });
            } else {
                holder.returnTo.setVisibility(View.GONE);
            }
            //撤单
            holder.cancelOrderText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    String isAppandOrder = grabOrderModel.getAppendOrder();
                    // The popup is rebuilt on every click. Its content depends on the service id
                    // and on whether the order is an appended one (flag "1").
                    final MyRepealPopup repealPopup = new MyRepealPopup(context, grabOrderModel
                            .getServiceId(),
                            !TextUtils.isEmpty(isAppandOrder) && isAppandOrder.equals("1"));
                    // A revoked survey blocks cancelling with a toast, and the popup is then not
                    // shown.
                    if (!TextUtils.isEmpty(grabOrderModel.getIsSurveyRevoke()) && grabOrderModel
                            .getIsSurveyRevoke().equals("1")) {
                        ToastUtil.showToast(context, "该案件已勘销案");
                    } else {
                        repealPopup.showAsDropDown(v);
                    }
                    // The confirm listener validates the input, dismisses the popup, then posts
                    // the cancel.
                    repealPopup.okText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Cancel type "4" needs a non-blank reason. The text is trimmed, so a
                            // reason of only spaces is rejected and the popup stays open.
                            if (repealPopup.getCancelType().equals("4")
                                    && TextUtils.isEmpty(repealPopup.reasonEdit.getText()
                                    .toString().trim())) {
                                ToastUtil.showToast(context, "请填写撤单原因");
                                return;
                            }
                            if (repealPopup.isShowing()) {
                                repealPopup.dismiss();
                            }
                            final String url = PathConfigUtils.ctAppOrderUrl + "grabOrder";
                            MyRequestParams params = new MyRequestParams(context, url);
                            params.addParameter("orderNo", grabOrderModel.getOrderNo());
                            params.addParameter("caseNo", grabOrderModel.getCaseNo());
                            params.addParameter("mileage", grabOrderModel.getMileage());
                            // Same grabOrder action with orderFlag "03" for cancelling. The id
                            // sent here comes from getOrderId, while grabbing sends getId.
                            params.addParameter("orderFlag", "03");
                            params.addParameter("reapMoney", grabOrderModel.getReapMoney());
                            params.addParameter("reason", repealPopup.reasonEdit.getText()
                                    .toString().trim());
                            params.addParameter("address", grabOrderModel.getWorkAddress());
                            params.addParameter("longitude", grabOrderModel.getLongtitude());
                            params.addParameter("latitude", grabOrderModel.getLatitude());
                            params.addParameter("serviceId", grabOrderModel.getServiceId());
                            params.addParameter("orderId", grabOrderModel.getOrderId());
                            params.addParameter("cancelType", repealPopup.getCancelType());
                            x.http().post(params, new Callback.CommonCallback<String>() {

                                @Override
                                public void onSuccess(String result) {
                                    Log.e("result", result + "==");
                                    try {
                                        JSONObject obj = new JSONObject(result);
                                        if ((catchValue(obj, "code")).equals("success")) {

                                            // Deletes the LitePal trace rows stored for this order
                                            // number.
                                            DataSupport.deleteAll(TraceOrderModel.class, "orderNo = ?", grabOrderModel.getOrderNo());

                                            // The phone is read before the row is removed, then
                                            // dialled after the list refresh.
                                            final String phone = grabOrderModel.getLinkTel();
                                            ToastUtil.showToast(context, "撤单成功");
                                            // Removes by the position captured at bind time. Later
                                            // rows shift down by one, and the refresh rebinds them
                                            // with their new positions.
                                            list.remove(position);
                                            notifyDataSetChanged();

                                            PhoneUtils.call(context, phone);
                                        } else if ("3333".equals(catchValue(obj, "code"))) {
                                            TokenUtils.disabledToken(context);
                                        } else {
                                            ToastUtil.showToast(context, catchValue(obj, "message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtil.showToastRes(context, R.string.connetServerFail);
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean arg1) {
                                    ToastUtil.showToastRes(context, R.string.connetServerFail);
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    });
                }
            });

            //去到达
            holder.arriveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The click is routed by the button's current label, so the labels set while
                    // binding decide the action. "去作业" opens the work detail screen for the
                    // service id; any other label tries to mark arrival.
                    if (holder.arriveText.getText().equals("去作业")) {
                        if ("1".equals(grabOrderModel.getServiceId()) || "7".equals(grabOrderModel
                                .getServiceId())) {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("grabOrderModel", grabOrderModel);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if ("5".equals(grabOrderModel.getServiceId())) {
                            Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
                            intent.putExtra("orderNo", grabOrderModel.getOrderNo());
                            intent.putExtra("caseNo", grabOrderModel.getCaseNo());
                            intent.putExtra("transportType", grabOrderModel.getTransportType());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } else {
                        // An order already marked arrived only gets a toast.
                        if ("1".equals(grabOrderModel.getArriveCode())) {
                            ToastUtil.showToast(context, "已到达，无须重复点击。");
                        } else {
                            // Orders that do not record a track skip the position check and go
                            // straight to the location request with an empty arrival type.
                            if ("0".equals(grabOrderModel.getIsRecordTrack())) {
                                arriveAddressRequest(grabOrderModel, position, "", holder);
                            } else {

                                ToastUtil.showToast(context, "检测位置中，请稍候……");

                                // Tracked orders first ask the trace service for the entity's
                                // real-time position, using the client kept on the application.
                                // The result goes to arriveAddress with 0 for failure, or 1 with
                                // the location.
                                final DorbedorApplication myApplication = (DorbedorApplication) context.getApplication();
                                ((DorbedorApplication) context.getApplication()).getClient().queryRealtimeLoc(myApplication.getServiceId(), new OnEntityListener() {

                                    // Query failed: arriveAddress will only offer forced arrival.
                                    @Override
                                    public void onRequestFailedCallback(String arg0) {
                                        arriveAddress(position, v, 0, null, holder);
                                    }

                                    @Override
                                    public void onReceiveLocation(TraceLocation traceLocation) {
                                        super.onReceiveLocation(traceLocation);
                                        arriveAddress(position, v, 1, traceLocation, holder);
                                    }
                                });
                            }
                        }
                    }
                }
            });

            holder.task_infos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(grabOrderModel.getEntrustInfo())) {
                        ToastUtil.showToast(context, "无委托信息");
                    } else {
                        TaskInfosPopup popup = new TaskInfosPopup(context, grabOrderModel.getEntrustInfo());
                        popup.showAsDropDown(holder.task_infos);
                    }
                }
            });
        }
        return convertView;
    }


    // Decides arrival from a trace query result. boo 0 means the query failed, so the user can
    // only force arrival as type "4". boo 1 compares the live position with a reference point,
    // then either requests arrival type "1" or offers the force popup.
    private void arriveAddress(final int position, final View v, final int boo, final TraceLocation traceLocation, final Holder holder) {
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                // Reads the order by position when the posted runnable runs, not when the query
                // was started.
                final GrabOrderModel grabOrderModel = list.get(position);
                if (boo == 0) {
                    final RedWarnTracePopup redWarnTracePopup = new RedWarnTracePopup(context);
                    redWarnTracePopup.setMessage("定位失败，无法判断是否已到达。请点击取消稍后再试，或点击确定强制到达。");
                    redWarnTracePopup.setPopupButtonListener(new PopupButtonListener() {

                        @Override
                        public void pressOkBtn(Object object) {
                            arriveAddressRequest(grabOrderModel, position, "4", holder);           //强制到达
                        }

                        @Override
                        public void pressCancelBtn() {

                        }
                    });
                    redWarnTracePopup.showAsDropDown(v);
                } else if (boo == 1) {
                    boolean hasArrive;
                    // Looks up stored trace records for this order number in LitePal. When one
                    // exists, its coordinates and arrive scope replace the order's address and the
                    // fixed limit.
                    List<TraceOrderModel> traceOrderModelList = DataSupport
                            .where("orderNo = ?", grabOrderModel.getOrderNo())
                            .find(TraceOrderModel.class);
                    // With no stored trace record, the fix is compared with the order's own
                    // coordinates against a fixed limit of 500, in whatever unit
                    // TimerService.compareDistance returns. Empty order coordinates count as out
                    // of range, and parseDouble throws if they are not numeric.
                    if (traceOrderModelList == null
                            || traceOrderModelList.size() == 0) {               //没有轨迹数据，获取和定点的距离
                        double distance = TextUtils.isEmpty(grabOrderModel.getLongtitude()) || TextUtils.isEmpty(grabOrderModel.getLatitude()) ? Double.MAX_VALUE : TimerService.calcDistance(Double.parseDouble
                                        (grabOrderModel.getLongtitude()), Double.parseDouble
                                        (grabOrderModel.getLatitude()), traceLocation.getLongitude()
                                , traceLocation.getLatitude());
                        Log.e("=====distance", distance + "====距离111");

                        // For example, a distance of 420 gives arrival type "1", while 650 opens
                        // the force popup.
                        if (distance <= 500) {
                            hasArrive = true;
                        } else {
                            hasArrive = false;
                        }
                    } else {
                        // Only the first stored record is used when several exist.
                        TraceOrderModel traceOrderModel = traceOrderModelList.get(0);
                        double distance = TimerService.calcDistance(traceOrderModel
                                .getLongitude(), traceOrderModel.getLatitude(), traceLocation
                                .getLongitude(), traceLocation.getLatitude());
                        Log.e("=====distance", distance + "====距离222");
                        // The limit comes from the record's arriveScope string; for example, a
                        // scope of "300" accepts 250 and rejects 320.
                        if (distance <= Double.parseDouble(traceOrderModel.getArriveScope())) {
                            hasArrive = true;
                        } else {
                            hasArrive = false;
                        }
                    }

                    if (hasArrive) {
                        arriveAddressRequest(grabOrderModel, position, "1", holder);
                    } else {
                        // Out of range: the popup shows with its default message. Confirming
                        // forces arrival with type "4", and cancelling does nothing.
                        final RedWarnTracePopup redWarnTracePopup = new RedWarnTracePopup(context);
                        redWarnTracePopup.setPopupButtonListener(new PopupButtonListener() {

                            @Override
                            public void pressOkBtn(Object object) {
                                arriveAddressRequest(grabOrderModel, position, "4", holder);
                            }

                            @Override
                            public void pressCancelBtn() {

                            }
                        });
                        redWarnTracePopup.showAsDropDown(v);
                    }
                }
            }
        });
    }

    // Starts the location step of an arrival. It makes sure the shared static location client
    // exists, asks it for a fix, tells the host to start locating, and stores the pending order,
    // position and type for locationSuccess. A second call before locationSuccess replaces the
    // stored values.
    private void arriveAddressRequest(GrabOrderModel grabOrderModel, int position, String arriveType, Holder holder) {
        if (BaiduDingWeiService.locationClient == null) {
            // Built with the application context because the client is stored in a static field
            // that outlives this activity.
            BaiduDingWeiService.locationClient = new LocationClient(context.getApplicationContext());
        }
        BaiduDingWeiService.locationClient.requestLocation();

        locationListener.startLocation();
        ToastUtil.showToast(context, "正在获取当前位置...");
        // These fields must be set before the host reports a fix, because locationSuccess reads
        // them.
        isArriveClicked = true;
        mGrabOrderModel = grabOrderModel;
        mPosition = position;
        mArriveType = arriveType;
    }

    // Must be called before any arrival click, since the arrival path calls the listener
    // unchecked.
    public void setOnRequestLocationListener(OnRequestLocationListener listener) {
        locationListener = listener;
    }

    // Implemented by the host. startLocation is called when an arrival needs a fresh fix;
    // finishLocation is called once locationSuccess has finished with it, whether the fix was
    // missing or the confirmation succeeded or failed.
    public interface OnRequestLocationListener {
        public void startLocation();

        public void finishLocation();
    }

    // Handles the confirm-arrival reply. Result code "0000" marks the row arrived and deletes the
    // order's local trace rows, "3333" disables the token, and anything else, including a null
    // model, shows an error toast. It does not refresh the list; the caller's onFinished does
    // that.
    private void arriveAddressSuccess(String result, int position, String orderNo) {
        Log.e("请求成功", result + "===");
        RespondSimpleModel<Object> respondModel = JSONUtils.fromJson(result, new TypeToken<RespondSimpleModel<Object>> () {});
        if (respondModel != null && "0000".equals(respondModel.getResultCode())) {
            ToastUtil.showToast(context, "已到达目的地");
            list.get(position).setArriveCode("1");
            // The order is now arrived, so its stored trace rows, used only for the range check
            // above, are removed.
            DataSupport.deleteAll(TraceOrderModel.class, "orderNo = ?", orderNo);
        } else if (respondModel != null && "3333".equals(respondModel.getResultCode())){
            TokenUtils.disabledToken(context);
        } else {
            ToastUtil.showToast(context, "确认到达目的地异常");
        }

    }

    // Called by the host when a location fix is ready in CTConstants.oldLocation. It acts only if
    // an arrival is pending, and clears the flag first so repeated fixes send at most one
    // confirmation per click.
    public void locationSuccess() {
        if (isArriveClicked) {
            isArriveClicked = false;
            // No fix stored: the host is told to stop, the row is still marked arrived locally and
            // redrawn, and no request is sent.
            if (CTConstants.oldLocation == null) {
                ToastUtil.showToast(context, "定位失败，请确认是否开启定位权限");
                locationListener.finishLocation();
                list.get(mPosition).setArriveCode("1");
                notifyDataSetChanged();
            } else {
                // Sends the confirmation with the current fix, the order's target coordinates,
                // case and address, limit time, both contact phones and the stored arrival type.
                // The reply updates the row found by mPosition.
                GetTraceListUtils.confirmToAddress(context, mGrabOrderModel.getServiceId(),
                        mGrabOrderModel.getOrderNo(),
                        String.valueOf(CTConstants.oldLocation.getLongitude()),
                        String.valueOf(CTConstants.oldLocation.getLatitude()),
                        mGrabOrderModel.getLongtitude(), mGrabOrderModel.getLatitude(),
                        mGrabOrderModel.getCaseNo(), mGrabOrderModel.getWorkAddress(),
                        mGrabOrderModel.getLimitTime(),
                        mGrabOrderModel.getSupportLinktel(), mGrabOrderModel.getLinkTel(),
                        mArriveType,
                        new Callback.CommonCallback<String>() {

                            @Override
                            public void onCancelled(Callback.CancelledException arg0) {

                            }

                            // On a network error the row is still marked arrived locally, and an
                            // error toast is shown.
                            @Override
                            public void onError(Throwable ex, boolean arg1) {
                                Log.e("请求失败", ex.toString() + "===");
                                list.get(mPosition).setArriveCode("1");
                                ToastUtil.showToast(context, "确认到达目的地异常");
                                list.get(mPosition).setArriveCode("1");
                            }

                            // Runs after either success or error. It stops location on the host
                            // and redraws the list, which is what makes the arriveCode changes
                            // from onSuccess or onError visible.
                            @Override
                            public void onFinished() {
                                locationListener.finishLocation();
                                notifyDataSetChanged();
                            }

                            // Passes the stored position and order number, not values captured at
                            // bind time.
                            @Override
                            public void onSuccess(String result) {
                                Log.e("请求成功", "===");
                                arriveAddressSuccess(result, mPosition, mGrabOrderModel.getOrderNo());
                            }
                        });
            }
        }
    }

    // Cached child views of one card, stored in the row view's tag. Most names follow the layout
    // ids, but a few differ: clientText is task_applyer, carNoText is task_car_no and task_insurer
    // is task_insurer_man.
    public class Holder {
        TextView task_case_no;
        TextView task_link_call;
        TextView task_case_copy;
        TextView orderTypeText;
        TextView clientText;
        TextView linkmanText;
        TextView addressText;
        TextView orderStateText;
        TextView overTimeUniversalText;
        TextView grabOrderText;
        LinearLayout operateLayout;
        TextView cancelOrderText;
        TextView arriveText;
        TextView carNoText;
        LinearLayout tagLayout;
        TextView simpleText;
        /**
         * Not a view: the simple tag's text as inflated, used to reset that label on each rebind.
         */
        CharSequence simpleDefaultText;
        TextView fastCompensateText;
        TextView returnTo;

        TextView task_support_man;
        TextView task_support_call;
        RelativeLayout task_support_view;

        RelativeLayout task_transport_view;
        TextView task_transport;

        RelativeLayout task_goods_view;
        TextView task_goods;

        RelativeLayout task_line_view;
        TextView task_line;

        RelativeLayout task_insurer_view;
        TextView task_insurer;
        TextView task_insurer_call;
        TextView task_address_text;
        TextView task_infos;
        TextView task_apply_time;

        TextView task_auth_text;
        RelativeLayout task_auth_view;

        RelativeLayout task_already_revoke_layout;
        TextView task_already_revoke;

        RelativeLayout task_carno_view;

        TextView check_detail;

        RelativeLayout task_repeal_reason_layout;
        TextView task_repeal_reason;

        TextView detainCarTag;

        TextView orderCategory;
    }

    //返回字符串，防止出现null
    private String toMyString(String myString) {
        if (myString == null) {
            return "";
        } else {
            return myString;
        }
    }

    //json取值方法
    private String catchValue(JSONObject jo, String key) throws JSONException {
        // A missing key gives an empty string, so callers can compare the result with equals
        // without a null check.
        if (jo.has(key)) {
            return jo.getString(key) == null ? "" : jo.getString(key);
        } else {
            return "";
        }
    }

}
