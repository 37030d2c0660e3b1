/*
 * Binds a list of CargoModel records to reusable ListView rows built from the mycargo_item layout.
 * getView inflates a row only when no recycled view is offered, and it caches the row's child
 * views in a CargoViewHolder stored as the view's tag. On every call it rebinds the texts,
 * switches between two section layouts on the e-help flag, and re-attaches click handlers that
 * copy the case number, dial contact phones and show entrust info. It then picks the status label
 * background from the deal status code. The list is held by reference, so getCount, getItem and
 * getView all read the caller's current list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.CargoModel;
import com.dorbedor.app.popup.TaskInfoPopup;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.PhoneUtils;
import com.dorbedor.app.utils.ToastUtil;

import java.util.List;

@SuppressLint("NewApi")
public class CargoOrderAdapter extends BaseAdapter {

	/**
	 * Shared with the caller rather than copied; getCount calls size() on it directly, so it must
	 * not be null.
	 */
	List<CargoModel> cargoList;
	private LayoutInflater inflater = null;

	/**
	 * Context for inflation and for every click action, toast, popup and drawable lookup made in
	 * getView.
	 */
	Activity activity;
	
	public CargoOrderAdapter(Activity context, List<CargoModel> cargoList) {
		this.activity = context;
		this.cargoList = cargoList;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return cargoList.size();
	}

	@Override
	public Object getItem(int position) {
		return cargoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever items are inserted or removed ahead of a
		// row.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CargoViewHolder holder;
		if (convertView == null)
		{
			// The row is inflated without a parent, so the layout root's own layout_ attributes
			// are not applied; this is what the InflateParams suppression silences.
			convertView = inflater.inflate(R.layout.mycargo_item, null);
			holder = new CargoViewHolder();
			holder.caseNo = (TextView)convertView.findViewById(R.id.task_case_no);
			holder.linkCall = (TextView)convertView.findViewById(R.id.task_link_call);
			holder.caseCopy = (TextView)convertView.findViewById(R.id.task_case_copy);
			holder.applyer = (TextView)convertView.findViewById(R.id.task_applyer);
			holder.linkMan = (TextView)convertView.findViewById(R.id.task_link_man);
			holder.orderState = (TextView)convertView.findViewById(R.id.order_state);
			// Captures the status label's layout background once, before any status shape replaces
			// it, so a recycled row whose new code has no shape can get it back.
			holder.orderStateBackground = holder.orderState.getBackground();
			holder.address = (TextView)convertView.findViewById(R.id.task_address);
			holder.infos = (TextView)convertView.findViewById(R.id.task_infos);
			holder.applyTime = (TextView)convertView.findViewById(R.id.task_apply_time);
			holder.supportMan = (TextView)convertView.findViewById(R.id.task_support_man);
			holder.supportCall = (TextView)convertView.findViewById(R.id.task_support_call);
			holder.transport = (TextView)convertView.findViewById(R.id.task_transport);
			holder.goods = (TextView)convertView.findViewById(R.id.task_goods);
			holder.line = (TextView)convertView.findViewById(R.id.task_line);
			holder.insurerMan = (TextView)convertView.findViewById(R.id.task_insurer_man);
			holder.insurerCall = (TextView)convertView.findViewById(R.id.task_insurer_call);
			
			holder.orderType = (TextView) convertView.findViewById(R.id.order_type);
			holder.transportView = (RelativeLayout) convertView.findViewById(R.id.task_transport_view);
			holder.goodsView = (RelativeLayout) convertView.findViewById(R.id.task_goods_view);
			
			holder.addressLabel = (TextView) convertView.findViewById(R.id.task_address_text);
			
			holder.insurerView = (RelativeLayout) convertView.findViewById(R.id.task_insurer_view);
			holder.insurerLabel = (TextView)convertView.findViewById(R.id.task_insurer_text);
			
			holder.linkLayout = (RelativeLayout) convertView.findViewById(R.id.task_link_layout);
			holder.supportView = (RelativeLayout) convertView.findViewById(R.id.task_support_view);
			
			holder.researchNameLayout = (RelativeLayout) convertView.findViewById(R.id.task_researchName_layout);
			holder.researchName = (TextView)convertView.findViewById(R.id.task_researchName);
			
			// Recycled rows come back through the else branch and reuse these lookups instead of
			// searching the view tree again.
			convertView.setTag(holder);
		}
		else {
			holder = (CargoViewHolder)convertView.getTag();
		}
		// An empty or null list leaves the row returned as-is, showing whatever a recycled view
		// last held.
		if (cargoList != null && cargoList.size() > 0) {
			final CargoModel cargo = cargoList.get(position);
			
			// A null or empty task type falls back to the fixed default label.
			holder.orderType.setText(TextUtils.isEmpty(cargo.getTaskType()) ? "货运险" : cargo.getTaskType());
			holder.caseNo.setText(cargo.getCaseNo());
			holder.address.setText(cargo.getAccidentAddress());
			
			holder.applyer.setText(cargo.getBuyerUserName());
			holder.orderState.setText(cargo.getDealStatDesc());
			holder.applyTime.setText(cargo.getEntrustTime());
			// The phone is appended after a space only when present: linkman A with tel 123 shows
			// "A 123", and with an empty tel just "A". The case and support contact lines below
			// are built the same way.
			holder.insurerMan.setText(cargo.getInsurerLinkman() + (TextUtils.isEmpty(cargo.getInsurerLinktel()) ? "" : " " + cargo.getInsurerLinktel()));
			
			// Flag "1" selects the e-help layout. The insurer and research-name rows become
			// visible with relabelled headings, while the transport, goods, support and link
			// sections are hidden and their texts are left unset. Visibilities are set explicitly
			// because a recycled row may still carry the other layout's state.
			if ("1".equals(cargo.getIsEHelpFlag())) {
				holder.transportView.setVisibility(View.GONE);
				holder.goodsView.setVisibility(View.GONE);
				holder.insurerView.setVisibility(View.VISIBLE);
				holder.addressLabel.setText("作业地点：");
				holder.insurerLabel.setText("会员信息：");
				
				holder.goodsView.setVisibility(View.GONE);
				holder.transportView.setVisibility(View.GONE);
				holder.supportView.setVisibility(View.GONE);
				holder.linkLayout.setVisibility(View.GONE);
				
				holder.researchNameLayout.setVisibility(View.VISIBLE);
				holder.researchName.setText(cargo.getSurveyContentLabel());
				
			} else {
				// Any other flag value, including null, restores the regular cargo layout and
				// fills the contact, support, transport, goods and road map texts.
				holder.insurerLabel.setText("保险联系：");
				holder.addressLabel.setText("出险地点：");
				
				holder.researchNameLayout.setVisibility(View.GONE);
				
				
				holder.goodsView.setVisibility(View.VISIBLE);
				holder.transportView.setVisibility(View.VISIBLE);
				holder.supportView.setVisibility(View.VISIBLE);
				holder.linkLayout.setVisibility(View.VISIBLE);
				
				holder.transportView.setVisibility(View.VISIBLE);
				holder.goodsView.setVisibility(View.VISIBLE);
				
				holder.linkMan.setText(cargo.getCaseLinkman() + (TextUtils.isEmpty(cargo.getCaseLinktel()) ? "" : " " + cargo.getCaseLinktel()));
				holder.supportMan.setText(cargo.getSupportLinkman() + (TextUtils.isEmpty(cargo.getSupportLinktel()) ? "" : " " + cargo.getSupportLinktel()));
				holder.transport.setText(cargo.getTransportDesc());
				holder.goods.setText(cargo.getCargoName());
				holder.line.setText(cargo.getRoadMap());
			}
			
			// Listeners are replaced on every bind, so a recycled row acts on the cargo captured
			// for its current position, not a previous one.
			holder.caseCopy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NetworkUtils.copyToClipboard(activity, cargo.getCaseNo());
				}
			});
			
			holder.linkCall.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PhoneUtils.dialPhone(activity, cargo.getCaseLinktel());
				}
			});
			
			holder.supportCall.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PhoneUtils.dialPhone(activity, cargo.getSupportLinktel());
				}
			});
			
			holder.insurerCall.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PhoneUtils.dialPhone(activity, cargo.getInsurerLinktel());
				}
			});
			
			// Gives the popup listener this row's holder, so the popup is anchored to this row's
			// info view.
			final CargoViewHolder infoHolder = holder;
			holder.infos.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With no entrust info, a toast is shown and no popup is created.
					if (TextUtils.isEmpty(cargo.getEntrustInfo())) {
						ToastUtil.showDefaultToast(activity, "无委托信息");
						return;
					}
					
					new TaskInfoPopup(activity, cargo.getEntrustInfo()).show(infoHolder.infos);
				}
			});
			
			// getDealStat() must not be null here. Only these five codes set a status background;
			// any other code restores the row's original background.
			if (cargo.getDealStat().equals("09")) {
				holder.orderState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_orderstate_pass));
			} else if (cargo.getDealStat().equals("03")) {
				holder.orderState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_orderstate_cancel));
			} else if (cargo.getDealStat().equals("04")) {
				holder.orderState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_orderstate_ontask));
			} else if (cargo.getDealStat().equals("07")) {
				holder.orderState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_orderstate_wait));
			} else if (cargo.getDealStat().equals("08")) {
				holder.orderState.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_orderstate_fail));
			} else {
				holder.orderState.setBackgroundDrawable(holder.orderStateBackground);
			}
		}
		return convertView;
	}

	/**
	 * Caches one row's child views; it is created once per inflation and kept in the row's tag. As
	 * a non-static inner class, each instance also references its adapter.
	 */
	public class CargoViewHolder {
		TextView orderState;
		Drawable orderStateBackground;
		TextView caseNo;
		TextView linkCall;
		TextView caseCopy;
		TextView applyer;
		TextView linkMan;
		TextView address;
		TextView infos;
		TextView applyTime;
		TextView supportMan;
		TextView supportCall;
		TextView transport;
		TextView goods;
		TextView line;
		TextView insurerMan;
		TextView insurerCall;
		
		TextView addressLabel;
		TextView orderType;
		
		RelativeLayout transportView;
		RelativeLayout goodsView;
		
		RelativeLayout insurerView;
		RelativeLayout linkLayout;
		RelativeLayout supportView;
		TextView insurerLabel;
		
		RelativeLayout researchNameLayout;
		TextView researchName;
	}
}
