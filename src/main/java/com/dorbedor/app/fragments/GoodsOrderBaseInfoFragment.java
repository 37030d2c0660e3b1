/*
 * Shows one cargo work order. It posts the order number to the server, copies the returned order
 * and task fields into text views, maps the deal-state code to a status label and decides whether
 * the submit button is shown. The order number, case number and transport-type string come from
 * the fragment arguments or a later event. Together with the loaded deal state and buyer id, they
 * are passed to each child screen that the click dispatcher opens. A second request submits the
 * work order. The detail panel is expanded and collapsed by a Timer that posts a message every
 * millisecond to a Handler, which changes layout heights by 3 pixels per message until a limit is
 * reached and then stops the timer.
 */
package com.dorbedor.app.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseNewFragment;
import com.dorbedor.app.activity.cargowork.AccidentProcessActivity;
import com.dorbedor.app.activity.cargowork.AuditOptionActivity;
import com.dorbedor.app.activity.cargowork.DownloadTemplateActivity;
import com.dorbedor.app.activity.cargowork.FillExpressActivity;
import com.dorbedor.app.activity.cargowork.LeaveNoteActivity;
import com.dorbedor.app.activity.cargowork.RecordVoiceActivity;
import com.dorbedor.app.activity.cargowork.UploadPhotosActivity;
import com.dorbedor.app.model.CargoDetailInfo;
import com.dorbedor.app.model.CargoOrderInfoModel;
import com.dorbedor.app.model.CargoTaskInfoModel;
import com.dorbedor.app.model.RespondCodeModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ScreenUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.x;

public class GoodsOrderBaseInfoFragment extends BaseNewFragment implements View.OnClickListener {
	/**
	 * Filled in initView from ScreenUtils. The expand limits are two thirds of it, computed with
	 * integer arithmetic as screenHeight * 2 / 3.
	 */
	int screenHeight = 0;
	// 缓存
	SharedPreferences userPreferences = null;
	/**
	 * Editor over the userInfo preferences. The template and leave-note openers use it to clear
	 * their flags before launching.
	 */
	SharedPreferences.Editor preferencesEditor = null;
	// 传递参数
	String orderNo = "";
	String caseNo = "";
	String buyerUserId = "";
	String transportType = "";
	// 网络请求
	RespondSimpleModel<CargoDetailInfo> cargoDetailResponse = null;
	/**
	 * Set only by a load that returns "0000" with a result object. A failed, empty or
	 * expired-login response leaves the previous values in place.
	 */
	CargoOrderInfoModel orderInfo = null;
	CargoTaskInfoModel taskInfo = null;
	// 数据
	boolean hasExpressAddress = false;
	/**
	 * Raw deal-state code from the last load, e.g. "04". submitWorkOrder overwrites it with "07"
	 * on success, and every child-screen opener passes it as orderState.
	 */
	private String dealState;
	/**
	 * Set from the response strings: any value other than "0", including null, counts as new and
	 * shows the red dot.
	 */
	boolean hasNewTemplate = false;
	boolean hasNewLeaveNote = false;
	String caseTemplateId = "";
	// 定时
	Timer timer = new Timer();
	/**
	 * Both the task and the timer are recreated by startScrollTask and dropped by stopScrollTask,
	 * so starting a new animation cancels the running one.
	 */
	private TimerTask scrollTask;
	// 标题部分
	private LinearLayout outLayout;
	private TextView entrustUserText;
	private TextView accidentAddressText;
	private TextView accidentTimeText;
	private TextView accidentCompanyText;
	private TextView sendPersonText;
	private TextView receivePersonText;
	private TextView carryPersonText;
	private TextView carryTimeText;
	private TextView hualwayText;
	private TextView expressAddressText;
	private TextView lossDescText;
	private TextView surveyRequireText;
	private TextView accidentCauseText;
	private TextView remarkText;
	private RelativeLayout expressAddressParent;
	private TextView cargoGoodsNameText;
	private TextView cargoLinkText;
	private TextView cargoPayText;
	// 按钮部分
	private TextView auditOptionText;
	private TextView submitText;
	private RelativeLayout accidentProcessLayout;
	private RelativeLayout auditOpinionLayout;
	private RelativeLayout expressageLayout;
	private RelativeLayout leavenoteLayout;
	private RelativeLayout recordLayout;
	private RelativeLayout templateLayout;
	private RelativeLayout waterwayLayout;
	private RelativeLayout aviationLayout;
	private RelativeLayout highwayImageLayout;
	private RelativeLayout railwayImageLayout;
	private ImageView templateDot;
	private ImageView leavenoteDot;
	// 界面布局
	private ScrollView baseScrollView;
	private LinearLayout baseMiddleLayout;
	private LinearLayout baseBottomLayout;
	private TextView dividerText;
	private TextView stretchText;
	private TextView supportText;

