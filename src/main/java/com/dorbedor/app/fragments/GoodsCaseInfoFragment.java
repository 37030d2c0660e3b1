/*
 * Shows one case's header details and its related orders in a pull-to-refresh list. initView reads
 * the order number and an e-help flag from the fragment arguments, picks which header rows are
 * visible, wires the adapter and starts the first load. loadOrderList posts the order number to
 * the server; its callback fills the header text views and, for orders that are not e-help orders,
 * the shared cargoList behind the adapter. A pull-down refresh repeats the same load, and tapping
 * an order row broadcasts that order through EventBus.
 */
package com.dorbedor.app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseNewFragment;
import com.dorbedor.app.adapter.CargoListAdapter;
import com.dorbedor.app.model.CargoCaseInfoModel;
import com.dorbedor.app.model.CargoDetailInfo;
import com.dorbedor.app.model.CargoModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.x;

public class GoodsCaseInfoFragment extends BaseNewFragment
  implements AdapterView.OnItemClickListener, MyListView.XListViewListener
{
  /**
   * Adapter built over cargoList, so the list shows whatever loadOrderList adds to cargoList.
   */
  CargoListAdapter adapter;
  List<CargoModel> cargoList;
  TextView caseNoText;
  TextView buyerText;
  TextView insurerInfoText;
  TextView insuredInfoText;
  private MyListView orderListView;
  private TextView ehelpTaskType;
  private TextView ehelpSupport;
  private TextView ehelpReceiver;
  private TextView ehelpAddress;
  /**
   * Order number read from the arguments; it is sent as the request parameter and passed to the
   * adapter as the selected order.
   */
  String orderNo = "";
  /**
   * Flag string from the arguments; only the exact value "1" selects the e-help layout and keeps
   * the order list empty.
   */
  String isEhelpOrder = "";

  /**
   * Parsed response of the latest load; it is overwritten on each success callback.
   */
  RespondSimpleModel<CargoDetailInfo> respondModel = null;
  CargoCaseInfoModel caseInfo = null;

  @Override
  protected int getLayoutId()
  {
    return R.layout.baseinfo_cargo_report;
  }

  @Override
  protected void initView(View view)
  {
    // Expects an arguments bundle carrying "orderNo" and "isEhelpOrder"; a missing key leaves the
    // field null, and a null flag takes the non-e-help branch.
    Bundle bundle = getArguments();
    this.orderNo = bundle.getString("orderNo");
    this.isEhelpOrder = bundle.getString("isEhelpOrder");

    this.orderListView = ((MyListView)view.findViewById(R.id.orderlist));
    // The header is inflated with no parent and attached to the list below, so it scrolls with the
    // orders.
    View headView = LayoutInflater.from(this.context).inflate(R.layout.baseinfo_cargo_report_head, null);
    this.caseNoText = ((TextView)headView.findViewById(R.id.caseNoText));
    this.buyerText = ((TextView)headView.findViewById(R.id.buyerText));
    this.insurerInfoText = ((TextView)headView.findViewById(R.id.insurerInfoText));
    this.insuredInfoText = ((TextView)headView.findViewById(R.id.insuredInfoText));
    View insurerInfoLayout = headView.findViewById(R.id.insurerInfoLayout);
    View insuredInfoLayout = headView.findViewById(R.id.insuredInfoLayout);

    View ehelpTaskTypeLayout =  headView.findViewById(R.id.ehelp_taskType_layout);
    View ehelpSupportLayout =  headView.findViewById(R.id.ehelp_support_layout);
    View ehelpReceiverLayout =  headView.findViewById(R.id.ehelp_receiver_layout);
    View ehelpAddressLayout =  headView.findViewById(R.id.ehelp_address_layout);
    this.ehelpTaskType = ((TextView)headView.findViewById(R.id.ehelp_taskType));
    this.ehelpSupport = ((TextView)headView.findViewById(R.id.ehelp_support));
    this.ehelpReceiver = ((TextView)headView.findViewById(R.id.ehelp_receiver));
    this.ehelpAddress = ((TextView)headView.findViewById(R.id.ehelp_address));


    // E-help orders show the four e-help rows and hide the insurer and insured rows; any other
    // flag value shows the reverse.
    if ("1".equals(this.isEhelpOrder)) {
      insurerInfoLayout.setVisibility(View.GONE);
      insuredInfoLayout.setVisibility(View.GONE);

      ehelpTaskTypeLayout.setVisibility(View.VISIBLE);
      ehelpSupportLayout.setVisibility(View.VISIBLE);
      ehelpReceiverLayout.setVisibility(View.VISIBLE);
      ehelpAddressLayout.setVisibility(View.VISIBLE);

    }else {
      insurerInfoLayout.setVisibility(View.VISIBLE);
      insuredInfoLayout.setVisibility(View.VISIBLE);

      ehelpTaskTypeLayout.setVisibility(View.GONE);
      ehelpSupportLayout.setVisibility(View.GONE);
      ehelpReceiverLayout.setVisibility(View.GONE);
      ehelpAddressLayout.setVisibility(View.GONE);
    }


    this.orderListView.addHeaderView(headView);
    this.cargoList = new ArrayList<>();

    // Only pull-to-refresh is enabled, so onLoadMore has nothing to do and stays empty.
    this.orderListView.setPullLoadEnable(false);
    this.orderListView.setPullRefreshEnable(true);
    this.orderListView.setGoneFooter(true);
    this.orderListView.setHasFoot(false);


    this.orderListView.setXListViewListener(this);
    this.adapter = new CargoListAdapter(this.context, this.cargoList);
    this.adapter.setSelectedOrderNo(this.orderNo);
    this.orderListView.setAdapter(this.adapter);
    this.orderListView.setOnItemClickListener(this);
    // The first load is requested with showDialog true, while refreshes pass false.
    loadOrderList(true);
  }

  @Override
  public void onRefresh() {
    loadOrderList(false);
  }

  @Override
  public void onLoadMore() {
  }

  private void loadOrderList(boolean showDialog) {
    // The backing list is emptied before the request is sent, and the adapter is notified at once
    // and again after a non-empty list is added.
    this.cargoList.clear();
    this.adapter.notifyDataSetChanged();
    String url = ServerConfig.orderBaseUrl + "hyorder/queryOrderListRelate.jhtml";
    AppRequestParams params = new AppRequestParams(this.context, url);
    params.addParameter("orderNo", this.orderNo);

    x.http().post(params, new Callback.CommonCallback<String>(){
      @Override
      public void onSuccess(String result) {
        Log.e("请求成功", result + "===");
        // Refresh and load-more indicators are stopped before the response is parsed, so they end
        // on every result code as well as on error.
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        respondModel = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<CargoDetailInfo>>() {
        });
        // "0000" is handled as success, "3333" logs the user out through AuthUtils, and any other
        // code or an unparsable body shows a failure toast.
        if ((respondModel != null) && ("0000".equals(respondModel.getResultCode()))) {
          List<CargoModel> cargoModelList = null;
          if (respondModel.getResultObject() != null) {
            cargoModelList = respondModel.getResultObject().getOrderList();
            caseInfo = respondModel.getResultObject().getCaseInfo();
            if (caseInfo != null) {
              caseNoText.setText(caseInfo.getCaseNo() == null ? "" : caseInfo.getCaseNo());
              buyerText.setText(caseInfo.getEntrustUserName() == null ? "" : caseInfo.getEntrustUserName());
              // Linkman and phone are joined by a tab, and a null part becomes empty. For example,
              // a null linkman with phone "123" gives "\t123".
              String insurerInfoStr = (caseInfo.getInsurerLinkman() == null ? "" : caseInfo.getInsurerLinkman()) + (caseInfo.getInsurerLinktel() == null ? "" : "\t" + caseInfo.getInsurerLinktel());
              insurerInfoText.setText(insurerInfoStr);
              String insuredInfoStr = (caseInfo.getInsuredLinkman() == null ? "" : caseInfo.getInsuredLinkman()) + (caseInfo.getInsuredLinktel() == null ? "" : "\t" + caseInfo.getInsuredLinktel());
              insuredInfoText.setText(insuredInfoStr);
              // A transport type of exactly "6" selects the first label, and every other value,
              // null included, selects the second.
              String taskType = "6".equals(caseInfo.getTransportType()) ? "癌症调查":"意外调查";
              ehelpTaskType.setText(taskType);
              // Name and phone are joined by a space, and a null part is dropped.
              ehelpSupport.setText((caseInfo.getSupportLinkman() == null ? "" : caseInfo.getSupportLinkman()) + (caseInfo.getSupportLinktel() == null ? "" : " " + caseInfo.getSupportLinktel()));
              ehelpReceiver.setText((caseInfo.getReceiveLinkman() == null ? "" : caseInfo.getReceiveLinkman()) + (caseInfo.getReceiveLinktel() == null ? "" : " " + caseInfo.getReceiveLinktel()));
              // The address is set as returned, without the null-to-empty guard used for the other
              // fields.
              ehelpAddress.setText(caseInfo.getExpressAddress());
            }

          }

          // Orders are added only when the list is non-empty and the order is not an e-help order,
          // so e-help cases show just the header.
          if ((cargoModelList != null) && (cargoModelList.size() > 0) && (!"1".equals(isEhelpOrder))) {
            cargoList.addAll(cargoModelList);

            adapter.notifyDataSetChanged();
          }
        } else if ((respondModel != null) && ("3333".equals(respondModel.getResultCode()))) {
          AuthUtils.logoutOnExpire(context);
        }
        else {
          ToastUtil.showDefaultToast(context, "获取案件信息失败");
        }
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        // Network or parse errors leave cargoList as cleared at the start of the load, so the list
        // stays empty until the next refresh.
        Log.e("请求失败", ex.toString() + "==");
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        ToastUtil.showDefaultToast(context, "出错了，请检查网络或刷新页面");
      }

      @Override
      public void onCancelled(Callback.CancelledException cex)
      {
      }

      @Override
      public void onFinished() {
      }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The first two rows of the list are headers, not orders
    if (position > 1) {
      // Row positions map to cargoList indices by subtracting two. For example, tapping position 2
      // selects cargoList index 0.
      if (this.cargoList.get(position - 2) == null) {
        ToastUtil.showDefaultToast(this.context, "获取订单信息异常");
      } else {
        CargoModel curModel = this.cargoList.get(position - 2);
        // A refresh event is posted first, then a three-string event carrying the tapped order's
        // order number, case number and transport type.
        EventBus.getDefault().post(new EventMessages.RefreshOrderEvent());
        EventBus.getDefault().post(new EventMessages.TripleTextEvent(curModel.getOrderNo(), curModel.getCaseNo(), curModel.getTransportType()));
      }
    }
  }
}
