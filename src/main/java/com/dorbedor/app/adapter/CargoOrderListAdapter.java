/*
 * Binds CargoModel records into rows of cargo_orderlistitem, each showing deal state, order
 * number, transport, scene contact, cargo name and accident address. Null fields show as empty
 * text. The row whose order number equals the adapter's orderNo gets the deep related-order
 * background, and every other row gets the light one.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.CargoModel;

import java.util.List;

public class CargoOrderListAdapter extends BaseAdapter {

	Context context;

	List<CargoModel> list;

	private LayoutInflater inflater = null;

	/**
	 * Starts empty, so no row is highlighted until setOrderNo gives a value.
	 */
	private String orderNo = "";


	public CargoOrderListAdapter(Context context, List<CargoModel> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// Inflated with no parent, so the XML root's layout params are not applied.
			convertView = inflater.inflate(R.layout.cargo_orderlistitem, null);
			holder = new Holder();
			holder.orderTag = (RelativeLayout) convertView
					.findViewById(R.id.orderTag);
			holder.orderStateText = (TextView) convertView
					.findViewById(R.id.orderState);
			holder.orderNoText = (TextView) convertView
					.findViewById(R.id.orderNoText);
			// The field named transportText is bound to the orderType view.
			holder.transportText = (TextView) convertView
					.findViewById(R.id.orderType);
			holder.sceneLinkmanText = (TextView) convertView
					.findViewById(R.id.sceneLinkman);
			holder.cargoNameText = (TextView) convertView
					.findViewById(R.id.cargoName);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.address);
			// Keeping the holder as the tag lets recycled rows reuse the lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {

			holder.orderStateText.setText(list.get(position)
					.getDealStatDesc() == null ? "" : list.get(position)
					.getDealStatDesc());
			holder.orderNoText.setText(list.get(position).getOrderNo() == null ? ""
					: list.get(position).getOrderNo());
			holder.transportText.setText(list.get(position)
					.getTransportDesc() == null ? "" : list.get(position)
					.getTransportDesc());
			holder.sceneLinkmanText.setText(list.get(position)
					.getCaseLinkman() == null ? "" : list.get(position)
					.getCaseLinkman());
			holder.cargoNameText.setText(list.get(position).getCargoName() == null ? ""
					: list.get(position).getCargoName());
			holder.addressText.setText(list.get(position)
					.getAccidentAddress() == null ? "" : list.get(position)
					.getAccidentAddress());

			// An empty or null orderNo never matches, even for rows whose order number is also
			// empty. The background is set on every bind, so a recycled row loses an earlier
			// highlight.
			if(!TextUtils.isEmpty(orderNo) && orderNo.equals(list.get(position).getOrderNo())){
				holder.orderTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapeblue_deep_related_order));
			}else{
				holder.orderTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapeblue_light_related_order));
			}
		}
		return convertView;
	}

	public class Holder {
		RelativeLayout orderTag;
		TextView orderStateText;
		TextView orderNoText;
		TextView transportText;
		TextView sceneLinkmanText;
		TextView cargoNameText;
		TextView addressText;
	}

	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * Only stores the value; the highlight shows once the list binds its rows again, for example
	 * after notifyDataSetChanged.
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}



}
