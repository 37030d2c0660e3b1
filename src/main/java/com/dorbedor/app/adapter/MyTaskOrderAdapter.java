/*
 * Binds a list of task order models to reusable rows in an Android list, recycling inflated views
 * through a Holder stored as each view's tag. getView first sets label visibility from the model's
 * source, revoke, tag, detain, audit and order-type fields. It then fills the text fields, wires
 * the call, copy and info-popup click handlers, and colours the state badge from the deal status.
 * Every branch sets visibility both ways, so a recycled row never keeps another item's tags. The
 * transfer block runs last because it may overwrite the state text and background set before it.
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
import com.dorbedor.app.popups.TaskInfosPopup;
import com.dorbedor.app.utils.PhoneUtils;
import com.dorbedor.app.utils.SystemUtil;
import com.dorbedor.app.utils.ToastUtil;

import java.util.List;

@SuppressLint("NewApi")
public class MyTaskOrderAdapter extends BaseAdapter {
	
	
	/**
	 * The Activity is used to inflate rows, look up resources, place calls, copy to the clipboard,
	 * show toasts and anchor the info popup.
	 */
	Activity context;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list are seen on the next
	 * getCount or getView.
	 */
	List<MyTaskOrderModel> list;
	private LayoutInflater inflater = null;
	/**
	 * The inflater is created once here rather than on every getView call.
	 */
	public MyTaskOrderAdapter(Activity context,List<MyTaskOrderModel> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list yields an empty adapter rather than an exception.
		return list == null ? 0: list.size();
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	 }
	
	@Override
	public Object getItem(int position) {
		// Unlike getCount, this reads the list directly, so it expects a non-null list and a
		// position within 0..size-1.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}
	
	/**
	 * Inflates and caches child views only when no recycled view is supplied; otherwise it reuses
	 * the Holder from the view's tag and rebinds every field from the model at this position.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mycar_item, parent, false);
			holder = new Holder();
			holder.order_type = (TextView) convertView
					.findViewById(R.id.order_type);
			holder.order_car_no = (TextView) convertView
					.findViewById(R.id.order_car_no);
			holder.order_address = (TextView) convertView
					.findViewById(R.id.order_address);
			holder.order_case_no = (TextView) convertView
					.findViewById(R.id.order_case_no);
			holder.order_apply_time = (TextView) convertView
					.findViewById(R.id.order_apply_time);
			holder.order_applyer = (TextView) convertView
					.findViewById(R.id.order_applyer);
			holder.order_state = (TextView) convertView
					.findViewById(R.id.order_state);
			// Keeps the layout's own badge background so the fallback status branch can restore it
			// on a recycled row that an earlier item recoloured.
			holder.order_state_bg = holder.order_state.getBackground();
			holder.order_link_man = (TextView) convertView
					.findViewById(R.id.order_link_man);
			holder.order_auth = (TextView) convertView
					.findViewById(R.id.order_auth);
			holder.order_case_copy = (TextView) convertView
					.findViewById(R.id.order_case_copy);
			holder.order_link_call = (TextView) convertView
					.findViewById(R.id.order_link_call);
			holder.fastCompensateText = (TextView) convertView.findViewById(R.id.fastCompensateText);
			holder.simpleText = (TextView) convertView.findViewById(R.id.simpleText);
			holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.tagLayout);
			holder.order_infos = (TextView) convertView
					.findViewById(R.id.order_infos);
			holder.transform_name_view=(RelativeLayout) convertView.findViewById(R.id.transform_name_view);
			holder.transform_time_view=(RelativeLayout) convertView.findViewById(R.id.transform_time_view);
			holder.transform_name=(TextView) convertView.findViewById(R.id.transform_name);
			holder.transform_time=(TextView) convertView.findViewById(R.id.transform_time);
			holder.transform_type=(TextView) convertView.findViewById(R.id.transform_type);
			// 扣车标签
			holder.detainCarTag = (TextView) convertView.findViewById(R.id.detainCarTag);
			// 手机号授权
			holder.order_auth_view=(RelativeLayout) convertView.findViewById(R.id.order_auth_view);
			// 撤销原因
			holder.task_repeal_reason=(TextView) convertView.findViewById(R.id.task_repeal_reason);
			// 调查员撤销原因
			holder.task_already_revoke=(TextView) convertView.findViewById(R.id.task_already_revoke);
			// 来源标签
			holder.order_source=(TextView) convertView.findViewById(R.id.order_source);
			// 调查员撤单显示
			holder.task_already_revoke_layout=(RelativeLayout) convertView.findViewById(R.id.task_already_revoke_layout);
			// 撤单显示
			holder.task_repeal_reason_layout=(RelativeLayout) convertView.findViewById(R.id.task_repeal_reason_layout);
			// The tag is how the else branch finds the cached child views again.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The guard skips binding when the list is null or empty, and the inflated view is then
		// returned unfilled.
		if(list!=null&&list.size()>0){
			final MyTaskOrderModel taskOrderModel =list.get(position);
			
			// 委托方来源标识
			if("1".equals(taskOrderModel.getSourceCode())){
				// Each of the three source codes maps to a fixed label; any other code, including
				// null, hides the label.
				holder.order_source.setText("星河");
				holder.order_source.setVisibility(View.VISIBLE);
			}else if("2".equals(taskOrderModel.getSourceCode())){
				holder.order_source.setText("云峰");
				holder.order_source.setVisibility(View.VISIBLE);
			}else if("3".equals(taskOrderModel.getSourceCode())){
				holder.order_source.setText("海川");
				holder.order_source.setVisibility(View.VISIBLE);
			}else{
				holder.order_source.setVisibility(View.GONE);
			}
			
			// 已撤销的案子按撤单状态显示
			if (!TextUtils.isEmpty(taskOrderModel.getIsAlreadyRevoke()) && taskOrderModel.getIsAlreadyRevoke().equals("1")) {
				// 给实体类的dealStat标签赋值
				taskOrderModel.setDealStat("03");
				// Writes into the shared model, so the change persists in the list and the
				// audit-opinion and badge checks below see status "03".
				taskOrderModel.setDealStatLabel("撤单");
			}
			
			// 判断案子是否被调查员撤销（有撤销状态且有 撤销原因就是显示）
			if (!TextUtils.isEmpty(taskOrderModel.getIsSurveyRevoke()) && 
				taskOrderModel.getIsSurveyRevoke().equals("1") && 
				!TextUtils.isEmpty(taskOrderModel.getWithdrawReason())) {
				// Shown only when the revoke flag is "1" and a reason is present; a flag without a
				// reason keeps the row hidden.
				holder.task_already_revoke_layout.setVisibility(View.VISIBLE);
				holder.task_already_revoke.setText(taskOrderModel.getWithdrawReason());
			} else {
				holder.task_already_revoke_layout.setVisibility(View.GONE);
			}

			// Tags apply only to service "1". For example, isSimple "2" with isFast "0" shows the
			// tag row with the simple tag and hides the fast tag.
			if ("1".equals(taskOrderModel.getServiceId())) {
				if ("1".equals(taskOrderModel.getIsSimple())
						|| "2".equals(taskOrderModel.getIsSimple())
						|| "1".equals(taskOrderModel.getIsFast())) {
					holder.tagLayout.setVisibility(View.VISIBLE);
					if ("1".equals(taskOrderModel.getIsSimple())
							|| "2".equals(taskOrderModel.getIsSimple())) {
						holder.simpleText.setVisibility(View.VISIBLE);
					} else {
						holder.simpleText.setVisibility(View.GONE);
					}
					if ("1".equals(taskOrderModel.getIsFast())) {
						holder.fastCompensateText.setVisibility(View.VISIBLE);
					} else {
						holder.fastCompensateText.setVisibility(View.GONE);
					}
				} else {
					holder.tagLayout.setVisibility(View.GONE);
				}
			} else {
				holder.tagLayout.setVisibility(View.GONE);
			}
			
			// 判断扣车标签是否显示
			if (!TextUtils.isEmpty(taskOrderModel.getIsKouChe()) && taskOrderModel.getIsKouChe().equals("1")) {
				holder.detainCarTag.setVisibility(View.VISIBLE);
			} else {
				holder.detainCarTag.setVisibility(View.GONE);
			}
			
			// 有审核意见且状态不是 02 时显示原因
			if (!TextUtils.isEmpty(taskOrderModel.getAuditOpinion()) && !taskOrderModel.getDealStat().equals("02")) {
				// Skipped for status "02" even when an opinion exists, so that status never shows
				// the reason row.
				holder.task_repeal_reason.setText(taskOrderModel.getAuditOpinion());
				holder.task_repeal_reason_layout.setVisibility(View.VISIBLE);
			} else {
				holder.task_repeal_reason_layout.setVisibility(View.GONE);
			}
			
			// 订单类型为 0 或 71 时显示手机号授权, 否则隐藏
			if (taskOrderModel.getOrderType().equals("0") || taskOrderModel.getOrderType().equals("71")) {
				// The authorisation text is filled only for order types "0" and "71"; other types
				// hide its row.
				holder.order_auth_view.setVisibility(View.VISIBLE);
				holder.order_auth.setText(taskOrderModel.getIsAllow());
			} else {
				holder.order_auth_view.setVisibility(View.GONE);
			}
			
			holder.order_link_man.setText(taskOrderModel.getLinkMan()
					+ " "
					+ taskOrderModel.getLinkTel());
			holder.order_type.setText(taskOrderModel.getOrderTypeLabel());
			holder.order_case_no.setText(taskOrderModel.getCaseNo());
			holder.order_address.setText(taskOrderModel.getWorkAddress());
			holder.order_car_no.setText(taskOrderModel.getCarNo());
			holder.order_applyer
					.setText(taskOrderModel.getBuyerUserName());
			holder.order_state.setText(taskOrderModel.getDealStatLabel());
			holder.order_apply_time
					.setText(taskOrderModel.getEntrustTime());
			// Listeners are replaced on every bind, and each captures the model for this position,
			// so a recycled row calls or copies the current item's data.
			holder.order_link_call.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PhoneUtils.call(context,
									taskOrderModel.getLinkTel());
						}
					});
			holder.order_case_copy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SystemUtil.copyTextToClipBoard(context, taskOrderModel.getCaseNo());
						}
					});
			
			// The anonymous listener uses this final copy to anchor the popup below this row's
			// info view.
			final Holder holder1 = holder;
			holder.order_infos.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// An empty entrust text shows a toast instead of opening an empty
							// popup.
							if (TextUtils.isEmpty(taskOrderModel.getEntrustInfo())) {
								ToastUtil.showToast(context, "无委托信息");
							} else {
								TaskInfosPopup popup = new TaskInfosPopup(
										context, taskOrderModel.getEntrustInfo());
								popup.showAsDropDown(holder1.order_infos);
							}
						}
					});
			// Status "09", "03" or "02", "04", "07" and "08" each pick a dedicated badge shape.
			// For example, a row revoked above as "03" gets the cancel shape.
			if(taskOrderModel.getDealStat().equals("09")){
				//已完成
				holder.order_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_orderstate_pass));
			}else if(taskOrderModel.getDealStat().equals("03")
						||taskOrderModel.getDealStat().equals("02")){
				//撤单
				holder.order_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_orderstate_cancel));
			}else if(taskOrderModel.getDealStat().equals("04")){
				//执行中
				holder.order_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_orderstate_ontask));
			}else if(taskOrderModel.getDealStat().equals("07")){
				//待评价 
				holder.order_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_orderstate_wait));
			}else if(taskOrderModel.getDealStat().equals("08")){
				//拒绝 
				holder.order_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_orderstate_fail));
			}else{
				// Any other status restores the saved original background, undoing colours left by
				// a previous item.
				holder.order_state.setBackgroundDrawable(holder.order_state_bg);
			}
			// 是否转派  
			if(taskOrderModel.getIsTransform() != null){
				// Transfer rows are shown only when the flag is exactly "1"; null or any other
				// value hides both rows.
				if(taskOrderModel.getIsTransform().equals("1")){
					holder.transform_name_view.setVisibility(View.VISIBLE);
					holder.transform_time_view.setVisibility(View.VISIBLE);
					if( taskOrderModel.getIsAlreadyTransform().equals("1") ){	
						holder.transform_type.setText("已转派至：");   
						holder.transform_time.setText(taskOrderModel.getTransformTime());
						holder.transform_name.setText(taskOrderModel.getTransformToUser());
						// Overrides the status label and badge set earlier, so a transferred order
						// always reads as transferred regardless of its deal status.
						holder.order_state.setText("已转派");
						holder.order_state.setBackgroundColor(context.getResources().getColor(R.color.already_transform_color));
					}else {
						// Without a source user there is nothing to show, so both transfer rows
						// are hidden even though the flag is "1".
						if(TextUtils.isEmpty(taskOrderModel.getTransformFromUser())){
							holder.transform_name_view.setVisibility(View.GONE);
							holder.transform_time_view.setVisibility(View.GONE);
						}else{
							holder.transform_type.setText("转  派  人：");  
							holder.transform_time.setText(taskOrderModel.getTransformTime());
							holder.transform_name.setText(taskOrderModel.getTransformFromUser());
						}
					}
				}else{
					holder.transform_name_view.setVisibility(View.GONE);
					holder.transform_time_view.setVisibility(View.GONE);
				}
			}else{
				holder.transform_name_view.setVisibility(View.GONE);
				holder.transform_time_view.setVisibility(View.GONE);
			}
		}
		// The same view is returned whether it was freshly inflated or recycled.
		return convertView;
	}

	/**
	 * Caches the child views found once at inflation, plus the state view's original background,
	 * so rebinding skips repeated findViewById lookups.
	 */
	public class Holder {
		TextView order_type;
		TextView order_car_no;
		TextView order_address;
		TextView order_case_no;
		TextView order_applyer;
		TextView order_apply_time;
		TextView order_state;
		Drawable order_state_bg;
		TextView order_link_man;
		TextView order_auth;
		TextView order_link_call;
		TextView order_case_copy;
		TextView fastCompensateText;
		TextView simpleText;
		TextView order_infos;
		LinearLayout tagLayout;
		RelativeLayout transform_name_view;
		RelativeLayout transform_time_view;
		TextView transform_name;
		TextView transform_time;
		TextView transform_type;
		TextView detainCarTag;
		RelativeLayout order_auth_view;
		TextView task_repeal_reason;
		TextView task_already_revoke;
		TextView order_source;
		RelativeLayout task_already_revoke_layout;
		RelativeLayout task_repeal_reason_layout;
	}
}
