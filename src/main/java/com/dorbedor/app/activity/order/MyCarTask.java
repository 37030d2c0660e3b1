/*
 * Shows a paged list of the current user's vehicle orders and filters it through a drop-down
 * popup. Checkbox and popup selections become comma-joined orderType and dealStat codes.
 * getCarData posts these codes with pageNo to the order service on a worker thread, and the
 * handler parses the reply on the UI thread, appending rows and advancing pageNo. Refresh and each
 * new search reset pageNo to 1, which makes the next fetch clear the list first.
 */
package com.dorbedor.app.activity.order;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.activity.popups.MyCarTaskPopup;
import com.dorbedor.app.activity.work.BaseInfoActivity;
import com.dorbedor.app.adapter.MyTaskOrderAdapter;
import com.dorbedor.app.listener.SwitchFragmentListener;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.MyTaskOrderModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.ProgressUtil;
import com.dorbedor.app.utils.wns.HttpClientUtil;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 车辆单查询 **/
public class MyCarTask extends BaseFragment implements MyListView.IXListViewListener,
		View.OnClickListener, SwitchFragmentListener {
	// 查询车辆单的条件设置----订单类型
	@ViewInject(R.id.carCheckBox11)
	protected CheckBox carCheckBox11;
	@ViewInject(R.id.carCheckBox12)
	protected CheckBox carCheckBox12;
	@ViewInject(R.id.carCheckBox13)
	protected CheckBox carCheckBox13;
	@ViewInject(R.id.carCheckBox14)
	protected CheckBox carCheckBox14;
	@ViewInject(R.id.queryCarDownArrow)
	protected ImageView arrowImage;
	@ViewInject(R.id.carTaskList)
	protected MyListView carTaskList;
	@ViewInject(R.id.carNoOrderLayout)
	protected LinearLayout carNoOrderLayout;
	Context context;
	List<MyTaskOrderModel> list;
	MyCarTaskPopup myCarTaskPopup;
	MyTaskOrderAdapter myTaskOrderAdapter;
	/**
	 * Next page to request; it starts at 1 and the handler advances it only after a reply that
	 * carries at least one item.
	 */
	int pageNo = 1;
	// 加载进度条动画
	private ProgressDialog mpDialog = null;
	/**
	 * Filter codes sent with every request: "all" means no filter, otherwise a comma-joined code
	 * list built in onClick.
	 */
	String orderType = "all";
	String dealStat = "all";

	@Override
	protected void onBeforeOnCreateView() {
		setLayoutResourceID(R.layout.mycartask);
	}

	@Override
	protected void onAfterOnCreateView() {
		context = getActivity();
		list = new ArrayList<MyTaskOrderModel>();
		carCheckBox11.setOnClickListener(MyCarTask.this);
		carCheckBox12.setOnClickListener(MyCarTask.this);
		carCheckBox13.setOnClickListener(MyCarTask.this);
		carCheckBox14.setOnClickListener(MyCarTask.this);
		// Replaces the shared popup with a new one each time the view is built, so the static
		// field and this fragment's field point to the same popup for the current activity.
		MyCarPopup.myCarTaskPopup = new MyCarTaskPopup(getActivity());
		myCarTaskPopup = MyCarPopup.myCarTaskPopup;
		// 查询车辆单弹出框消失-设置下拉箭头向下
		myCarTaskPopup.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				arrowImage.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.arrow_down));
			}
		});
		// 查询车辆单弹出框点空白处消失-设置下拉箭头向下
		myCarTaskPopup.matte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				arrowImage.setImageDrawable(getActivity().getResources()
						.getDrawable(R.drawable.arrow_down));
				myCarTaskPopup.dismiss();
			}
		});
		// Search button clicks are delivered to this fragment's onClick along with the type
		// checkbox clicks.
		myCarTaskPopup.searchButton.setOnClickListener(this);
		myTaskOrderAdapter = new MyTaskOrderAdapter(getActivity(), list);
		carTaskList.setAdapter(myTaskOrderAdapter);
		carTaskList.setGoneFooter(true);
		carTaskList.setPullLoadEnable(true);
		carTaskList.setPullRefreshEnable(true);
		carTaskList.setXListViewListener(this);
		pageNo = 1;
		// 初始化参数
		orderType = "all";
		dealStat = "all";
		getCarData(true);
	}

	@Override
	public void onRefresh() {
		// Pull to refresh restarts at page 1, which makes getCarData clear the shown rows before
		// fetching.
		pageNo = 1;
		getCarData(true);
	}

	@Override
	public void onLoadMore() {
		// pageNo is left as is because the last non-empty reply already advanced it, so this reply
		// is appended after the current rows.
		getCarData(false);
	}

	// 查询车辆单弹出框
	@OnClick(R.id.carSearchLayout)
	protected void callPopup(View v) {
		// Toggles the popup, and the arrow points up only while the popup is open.
		if (!(myCarTaskPopup.isShowing())) {
			arrowImage.setImageDrawable(getResources().getDrawable(
					R.drawable.arrow_up));
			myCarTaskPopup.showAsDropDown(v);
		} else {
			arrowImage.setImageDrawable(getResources().getDrawable(
					R.drawable.arrow_down));
			myCarTaskPopup.dismiss();
		}
	}

	@OnItemClick(value = R.id.carTaskList)
	protected void OnItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {
		// Rows are looked up at position - 1. Orders in deal state 02 or 03 (the codes the search
		// maps to the drop and revoke boxes) do not open the details screen.
		if (!list.get(position - 1).getDealStat().equals("02")
				&& !list.get(position - 1).getDealStat().equals("03")) {
			Intent intent = new Intent(getActivity(), BaseInfoActivity.class);
			GrabOrderModel grabOrderModel = new GrabOrderModel();
			grabOrderModel.setCaseNo(list.get(position - 1).getCaseNo());
			grabOrderModel.setOrderNo(list.get(position - 1).getOrderNo());
			grabOrderModel.setBuyerUserId(list.get(position - 1)
					.getBuyerUserId());
			grabOrderModel.setBuyerUserName(list.get(position - 1)
					.getBuyerUserName());
			grabOrderModel.setOrderType(list.get(position - 1).getOrderType());
			grabOrderModel.setCarNo(list.get(position - 1).getCarNo());
			intent.putExtra("grabOrderModel", grabOrderModel);
			intent.putExtra("tag", "two");
			startActivityForResult(intent, 1002);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The first box acts as "all": it copies its own state onto the three type boxes, checking
		// or clearing them together.
		case R.id.carCheckBox11:
			carCheckBox12.setChecked(carCheckBox11.isChecked());
			carCheckBox13.setChecked(carCheckBox11.isChecked());
			carCheckBox14.setChecked(carCheckBox11.isChecked());

			break;
		case R.id.carCheckBox12:
			// Any single type box change re-derives the "all" box from the other three.
			check();
			break;
		case R.id.carCheckBox13:
			check();
			break;
		case R.id.carCheckBox14:
			check();
			break;
		case R.id.searchBtn:
			// A new search starts again at page 1, and both filter strings are rebuilt from
			// scratch.
			pageNo = 1;
			orderType = "";
			if (carCheckBox11.isChecked()) { // 全选的话,设置orderType为all
				orderType = "all";
			} else {
				if (carCheckBox12.isChecked()) {
					orderType = "0";
				}
				if (carCheckBox13.isChecked()) {
					// Each further checked box appends its code after a comma. For example, boxes
					// 12 and 14 checked gives "0,3". With no box checked, orderType stays empty
					// and is sent that way.
					orderType = orderType.equals("") ? "1" : orderType + ",1";
				}
				if (carCheckBox14.isChecked()) {
					orderType = orderType.equals("") ? "3" : orderType + ",3";
				}
			}
			dealStat = "";
			if (myCarTaskPopup.checkBoxAll.isChecked()) {
				dealStat = "all";
			} else {
				if (myCarTaskPopup.checkBoxDoing.isChecked()) {
					dealStat = "04";
				}
				if (myCarTaskPopup.checkBoxRevoke.isChecked()) {
					dealStat = dealStat.equals("") ? "03" : dealStat + ",03";
				}
				if (myCarTaskPopup.checkBoxDrop.isChecked()) {
					dealStat = dealStat.equals("") ? "02" : dealStat + ",02";
				}
				if (myCarTaskPopup.checkBoxNeedCheck.isChecked()) {
					// The needs-check and back boxes each add two codes. For example, doing plus
					// needs-check gives "04,05,07".
					dealStat = dealStat.equals("") ? "05,07" : dealStat
							+ ",05,07";
				}
				if (myCarTaskPopup.checkBoxBack.isChecked()) {
					dealStat = dealStat.equals("") ? "06,08" : dealStat
							+ ",06,08";
				}
				if (myCarTaskPopup.checkBoxPassed.isChecked()) {
					dealStat = dealStat.equals("") ? "09" : dealStat + ",09";
				}
			}
			Log.e("orderType", orderType + "==");
			getCarData(true);
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				carTaskList.setPullLoadEnable(false);
				break;
			case 2:
				carTaskList.stopLoadMore();
				carTaskList.stopRefresh();
				break;
			case 3:
				if (list != null && list.size() > 0) {
					myTaskOrderAdapter.notifyDataSetChanged();
				} else {
					carNoOrderLayout.setVisibility(View.GONE);
				}
				break;
			case 4:
				// Shows a progress dialog, closing any earlier one first so only one stays
				// referenced.
				if (mpDialog != null) {
					mpDialog.dismiss();
				}
				mpDialog = ProgressUtil.getProgressDialog(getActivity());
				break;
			case 5:
				if (mpDialog != null) {
					mpDialog.dismiss();
				}
				break;
			// Sent when the request returned nothing: closes the popup and shows the empty-orders
			// view.
			case 6:
				if (myCarTaskPopup.isShowing()) {
					myCarTaskPopup.dismiss();
				}
				carNoOrderLayout.setVisibility(View.VISIBLE);
				break;
			// Handles a non-empty reply: closes the dialog and popup and stops both list
			// animations before parsing.
			case 7:
				if (mpDialog != null) {
					mpDialog.dismiss();
				}
				if (myCarTaskPopup.isShowing()) {
					myCarTaskPopup.dismiss();
				}
				carTaskList.stopLoadMore();
				carTaskList.stopRefresh();
				try {
					JSONObject jo = new JSONObject(msg.obj.toString());
					if (catchValue(jo, "code").equals("success")) {
						// A listSize of "0" adds nothing and leaves pageNo unchanged. A size of
						// "1" is parsed as a single model object, and larger sizes are parsed as a
						// list; both advance pageNo by one.
						if (!(catchValue(jo, "listSize")).equals("0")) {
							if ((catchValue(jo, "listSize")).equals("1")) {
								pageNo = pageNo + 1;
								MyTaskOrderModel myTaskOrderModel = JSONUtils
										.fromJson(
												catchValue(jo, "list"),
												new TypeToken<MyTaskOrderModel>() {
												});
								if (myTaskOrderModel != null) {
									list.add(myTaskOrderModel);
								}
							} else {
								if (Integer.parseInt(catchValue(jo, "listSize")) > 1) {
									pageNo = pageNo + 1;
									List<MyTaskOrderModel> tempList = JSONUtils
											.fromJson(
													catchValue(jo, "list"),
													new TypeToken<List<MyTaskOrderModel>>() {
													});
									if (tempList != null && tempList.size() > 0) {
										list.addAll(tempList);
									}
								}
							}
						}
					} else {
						Toast.makeText(context,
								catchValue(jo, "message"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON only produces a busy-server toast, and rows
					// already listed are kept.
					e.printStackTrace();
					Toast.makeText(context, "人太多了,请稍后再试",
							Toast.LENGTH_SHORT).show();

				}
				// The empty view follows the list contents, whatever the reply was.
				if (list.size() > 0) {
					carNoOrderLayout.setVisibility(View.GONE);
				} else {
					carNoOrderLayout.setVisibility(View.VISIBLE);
				}
				myTaskOrderAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	private String catchValue(JSONObject catchValueJSONObject, String message)
			throws JSONException {
		// Returns the empty string for an absent key, so checks such as equals("success") simply
		// fail instead of throwing.
		String Str = "";
		if (catchValueJSONObject.has(message)) {
			return (catchValueJSONObject.getString(message) == null) ? ""
					: catchValueJSONObject.getString(message);
		} else {
			return Str;
		}
	}

	private void check() {
		// The "all" box is checked only when all three type boxes are checked.
		if (carCheckBox12.isChecked() && carCheckBox13.isChecked()
				&& carCheckBox14.isChecked()) {
			carCheckBox11.setChecked(true);
		} else {
			carCheckBox11.setChecked(false);
		}
	}

	private void getCarData(final boolean isShow) {
		// Page 1 means a fresh query, so old rows are dropped and the adapter is told at once,
		// before the network call.
		if (pageNo == 1) {
			if(list != null && list.size()>0){
				list.clear();
				myTaskOrderAdapter.notifyDataSetChanged();
			}
		}
		// The HTTP post blocks, so it runs off the UI thread, and all view changes go back through
		// the handler.
		new Thread() {
			public void run() {
				// Only callers passing true show the progress dialog; load-more relies on the list
				// footer instead.
				if (isShow) {
					handler.sendEmptyMessage(4);
				}
				String url = PathConfigUtils.ctAppOrderUrl
						+ "queryOrderByParam";
				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("orderType", orderType);
				rawParams.put("dealStat", dealStat);
				rawParams.put("userId", CTConstants.USERID);
				// The start and end times are sent exactly as the text currently shown in the
				// popup's date fields.
				rawParams.put("startTime", myCarTaskPopup.startTimeText
						.getText().toString());
				rawParams.put("endTime", myCarTaskPopup.endTimeText.getText()
						.toString());
				rawParams.put("pageNo", pageNo + "");
				// Pages hold 10 orders.
				rawParams.put("pageSize", "10");
				rawParams.put("serviceId", "1");
				String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
				// An empty result counts as a failure: message 5 closes the dialog, 6 shows the
				// empty view, and 2 stops the refresh and load animations.
				if (!result.equals("")) {
					handler.obtainMessage(7, result).sendToTarget();
				} else {
					handler.sendEmptyMessage(5);
					handler.sendEmptyMessage(6);
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	/**
	 * 切换时关闭弹出框并复位下拉箭头 */
	@Override
	public void switchFrament(int FRAGMENT, Boolean isFirst, String extras) {

		if (myCarTaskPopup != null && myCarTaskPopup.isShowing())
			myCarTaskPopup.dismiss();

		// getActivity returns null when the fragment is not attached, so the arrow is reset only
		// while attached.
		if (getActivity() != null) {
			arrowImage.setImageDrawable(getActivity().getResources()
					.getDrawable(R.drawable.arrow_down));
		}

	}
}
