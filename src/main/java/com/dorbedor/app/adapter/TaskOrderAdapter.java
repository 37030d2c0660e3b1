/*
 * Fills a list with one row per task order and wires each row's click actions. getView inflates a
 * row layout only when no recycled view is supplied, caches its child views in an OrderViewHolder
 * stored as the view's tag, and reuses that holder for recycled rows. Each bind reads the order at
 * the position, shows or hides sections from its string codes, sets texts and the state badge, and
 * attaches listeners for dialing, copying the case number and opening the entrust info popup.
 * Because rows are recycled, sections are shown or hidden in both branches of each condition so an
 * earlier order's layout does not linger.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.MyTaskOrderModel;
import com.dorbedor.app.popup.TaskInfoPopup;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.PhoneUtils;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.ToastUtil;

import java.util.List;

/**
 * @Description:订单List适配器
 */
@SuppressLint("NewApi")
public class TaskOrderAdapter extends BaseAdapter {

	/**
	 * Used for inflation, resources, toasts, the popup and the phone, copy and stat helpers.
	 */
	Activity activity;
	/**
	 * Held by reference, not copied; getView also writes back into these items when an order is
	 * revoked.
	 */
	List<MyTaskOrderModel> orders;

	/**
	 * Caches the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	public class OrderViewHolder {
		TextView orderType;
		TextView carNo;
		TextView address;
		TextView caseNo;
		TextView applyTime;
		TextView applyer;
		TextView dealState;
		TextView linkMan;
		TextView auth;
		TextView caseCopy;
		TextView linkCall;
		TextView fastCompensateText;
		TextView simpleText;
		LinearLayout tagLayout;
		TextView orderInfos;
		RelativeLayout transformNameView;
		RelativeLayout transformTimeView;
		TextView transformName;
		TextView transformTime;
		TextView transformType;
		TextView detainCarTag;
		RelativeLayout repealReasonLayout;
		TextView repealReason;
		RelativeLayout alreadyRevokeLayout;
		TextView alreadyRevoke;
		RelativeLayout authView;
		TextView source;
		RelativeLayout carNoView, entrustContentLayout;
		TextView entrustContentText;
		/**
		 * Background the state label had right after inflation, saved before any state drawable is
		 * applied, so a recycled row can be restored for states with no drawable of their own.
		 */
		Drawable defaultStateBackground;
	}

	public TaskOrderAdapter(Activity activity, List<MyTaskOrderModel> orders) {
		super();
		this.activity = activity;
		this.orders = orders;
		// Field initializers run before this constructor body, so the null initializer on inflater
		// does not overwrite this value.
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * A null list gives an empty list view rather than an exception.
	 */
	public int getCount() {
		if (orders == null)
			return 0;
		else
			return orders.size();
	}

	
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}
	
	private LayoutInflater inflater = null;

	public Object getItem(int position) {
		return orders.get(position);
	}
	
	/**
	 * Positions double as ids, so ids are not stable across changes to the list.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or reuses a row, then binds the order at position into it; the same view is returned
	 * either way.
	 */
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (convertView == null) {

			// Passing false lets the parent's layout params apply while leaving attachment to the
			// list itself.
			convertView = inflater.inflate(R.layout.mycar_item, parent, false);
			holder = new OrderViewHolder();

			holder.orderType = (TextView) convertView
					.findViewById(R.id.order_type);
			holder.carNo = (TextView) convertView
					.findViewById(R.id.order_car_no);
			holder.address = (TextView) convertView
					.findViewById(R.id.order_address);
			holder.caseNo = (TextView) convertView
					.findViewById(R.id.order_case_no);
			holder.applyTime = (TextView) convertView
					.findViewById(R.id.order_apply_time);
			holder.applyer = (TextView) convertView
					.findViewById(R.id.order_applyer);
			holder.dealState = (TextView) convertView
					.findViewById(R.id.order_state);
			holder.linkMan = (TextView) convertView
					.findViewById(R.id.order_link_man);
			holder.auth = (TextView) convertView
					.findViewById(R.id.order_auth);
			holder.caseCopy = (TextView) convertView
					.findViewById(R.id.order_case_copy);
			holder.linkCall = (TextView) convertView
					.findViewById(R.id.order_link_call);
			holder.fastCompensateText = (TextView) convertView
					.findViewById(R.id.fastCompensateText);
			holder.simpleText = (TextView) convertView
					.findViewById(R.id.simpleText);
			holder.tagLayout = (LinearLayout) convertView
					.findViewById(R.id.tagLayout);
			holder.orderInfos = (TextView) convertView
					.findViewById(R.id.order_infos);
			holder.transformNameView = (RelativeLayout) convertView
					.findViewById(R.id.transform_name_view);
			holder.transformTimeView = (RelativeLayout) convertView
					.findViewById(R.id.transform_time_view);

			holder.transformName = (TextView) convertView
					.findViewById(R.id.transform_name);
			holder.transformTime = (TextView) convertView
					.findViewById(R.id.transform_time);
			holder.transformType = (TextView) convertView
					.findViewById(R.id.transform_type);
			holder.detainCarTag = (TextView) convertView
					.findViewById(R.id.detainCarTag);
			holder.authView = (RelativeLayout)convertView
					.findViewById(R.id.order_auth_view);
			holder.repealReason=(TextView)convertView.findViewById(R.id.task_repeal_reason);
			holder.alreadyRevoke=(TextView)convertView.findViewById(R.id.task_already_revoke);
			holder.source=(TextView)convertView.findViewById(R.id.order_source);
			holder.alreadyRevokeLayout=(RelativeLayout)convertView.findViewById(R.id.task_already_revoke_layout);
			holder.repealReasonLayout=(RelativeLayout)convertView.findViewById(R.id.task_repeal_reason_layout);
			holder.entrustContentLayout=(RelativeLayout)convertView.findViewById(R.id.entrustContentLayout);
			holder.entrustContentText=(TextView)convertView.findViewById(R.id.entrustContentText);
			holder.carNoView = (RelativeLayout)convertView.findViewById(R.id.order_carno_view);
			// Read here, at inflation, because later binds replace this background.
			holder.defaultStateBackground = holder.dealState.getBackground();
			convertView.setTag(holder);
			
		} else {
			// A recycled view always carries the holder set when it was inflated.
			holder = (OrderViewHolder) convertView.getTag();
		}

		if(orders != null  && orders.size()>0){
			final MyTaskOrderModel order = orders.get(position);
			
			// Source codes "1" to "7" each map to a fixed label; any other code, including null,
			// hides the label.
			if("1".equals(order.getSourceCode())){
				holder.source.setText("北辰");
				holder.source.setVisibility(View.VISIBLE);
			}else if("2".equals(order.getSourceCode())){
				holder.source.setText("南岭");
				holder.source.setVisibility(View.VISIBLE);
			}else if("3".equals(order.getSourceCode())){
				holder.source.setText("东川");
				holder.source.setVisibility(View.VISIBLE);
			}else if("4".equals(order.getSourceCode())){
				holder.source.setText("西岸");
				holder.source.setVisibility(View.VISIBLE);
			}else if("5".equals(order.getSourceCode())){
				holder.source.setText("明远");
				holder.source.setVisibility(View.VISIBLE);
			}else if("6".equals(order.getSourceCode())){
				holder.source.setText("青石");
				holder.source.setVisibility(View.VISIBLE);
			}else if("7".equals(order.getSourceCode())){
				holder.source.setText("云桥");
				holder.source.setVisibility(View.VISIBLE);
			}else{
				holder.source.setVisibility(View.GONE);
			}
			// Rewrites the model itself, so the state "03" set here later hides nothing in the
			// repeal check but selects the cancel background below.
			if(!TextUtils.isEmpty(order.getIsAlreadyRevoke()) && order.getIsAlreadyRevoke().equals("1")){
				order.setDealStat("03");
				order.setDealStatLabel("撤单");
			}
			// The withdraw reason appears only when all three conditions hold, for example flag
			// "1" with an empty reason stays hidden.
			if(!TextUtils.isEmpty(order.getIsSurveyRevoke()) && order.getIsSurveyRevoke().equals("1") && !TextUtils.isEmpty(order.getWithdrawReason())){
				holder.alreadyRevokeLayout.setVisibility(View.VISIBLE);
				holder.alreadyRevoke.setText(order.getWithdrawReason());
			}else{
				holder.alreadyRevokeLayout.setVisibility(View.GONE);
			}
			holder.entrustContentText.setText(order.getEntrustContentLabel());
			// Service "1" shows the car number and optional tags, "7" swaps the car number for the
			// entrust content, and any other service shows only the car number.
			if("1".equals(order.getServiceId())){
				holder.entrustContentLayout.setVisibility(View.GONE);
				holder.carNoView.setVisibility(View.VISIBLE);
				// The tag row is shown if either tag applies, then each tag is toggled on its own;
				// for example isSimple "2" with isFast "0" shows only the simple tag.
				if ("1".equals(order.getIsSimple()) || "2".equals(order.getIsSimple())|| "1".equals(order.getIsFast())) {
					holder.tagLayout.setVisibility(View.VISIBLE);
					if("1".equals(order.getIsSimple()) || "2".equals(order.getIsSimple())){
						holder.simpleText.setVisibility(View.VISIBLE);
					}else{
						holder.simpleText.setVisibility(View.GONE);
					}
					if("1".equals(order.getIsFast())){
						holder.fastCompensateText
						.setVisibility(View.VISIBLE);
					}else{
						holder.fastCompensateText.setVisibility(View.GONE);
					}

				} else {
					holder.tagLayout.setVisibility(View.GONE);
				}
			}else if("7".equals(order.getServiceId())){
				holder.entrustContentLayout.setVisibility(View.VISIBLE);
				holder.tagLayout.setVisibility(View.GONE);
				holder.carNoView.setVisibility(View.GONE);
			}else{
				holder.entrustContentLayout.setVisibility(View.GONE);
				holder.tagLayout.setVisibility(View.GONE);
				holder.carNoView.setVisibility(View.VISIBLE);
			}
			
			
			// The detain tag shows only for the exact flag "1".
			if(!TextUtils.isEmpty(order.getIsKouChe())&&order.getIsKouChe().equals("1")){
				holder.detainCarTag.setVisibility(View.VISIBLE);
			}else{
				holder.detainCarTag.setVisibility(View.GONE);
			}
			// The audit opinion is shown unless it is empty or the state is "02".
			if(TextUtils.isEmpty(order.getAuditOpinion()) || order.getDealStat().equals("02")){
				holder.repealReasonLayout.setVisibility(View.GONE);
			}else{
				holder.repealReason.setText(order.getAuditOpinion());
				holder.repealReasonLayout.setVisibility(View.VISIBLE);
			}
			// The auth row is shown only for order types "0" and "71", with the isAllow text.
			if (!order.getOrderType().equals("0")&&!order.getOrderType().equals("71")) {
				holder.authView.setVisibility(View.GONE);
			} else {
				holder.authView.setVisibility(View.VISIBLE);
				holder.auth.setText(order.getIsAllow());
			}
			// Appends the phone after a space only when present, e.g. name "A" with phone "123"
			// gives "A 123", and with no phone just "A".
			holder.linkMan.setText(order.getLinkMan()
					+ (TextUtils.isEmpty(order.getLinkTel()) ? "" : " " + order.getLinkTel()));
			holder.orderType.setText(order.getOrderTypeLabel());

			holder.caseNo.setText(order.getCaseNo());
			holder.address.setText(order.getWorkAddress());
			holder.carNo.setText(order.getCarNo());
			holder.applyer.setText(order.getBuyerUserName());
			holder.dealState.setText(order.getDealStatLabel());
			holder.applyTime.setText(order.getEntrustTime());
			// Listeners are replaced on each bind, so on a recycled row each click acts on the
			// order bound last, not the one the view was created for.
			holder.linkCall.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					//订单列表-联系人及电话
					StatUtils.trackEvent(activity, "ct_0048", "click");
					PhoneUtils.dialPhone(activity, order.getLinkTel());
				}
			});

			holder.caseCopy.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					//订单列表-复制案件编号
					StatUtils.trackEvent(activity, "ct_0047", "click");
					NetworkUtils.copyText(activity, order.getCaseNo());

				}
			});

			// The anonymous listener needs a final reference, and holder is reassigned above.
			final OrderViewHolder viewHolder = holder;
			holder.orderInfos.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// An empty entrust info gives a toast; otherwise a popup anchored at this
					// row's info view opens and the event is tracked.
					if (TextUtils.isEmpty(order.getEntrustInfo())) {
						ToastUtil.showToast(activity, "无委托信息");
					} else {
						new TaskInfoPopup(activity, order
								.getEntrustInfo()).show(viewHolder.orderInfos);
						//委托信息
						StatUtils.trackEvent(activity, "ct_0046", "click");
					}

				}
			});
			// "09" gets the pass background and "03" or "02" get the cancel background. Of the
			// other states "04", "07" and "08" get their own, any other the layout's background.
			if(order.getDealStat().equals("09")){//通过
				holder.dealState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_orderstate_pass));
			}else if(!order.getDealStat().equals("03")&&!order.getDealStat().equals("02")){
				if(order.getDealStat().equals("04")){//已接单
					holder.dealState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_orderstate_ontask));
				}
				else if(order.getDealStat().equals("07")){//待撤单
					holder.dealState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_orderstate_wait));
				}
				else if(order.getDealStat().equals("08")){//委托失败
					holder.dealState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_orderstate_fail));
				}
				else{
					holder.dealState.setBackgroundDrawable(holder.defaultStateBackground);
				}
			}else{
				holder.dealState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_orderstate_cancel));
			}
			// Transform rows apply only when the flag is "1"; a null or other flag hides both
			// rows.
			if (order.getIsTransform() != null) {
				if (order.getIsTransform().equals("1")) {
					holder.transformNameView.setVisibility(View.VISIBLE);
					holder.transformTimeView.setVisibility(View.VISIBLE);
					// When already transformed, the state text and badge set earlier are
					// overwritten, so this block must run after the state background is chosen.
					if (order.getIsAlreadyTransform().equals("1")) {// 已转派
						holder.transformType.setText("已转派至：");
						holder.transformTime.setText(order
								.getTransformTime());
						holder.transformName.setText(order
								.getTransformToUser());
						holder.dealState.setText("已转派");
						holder.dealState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_orderstate_transform));
					} else {// 他人转派
						// 转派人不存在，不显示转派信息
						if (TextUtils.isEmpty(order.getTransformFromUser())) {
							// With no transferring user, both rows are hidden even though the
							// transform flag is "1".
							holder.transformNameView.setVisibility(View.GONE);
							holder.transformTimeView.setVisibility(View.GONE);
						} else {
							holder.transformType.setText("转  派  人：");
							holder.transformTime.setText(order
									.getTransformTime());
							holder.transformName.setText(order
									.getTransformFromUser());
						}
					}

				} else {
					holder.transformNameView.setVisibility(View.GONE);
					holder.transformTimeView.setVisibility(View.GONE);
				}
			} else {
				holder.transformNameView.setVisibility(View.GONE);
				holder.transformTimeView.setVisibility(View.GONE);
			}

		}
		

		// Returned even when the list is empty, leaving the views as inflated or as last bound.
		return convertView;
	}

}
