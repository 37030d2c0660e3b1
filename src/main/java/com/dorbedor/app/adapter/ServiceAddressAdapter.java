/*
 * Shows AreasModel rows in a list, each with a service-type label and an address line. getView
 * inflates the row layout only when no recycled view is passed in, caches its two TextViews in an
 * AddressViewHolder kept as the view tag, and then fills them from the model at that position. The
 * adapter keeps the caller's list reference and does not copy it.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.AreasModel;

import java.util.List;

/**
 * 服务地址适配器
 */
public class ServiceAddressAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	List<AreasModel> areas;

	Context context;
	public ServiceAddressAdapter(Context context,List<AreasModel> areas) {
		this.context = context;
		this.areas = areas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		AddressViewHolder viewHolder = null;

		if (convertView == null) {
			// With a null root, the inflated row gets no layout params from its XML root element;
			// the lint warning about this is suppressed on the method.
			convertView = inflater.inflate(R.layout.service_address_item, null);
			viewHolder = new AddressViewHolder();
			viewHolder.serviceTypeText = (TextView) convertView
					.findViewById(R.id.serviceType);
			viewHolder.serviceAddressText = (TextView) convertView
					.findViewById(R.id.serviceAddress);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AddressViewHolder) convertView.getTag();
		}

		if (areas != null && areas.size() > 0) {
			
			// Service ids "1", "5" and "7" map to three fixed labels; any other value, including
			// null, gets the unknown-type label.
			if("1".equals(areas.get(position).getServiceId())){
				viewHolder.serviceTypeText.setText("车险");
			} else if("5".equals(areas.get(position).getServiceId())){
				
				viewHolder.serviceTypeText.setText("货运险");
			} else if("7".equals(areas.get(position).getServiceId())){
				viewHolder.serviceTypeText.setText("车险人伤");
			} else {
				viewHolder.serviceTypeText.setText("未知险种");
			}
			
			
			// Province, city and area names are joined with no separator and nulls dropped, e.g.
			// "Hubei", null, "Hongshan" gives "HubeiHongshan".
			viewHolder.serviceAddressText
					.setText(emptyIfNull(areas.get(position).getProvName())
							+ emptyIfNull(areas.get(position).getCityName())
							+ emptyIfNull(areas.get(position).getAreaName()));
		}

		return convertView;
	}

	private String emptyIfNull(String original) {
		return original != null ? original : "";
	}

	public class AddressViewHolder {
		TextView serviceTypeText;//服务险种
		TextView serviceAddressText;//服务地址
	}
}
