/*
 * Binds EvaluationWaitingModel entries to cells that show an order-type label, car number, link
 * man, evaluator name and send time, plus two links. getView reuses cells through a
 * WaitingViewHolder kept in the view tag. The details link builds a GrabOrderModel from the entry
 * and opens OrderDetailActivity. The evaluate link opens EvaluateActivity with only the entry's
 * order number. Both links look the entry up by position when clicked.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.evaluate.EvaluateActivity;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.model.EvaluationWaitingModel;
import com.dorbedor.app.model.GrabOrderModel;

import java.util.List;

public class EvaluationWaitingAdapter extends BaseAdapter {
	Context context;
	List<EvaluationWaitingModel> evaluations;

	private LayoutInflater inflater = null;

	/**
	 * The list must be non-null, because getCount and getItem use it unchecked.
	 */
	public EvaluationWaitingAdapter(Context context, List<EvaluationWaitingModel> evaluations) {
		this.context = context;
		this.evaluations = evaluations;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final WaitingViewHolder viewHolder;
		if (view == null) {
			viewHolder = new WaitingViewHolder();
			view = inflater.inflate(R.layout.evaluation_waiting_item, null);

			viewHolder.orderTypeLabel = (TextView) view.findViewById(R.id.orderTypeLabel);
			viewHolder.detailsText = (TextView) view.findViewById(R.id.detailsText);
			viewHolder.carNoText = (TextView) view.findViewById(R.id.carNoText);
			viewHolder.sceneLinkManText = (TextView) view.findViewById(R.id.sceneLinkManText);
			viewHolder.principalText = (TextView) view.findViewById(R.id.principalText);
			viewHolder.auditPassTimeText = (TextView) view.findViewById(R.id.auditPassTimeText);
			viewHolder.evaluateText = (TextView) view.findViewById(R.id.evaluateText);

			view.setTag(viewHolder);
		} else {
			viewHolder = (WaitingViewHolder) view.getTag();
		}
		if (evaluations != null && evaluations.size() > 0) {
			// A non-empty subject name wins. Otherwise order type codes "0" to "3" map to fixed
			// labels, e.g. subject "" with type "2" shows the third label. Any other code sets no
			// text, so a recycled cell keeps the label of its previous row.
			if (!TextUtils.isEmpty(evaluations.get(position).getSubjectName()))
				viewHolder.orderTypeLabel.setText(nullToEmpty(evaluations.get(position).getSubjectName()));
			else if ("0".equals(evaluations.get(position).getOrderType()))
				viewHolder.orderTypeLabel.setText("查勘");
			else if ("1".equals(evaluations.get(position).getOrderType()))
				viewHolder.orderTypeLabel.setText("标的定损");
			else if ("2".equals(evaluations.get(position).getOrderType()))
				viewHolder.orderTypeLabel.setText("三者定损");
			else if ("3".equals(evaluations.get(position).getOrderType()))
				viewHolder.orderTypeLabel.setText("物损");

			// Each text field goes through nullToEmpty, so a missing value clears the recycled
			// text instead of keeping it.
			viewHolder.carNoText.setText(nullToEmpty(evaluations.get(position).getCarNo()));
			viewHolder.sceneLinkManText.setText(nullToEmpty(evaluations.get(position).getLinkMan()));
			viewHolder.principalText.setText(nullToEmpty(evaluations.get(position).getEvUserName()));
			// The send time string is shown as given, with no formatting here.
			viewHolder.auditPassTimeText.setText(nullToEmpty(evaluations.get(position).getSendTime()));

			// Listeners are set again on every bind, so a reused cell opens the entry it currently
			// shows.
			viewHolder.detailsText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, OrderDetailActivity.class);
					GrabOrderModel orderModel = new GrabOrderModel();
					// The copied fields match those EvaluationOwnerAdapter copies, so
					// OrderDetailActivity gets the same shape of GrabOrderModel from both lists.
					orderModel.setServiceId(evaluations.get(position).getServiceId());
					orderModel.setOrderNo(evaluations.get(position).getOrderNo());
					orderModel.setCaseNo(evaluations.get(position).getCaseNo());
					orderModel.setBuyerUserId(evaluations.get(position).getBuyerUserId());
					orderModel.setOrderType(evaluations.get(position).getOrderType());
					orderModel.setCarNo(evaluations.get(position).getCarNo());
					orderModel.setDealStat(evaluations.get(position).getDealStat());
					orderModel.setIsSimple(evaluations.get(position).getIsSimple());
					intent.putExtra("grabOrderModel", orderModel);
					// Lets startActivity work when the context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});

			viewHolder.evaluateText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, EvaluateActivity.class);
					// Only the order number is passed, and EvaluateActivity gets nothing else from
					// the entry.
					intent.putExtra("orderNo", evaluations.get(position).getOrderNo());
					context.startActivity(intent);
				}
			});
		}
		return view;
	}

	/**
	 * Maps null to "" so TextView never displays the word null.
	 */
	private String nullToEmpty(String message) {
		if (message == null)
			return "";
		return message;
	}

	/**
	 * Views found once per inflated cell, so rebinding a recycled cell avoids findViewById.
	 */
	public class WaitingViewHolder {
		TextView orderTypeLabel;
		TextView detailsText;
		TextView carNoText;

		TextView sceneLinkManText;
		TextView principalText;
		TextView auditPassTimeText;
		TextView evaluateText;
	}
}