	// 消息处理器
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the looper the Handler was created with, while the timer thread only posts
			// the what code. Code 1 grows outLayout by 3 pixels per tick until it reaches two
			// thirds of the screen. With screenHeight 1920 the cap is 1280, so a height of 1278
			// becomes 1281, is clamped to 1280, and the timer is stopped.
			switch (msg.what) {
				case 1:
					ViewGroup.LayoutParams outLayoutParams = outLayout.getLayoutParams();
					outLayoutParams.height = outLayoutParams.height + 3;
					if (outLayoutParams.height < screenHeight * 2 / 3) {
						outLayout.setLayoutParams(outLayoutParams);
					} else {
						outLayoutParams.height = screenHeight * 2 / 3;
						outLayout.setLayoutParams(outLayoutParams);
						stopScrollTask();
					}
					break;
				case 2:

					// Code 2 shrinks outLayout and the scroll view together by 3 pixels each and
					// holds the scroll view at its top while they shrink.
					ViewGroup.LayoutParams outLayoutParams2 = outLayout.getLayoutParams();
					outLayoutParams2.height = outLayoutParams2.height - 3;
					ViewGroup.LayoutParams baseScrollViewParams2 = baseScrollView.getLayoutParams();
					baseScrollViewParams2.height = baseScrollViewParams2.height - 3;
					// 滚动到顶部
					baseScrollView.scrollTo(0, 0);
					// Both heights must stay above their dimension minimums. As soon as either
					// would reach or cross its minimum, both are set to their minimums, the middle
					// section and divider are hidden, and the timer stops, which ends the
					// collapse.
					if (outLayoutParams2.height > (int) getResources().getDimension(R.dimen.outLayout) && baseScrollViewParams2.height > (int) getResources().getDimension(R.dimen.baseScroll)) {
						outLayout.setLayoutParams(outLayoutParams2);
						baseScrollView.setLayoutParams(baseScrollViewParams2);
					} else {
						outLayoutParams2.height = (int) getResources().getDimension(R.dimen.outLayout);
						outLayout.setLayoutParams(outLayoutParams2);
						baseScrollViewParams2.height = (int) getResources().getDimension(R.dimen.baseScroll);
						baseScrollView.setLayoutParams(baseScrollViewParams2);
						dividerText.setVisibility(View.GONE);
						baseMiddleLayout.setVisibility(View.GONE);
						stopScrollTask();
					}
					break;
				default:
					break;
			}
		}
	};
    /**
     * Created on the first submit and reused by later submits.
     */
    Dialog progressDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.baseinfo_cargo_order;
	}
	@Override
	protected void initView(View v) {
		// Registered here and unregistered in onDestroy, so relink events arrive only between
		// these two points.
		EventBus.getDefault().register(this);
		// Arguments must be read before the transport-type checks and the first load below, which
		// use orderNo and transportType.
		readArguments();
		// 找到视图
		accidentProcessLayout = v.findViewById(R.id.accidentProcessLayout);
		auditOpinionLayout = v.findViewById(R.id.auditOpinionLayout);
		leavenoteLayout = v.findViewById(R.id.leavenoteLayout);
		recordLayout = v.findViewById(R.id.recordLayout);
		templateLayout = v.findViewById(R.id.templateLayout);
		outLayout = v.findViewById(R.id.outLayout);
		baseScrollView = v.findViewById(R.id.baseScroll);
		baseMiddleLayout = v.findViewById(R.id.baseMiddle);
		baseBottomLayout = v.findViewById(R.id.baseBottom);
		expressAddressParent = v.findViewById(R.id.expressAddressParent);
		dividerText = v.findViewById(R.id.divider);
		stretchText = v.findViewById(R.id.stretchText);
		supportText = v.findViewById(R.id.supportText);
		entrustUserText =  v.findViewById(R.id.entrustUser);
		accidentAddressText =  v.findViewById(R.id.accidentAddress);
		accidentTimeText =  v.findViewById(R.id.accidentTime);
		accidentCompanyText =  v.findViewById(R.id.accidentCompany);
		sendPersonText =  v.findViewById(R.id.sendPerson);
		receivePersonText =  v.findViewById(R.id.receivePerson);
		carryPersonText =  v.findViewById(R.id.carryPerson);
		carryTimeText =  v.findViewById(R.id.carryTime);
		hualwayText =  v.findViewById(R.id.hualway);
		expressAddressText =  v.findViewById(R.id.expressAddress);
		lossDescText =  v.findViewById(R.id.lossDesc);
		surveyRequireText =  v.findViewById(R.id.surveyRequire);
		accidentCauseText =  v.findViewById(R.id.accidentCause);
		remarkText =  v.findViewById(R.id.remark);
		auditOptionText =  v.findViewById(R.id.auditOption);
		submitText =  v.findViewById(R.id.submitText);
		templateDot =  v.findViewById(R.id.templateDot);
		leavenoteDot =  v.findViewById(R.id.leavenoteDot);
		expressageLayout =  v.findViewById(R.id.expressageLayout);
		railwayImageLayout =  v.findViewById(R.id.railwayImageLayout);
		highwayImageLayout =  v.findViewById(R.id.highwayImageLayout);
		aviationLayout =  v.findViewById(R.id.aviationLayout);
		waterwayLayout =  v.findViewById(R.id.waterwayLayout);
		cargoPayText =  v.findViewById(R.id.cargo_pay);
		cargoGoodsNameText =  v.findViewById(R.id.cargo_goodsname);
		cargoLinkText =  v.findViewById(R.id.cargo_link);
		// 点击事件
		bindClickListeners();
		// 缓存
		userPreferences = activity.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		preferencesEditor = userPreferences.edit();
		caseTemplateId = userPreferences.getString("caseTemplateId", "");

		// 屏幕高度
		 screenHeight = ScreenUtils.getInstance().getScreenHeight(activity);
		// 运输方式
		if (transportType.contains("1")) {
			// Each digit found in transportType shows its own entry, so a value such as "13" shows
			// both the railway and the aviation entries. The digits match the transportType extras
			// that the photo openers send.
			railwayImageLayout.setVisibility(View.VISIBLE);
		}
		if (transportType.contains("2")) {
			highwayImageLayout.setVisibility(View.VISIBLE);
		}
		if (transportType.contains("3")) {
			aviationLayout.setVisibility(View.VISIBLE);
		}
		if (transportType.contains("4")) {
			waterwayLayout.setVisibility(View.VISIBLE);
		}
		// Hidden until bindOrderData sees a deal state that allows submitting.
		submitText.setVisibility(View.GONE);
		// 请求订单数据
		loadOrderTask(true);
	}
	/**
	 * 读取传递过来的信息
	 */
	private void readArguments() {
		// Only these three values come from the arguments. buyerUserId is filled later from the
		// loaded order.
		Bundle extras = this.getArguments();
		orderNo = extras.getString("orderNo");
		caseNo = extras.getString("caseNo");
		transportType = extras.getString("transportType");
	}

	/**
	 * 收起或展开显示详情
	 */
	private void toggleDetails() {
		// The label text doubles as the panel state: "更多信息" means collapsed, and anything else
		// means expanded.
		if (stretchText.getText().toString().equals("更多信息")) {
			showDetailPanel(1);
		} else {
			showDetailPanel(2);
		}
	}

	/**
	 * 展开或收起详情
	 */
	private void showDetailPanel(int what) {

		if (what == 1) {
			stretchText.setText("收起");
			dividerText.setVisibility(View.GONE);
			baseMiddleLayout.setVisibility(View.VISIBLE);
			// Before the outer layout grows, the scroll view is sized to two thirds of the screen
			// minus the bottom bar. For example, a 1920 screen and a 150-pixel bar give 1280 - 150
			// = 1130 pixels.
			ViewGroup.LayoutParams baseScrollViewParams = baseScrollView.getLayoutParams();
			baseScrollViewParams.height = screenHeight * 2 / 3
					- baseBottomLayout.getLayoutParams().height;
			baseScrollView.setLayoutParams(baseScrollViewParams);
			startScrollTask(1);
		} else {
			// The label flips at once, while the layout shrinks over the following ticks until the
			// handler reaches the minimums.
			stretchText.setText("更多信息");
			startScrollTask(2);
		}
	}

	/**
	 * 停止滑动计时器
	 */
	private void stopScrollTask() {
		// Both are nulled after cancel because a cancelled Timer, or a TimerTask that was already
		// scheduled, cannot be scheduled again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
	}

	/**
	 * 开启滑动计时器
	 */
	private void startScrollTask(final int what) {
		// Stopping first leaves timer and task null, so a fresh pair is built below for the
		// requested direction.
		stopScrollTask();
		if (timer == null) {
			timer = new Timer();
		}
		if (scrollTask == null) {
			scrollTask = new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = what;
					handler.sendMessage(msg);
				}
			};
		}
		if (timer != null) {
			// No delay and a 1 ms period. Each tick only posts what to the handler, and all view
			// changes happen on the handler's thread.
			timer.schedule(scrollTask, 0, 1);
		}
	}

	/**
	 * 重新关联案件号
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void releteOrder(EventMessages.TripleTextEvent event) {
			// Replaces the linked order from a three-text event on the main thread and reloads it.
			// The transport entry visibility set in initView is not recomputed here.
			this.orderNo = event.first;
			this.caseNo = event.second;
			this.transportType = event.third;
			loadOrderTask(true);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The timer is stopped before the queued 1 and 2 messages are removed, so no new tick can
		// be posted after the removal.
		stopScrollTask();
		handler.removeMessages(1);
		handler.removeMessages(2);
	}
	/**
	 * 请求订单数据
	 */
	private void loadOrderTask(boolean showProgressDialog) {
		String url = ServerConfig.orderBaseUrl + "hyorder/queryOrderTaskForApp.jhtml";
		AppRequestParams params = new AppRequestParams(activity, url);
		params.addParameter("orderNo", orderNo);
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Log.e("请求成功", result + "===");
				// The response is parsed twice. It is first read only for its result code, where
				// "3333" logs the user out, and then parsed as the full detail model.
				RespondCodeModel model = GsonUtils2.fromJson(result, new TypeToken<RespondCodeModel>() {});
				if (model != null && "3333".equals(model.getResultCode())) {
					AuthUtils.logoutOnExpire(activity);
				} else {
					cargoDetailResponse = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<CargoDetailInfo>>() {});
					// Fields are taken only for code "0000" with a result object. Any other
					// answer, including a null parse, shows the busy toast and keeps the old data
					// and views.
					if (cargoDetailResponse != null && "0000".equals(cargoDetailResponse.getResultCode()) && cargoDetailResponse.getResultObject() != null) {
						orderInfo = cargoDetailResponse.getResultObject()
								.getOrderInfo();
						taskInfo = cargoDetailResponse.getResultObject()
								.getTaskInfo();
						hasNewLeaveNote = !"0".equals(cargoDetailResponse.getResultObject().isHasNewLeaveNote());
						hasNewTemplate = !"0".equals(cargoDetailResponse.getResultObject().isHasNewTemplate());
						bindOrderData();
					} else {
						ToastUtil.showDefaultToast(activity,
								"人太多了，请检查网络或稍后再试");
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("请求失败", ex.toString() + "===");
				ToastUtil.showDefaultToast(activity, "人太多了，请检查网络或稍后再试");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	/**
	 * 显示订单数据
	 */
	private void bindOrderData() {
		// Most null texts are shown as empty strings, so a partial order still fills its other
		// fields.
		if (orderInfo != null) {
			entrustUserText.setText(orderInfo.getBuyerUserName() == null ? ""
					: orderInfo.getBuyerUserName());
			buyerUserId = orderInfo.getBuyerUserId();
			String auditText = "";
			// Codes "00" to "10" map to fixed labels, and an unknown code leaves the label empty.
			// Submit is shown for 04, 06 and 08 and hidden for 05, 07 and 09. For the other codes
			// it keeps its previous visibility, which after initView alone means hidden.
			if ("00".equals(orderInfo.getDealStat())) {
				auditText = "派单中";
			} else if ("01".equals(orderInfo.getDealStat())) {
				auditText = "无响应";
			} else if ("02".equals(orderInfo.getDealStat())) {
				auditText =  "已注销";
			} else if ("03".equals(orderInfo.getDealStat())) {
				auditText = "已撤单";
			} else if ("04".equals(orderInfo.getDealStat())) {
				auditText = "作业中";
				submitText.setVisibility(View.VISIBLE);
			} else if ("05".equals(orderInfo.getDealStat())) {
				auditText =  "待初审";
				submitText.setVisibility(View.GONE);
			} else if ("06".equals(orderInfo.getDealStat())) {
				auditText = "初审退回";
				submitText.setVisibility(View.VISIBLE);
			} else if ("07".equals(orderInfo.getDealStat())) {
				auditText = "待审核";
				submitText.setVisibility(View.GONE);
			} else if ("08".equals(orderInfo.getDealStat())) {
				auditText =  "已退回";
				submitText.setVisibility(View.VISIBLE);
			} else if ("09".equals(orderInfo.getDealStat())) {
				auditText = "审核通过";
				submitText.setVisibility(View.GONE);
			} else if ("10".equals(orderInfo.getDealStat())) {
				auditText =  "已删除";
			}
			auditOptionText.setText(auditText);
			// Stored as the raw code, not the label, because the child screens receive the code.
			dealState = orderInfo.getDealStat();
		}
		if (taskInfo != null) {
			// Name and phone are joined with a tab, so "Linkman" and "123" give "Linkman\t123".
			// Without a phone only the name remains.
			String supportString = (taskInfo.getSupportLinkman() == null ? ""
					: taskInfo.getSupportLinkman())
					+ (taskInfo.getSupportLinktel() == null ? "" : "\t"
					+ taskInfo.getSupportLinktel());
			supportText.setText(supportString);
			accidentAddressText.setText(taskInfo.getAccidentAddress() == null ? ""
					: taskInfo.getAccidentAddress());
			accidentTimeText.setText(taskInfo.getAccidentTime() == null ? ""
					: taskInfo.getAccidentTime());
			accidentCompanyText.setText(taskInfo.getAccidentCompany() == null ? ""
					: taskInfo.getAccidentCompany());
			String sendString = (taskInfo.getSendLinkman() == null ? ""
					: taskInfo.getSendLinkman())
					+ (taskInfo.getSendLinktel() == null ? "" : "\t"
					+ taskInfo.getSendLinktel());
			sendPersonText.setText(sendString);
			String receiveString = (taskInfo.getReceiveLinkman() == null ? ""
					: taskInfo.getReceiveLinkman())
					+ (taskInfo.getReceiveLinktel() == null ? "" : "\t"
					+ taskInfo.getReceiveLinktel());
			receivePersonText.setText(receiveString);
			String carryString = (taskInfo.getCarryLinkman() == null ? ""
					: taskInfo.getCarryLinkman())
					+ (taskInfo.getCarryLinktel() == null ? "" : "\t"
					+ taskInfo.getCarryLinktel());
			carryPersonText.setText(carryString);
			carryTimeText.setText(taskInfo.getCarryTime() == null ? ""
					: taskInfo.getCarryTime());
			hualwayText.setText(taskInfo.getHualwayDesc() == null ? ""
					: taskInfo.getHualwayDesc());
			expressAddressText.setText(taskInfo.getExpressAddress() == null ? ""
					: taskInfo.getExpressAddress());
			lossDescText.setText(taskInfo.getLossDesc() == null ? ""
					: taskInfo.getLossDesc());
			surveyRequireText.setText(taskInfo.getSurveyRequire() == null ? ""
					: taskInfo.getSurveyRequire());
			accidentCauseText.setText(taskInfo.getAccidentCause() == null ? ""
					: taskInfo.getAccidentCause());
			remarkText.setText(taskInfo.getRemark() == null ? ""
					: taskInfo.getRemark());
			// True only for a non-null, non-empty address. When taskInfo is null, the value from
			// the previous load stays.
			hasExpressAddress = taskInfo.getExpressAddress() == null ? false
					: taskInfo.getExpressAddress().equals("") ? false : true;
			cargoGoodsNameText.setText(taskInfo.getCargoName());
			// A null linkman or phone is left out.
			cargoLinkText.setText((taskInfo.getCaseLinkman() == null ? "" : taskInfo.getCaseLinkman())
					+ (taskInfo.getCaseLinktel() == null ? "" : " " + taskInfo.getCaseLinktel()));
			cargoPayText.setText(taskInfo.getPayMoney());
		}
		// 有快递地址时显示快递入口
		if (hasExpressAddress) {
			expressageLayout.setVisibility(View.VISIBLE);
		} else {
			// Without an address, both the express entry and the address row are hidden. The true
			// branch shows only the entry, so the address row keeps whatever visibility it already
			// has.
			expressageLayout.setVisibility(View.GONE);
			expressAddressParent.setVisibility(View.GONE);
		}
		// 模板未读提醒
		if (hasNewTemplate) {
			// The red dots follow the flags from the last successful load.
			templateDot.setVisibility(View.VISIBLE);
		} else {
			templateDot.setVisibility(View.GONE);
		}
		// 留言未读消息
		if (hasNewLeaveNote) {
			leavenoteDot.setVisibility(View.VISIBLE);
		} else {
			leavenoteDot.setVisibility(View.GONE);
		}

	}
	/**
	 * 进行模板的下载
	 */
	private void openTemplateDownload() {
		// The stored flag is cleared before the screen opens. buyerUserId is sent as orgId and
		// stays empty until an order has loaded.
		preferencesEditor.putBoolean("TEMPLATECODE", false);
		preferencesEditor.apply();
		Intent templateIntent = new Intent(activity,
				DownloadTemplateActivity.class);
		templateIntent.putExtra("orderNo", orderNo);
		templateIntent.putExtra("caseNo", caseNo);
		templateIntent.putExtra("orgId", buyerUserId);
		templateIntent.putExtra("orderState", dealState);
		startActivity(templateIntent);
	}

	/**
	 * 上传铁路图片
	 */
	private void openRailwayPhotos() {
		Intent railwayIntent = new Intent(activity, UploadPhotosActivity.class);
		railwayIntent.putExtra("orderNo", orderNo);
		railwayIntent.putExtra("caseNo", caseNo);
		// The four photo openers differ only in transportType, from "1" for railway to "4" for
		// waterway. These are the same digits initView tests to show each entry.
		railwayIntent.putExtra("transportType", "1");
		railwayIntent.putExtra("serviceId", "5");
		railwayIntent.putExtra("orderState", dealState);
		startActivity(railwayIntent);
	}

	/**
	 * 上传公路图片
	 */
	private void openHighwayPhotos() {
		Intent highwayIntent = new Intent(activity, UploadPhotosActivity.class);
		highwayIntent.putExtra("orderNo", orderNo);
		highwayIntent.putExtra("caseNo", caseNo);
		highwayIntent.putExtra("transportType", "2");
		highwayIntent.putExtra("serviceId", "5");
		highwayIntent.putExtra("orderState", dealState);
		startActivity(highwayIntent);
	}

	/**
	 * 上传航空图片
	 */
	private void openAviationPhotos() {
		Intent aviationIntent = new Intent(activity, UploadPhotosActivity.class);
		aviationIntent.putExtra("orderNo", orderNo);
		aviationIntent.putExtra("caseNo", caseNo);
		aviationIntent.putExtra("transportType", "3");
		aviationIntent.putExtra("serviceId", "5");
		aviationIntent.putExtra("orderState", dealState);
		startActivity(aviationIntent);
	}

	/**
	 * 上传水运图片
	 */
	private void openWaterwayPhotos() {
		Intent entStewardIntent = new Intent(activity, UploadPhotosActivity.class);
		entStewardIntent.putExtra("orderNo", orderNo);
		entStewardIntent.putExtra("caseNo", caseNo);
		entStewardIntent.putExtra("transportType", "4");
		entStewardIntent.putExtra("serviceId", "5");
		entStewardIntent.putExtra("orderState", dealState);
		startActivity(entStewardIntent);
	}

	/**
	 * 开始录音
	 */
	private void startRecordVoice() {
		// request emits one Boolean, which is true only when all three permissions are granted.
		// The raw Observer receives it as Object, hence the cast in onNext.
		RxPermissions rxPermissions = new RxPermissions(activity);
		rxPermissions
				.request(Manifest.permission.RECORD_AUDIO,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(new Observer() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Object o) {
						onPermissionResult((Boolean)o);
					}

					@Override
					public void onComplete() {

					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.showDefaultToast(activity, "申请权限失败~");
					}

					public void onPermissionResult(Boolean aBoolean) {
						// On denial, an alert about the missing record and storage permissions is
						// shown instead of opening the recorder.
						if (aBoolean) {
							Intent recordIntent = new Intent(activity, RecordVoiceActivity.class);
							recordIntent.putExtra("orderNo", orderNo);
							recordIntent.putExtra("caseNo", caseNo);
							recordIntent.putExtra("serviceId", "5");
							recordIntent.putExtra("orderState", dealState);
							startActivity(recordIntent);
						} else {
							PermissionUtils.showPermissionAlert(activity, "录音和存储");
						}
					}
				});
	}

	/**
	 * 打开留言列表
	 */
	private void openLeaveNote() {
		// Unlike the other openers, the leave-note list is started for a result, under request
		// code 12289.
		preferencesEditor.putBoolean("LEAVENOTECODE", false);
		preferencesEditor.apply();
		Intent leaveIntent = new Intent(activity, LeaveNoteActivity.class);
		leaveIntent.putExtra("orderNo", orderNo);
		leaveIntent.putExtra("caseNo", caseNo);
		leaveIntent.putExtra("orderState", dealState);
		startActivityForResult(leaveIntent, 12289);
	}

	/**
	 * 打开快递页面
	 */
	private void openFillExpress() {
		Intent expressIntent = new Intent(activity, FillExpressActivity.class);
		expressIntent.putExtra("orderNo", orderNo);
		expressIntent.putExtra("caseNo", caseNo);
		// Reads the express address, linkman and phone from the last loaded task, so taskInfo must
		// have been set by a successful load.
		expressIntent.putExtra("expressAddress", taskInfo.getExpressAddress());
		expressIntent.putExtra("expressLinkman", taskInfo.getExpressLinkman());
		expressIntent.putExtra("expressLinkphone", taskInfo.getExpressLinktel());
		expressIntent.putExtra("orderState", dealState);
		startActivity(expressIntent);
	}

	/**
	 * 打开出险进程
	 */
	private void openAccidentProcess() {
		Intent accidentIntent = new Intent(activity, AccidentProcessActivity.class);
		accidentIntent.putExtra("orderNo", orderNo);
		accidentIntent.putExtra("caseNo", caseNo);
		accidentIntent.putExtra("orderState", dealState);
		startActivity(accidentIntent);
	}

	/**
	 * 打开审核意见
	 */
	private void openAuditOption() {
		// Only orderNo and the state are sent; the audit screen gets no case number.
		Intent accidentIntent = new Intent(activity, AuditOptionActivity.class);
		accidentIntent.putExtra("orderNo", orderNo);
		accidentIntent.putExtra("orderState", dealState);
		startActivity(accidentIntent);
	}
	/**
	 * 提交作业单
	 */
	private void submitWorkOrder() {
		if (progressDialog == null) {
			progressDialog = LoadingDialogs.createLoadingDialogForActivity(activity);
		}
		// Made non-cancelable so it stays up until onFinished dismisses it after the request ends.
		progressDialog.setCancelable(false);
		progressDialog.show();
		String url = ServerConfig.orderBaseUrl
				+ "hyorder/submitWorkOrderInfo.jhtml";
		AppRequestParams params = new AppRequestParams(activity, url);
		params.addParameter("orderNo", orderNo);
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Log.e("result", result + "===");
				RespondSimpleModel model = GsonUtils2
						.fromJson(result, new TypeToken<RespondSimpleModel<Object>>() {});
				// On "0000" the local state becomes "07", the code bindOrderData labels as
				// awaiting review, and the button is hidden without reloading. The status label
				// text is not changed here.
				if (model != null && "0000".equals(model.getResultCode())) {
					dealState = "07";
					ToastUtil.showDefaultToast(activity,
							TextUtils.isEmpty(model.getResultMsg()) ? "提交成功"
									: model.getResultMsg());
					submitText.setVisibility(View.GONE);
				} else if (model != null
						&& "3333".equals(model.getResultCode())) {
					// Code "3333" logs out on an expired login, as in loadOrderTask. Other codes
					// show the server message, or a default text when that message is empty.
					AuthUtils.logoutOnExpire(activity);
				} else if (model != null) {
					ToastUtil.showDefaultToast(activity,
							TextUtils.isEmpty(model.getResultMsg()) ? "提交失败。"
									: model.getResultMsg());
				} else {
					ToastUtil.showDefaultToast(activity,
							"提交失败。");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Errors are logged and the user is told that the submit failed.
				Log.e("==error", ex.toString() + "==");
				ToastUtil.showDefaultToast(activity, "提交失败。");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				// A cancel is only logged. The dialog is still dismissed in onFinished.
				Log.e("==cex", cex.toString() + "==");
			}

			@Override
			public void onFinished() {
				// Called after the request ends in any way, so the dialog is dismissed after
				// success, error and cancel alike.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Dispatches by view id to the actions registered in bindClickListeners. Ids without a
		// case do nothing.
		switch (v.getId()) {
			case R.id.submitText:
				submitWorkOrder();
				break;
			case R.id.baseBottom:
				toggleDetails();
				break;
			case R.id.templateLayout:
				openTemplateDownload();
				break;
			case R.id.railwayImageLayout:
				openRailwayPhotos();
				break;
			case R.id.highwayImageLayout:
				openHighwayPhotos();
				break;
			case R.id.aviationLayout:
				openAviationPhotos();
				break;
			case R.id.waterwayLayout:
				openWaterwayPhotos();
				break;
			case R.id.recordLayout:
				startRecordVoice();
				break;
			case R.id.leavenoteLayout:
				openLeaveNote();
				break;
			case R.id.expressageLayout:
				openFillExpress();
				break;
			case R.id.accidentProcessLayout:
				openAccidentProcess();
				break;
			case R.id.auditOpinionLayout:
				openAuditOption();
				break;
		}
	}
	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners() {
		// Every entry uses this fragment as its click listener, so onClick needs a case for each
		// id added here.
		baseBottomLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
		accidentProcessLayout.setOnClickListener(this);
		auditOpinionLayout.setOnClickListener(this);
		expressageLayout.setOnClickListener(this);
		leavenoteLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		waterwayLayout.setOnClickListener(this);
		aviationLayout.setOnClickListener(this);
		highwayImageLayout.setOnClickListener(this);
		railwayImageLayout.setOnClickListener(this);
		templateLayout.setOnClickListener(this);
		// The touch listener returns true for every event, consuming it, and toggles the panel
		// itself on release.
		baseBottomLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
                        float downY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
                        float upY = event.getY();
						// On release, a collapsed panel expands only when the finger is lifted at
						// or below the bar's top edge (y >= 0 in view coordinates). An expanded
						// panel collapses wherever the finger is lifted.
						if (stretchText.getText().toString().equals("更多信息")) {
							if (upY >= 0) {
								showDetailPanel(1);
							}
						} else if (stretchText.getText().toString().equals("收起")) {
							showDetailPanel(2);
						}
						break;
					default:
						break;
				}
				return true;
			}
		});
	}
}
