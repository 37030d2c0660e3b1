/*
 * Binds a list of FmOrder records into rows of the baseinfo_listcell layout for an Android list.
 * getView inflates a row once, keeps its TextViews in a Holder stored as the view tag, and on
 * every bind fills them from the order at that position. Null fields show as empty text. The
 * address caption changes with the order type, and two views act as buttons: one copies the order
 * number to the clipboard through SystemUtil, the other dials the contact phone through
 * PhoneUtils.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.FmOrder;
import com.dorbedor.app.utils.PhoneUtils;
import com.dorbedor.app.utils.SystemUtil;

import java.util.List;

public class BaseInfoAdapter extends BaseAdapter {

	Context context;

	List<FmOrder> list;

	private LayoutInflater inflater = null;

	/**
	 * Set only through setOrderNo, which also forces the list to redraw.
	 */
	private String orderNo;

	public BaseInfoAdapter(Context context, List<FmOrder> list) {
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
		// Ids are plain positions, so they do not stay with an order when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// Inflating against parent with attachToRoot false applies the parent's layout params
			// without adding the row to it, since the list attaches it itself.
			convertView = inflater.inflate(R.layout.baseinfo_listcell, parent,
					false);
			holder = new Holder();
			holder.relate_orderno = (TextView) convertView
					.findViewById(R.id.relate_orderno);
			holder.orderType = (TextView) convertView
					.findViewById(R.id.orderType);
			holder.relate_orderno_copy = (TextView) convertView
					.findViewById(R.id.relate_orderno_copy);
			holder.relate_time = (TextView) convertView
					.findViewById(R.id.relate_time);
			holder.relate_man = (TextView) convertView
					.findViewById(R.id.relate_man);
			holder.relate_carno = (TextView) convertView
					.findViewById(R.id.relate_carno);
			holder.relate_link = (TextView) convertView
					.findViewById(R.id.relate_link);
			holder.relate_address = (TextView) convertView
					.findViewById(R.id.relate_address);
			holder.orderState = (TextView) convertView
					.findViewById(R.id.orderState);
			holder.relate_link_tel = (TextView) convertView
					.findViewById(R.id.relate_link_tel);
			holder.relate_address_text = (TextView) convertView
					.findViewById(R.id.relate_address_text);

			// The holder is stored as the tag so recycled rows skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			final FmOrder fmOrder = list.get(position);
			holder.relate_orderno.setText(catchValue(fmOrder.getOrderNo()));
			holder.orderType.setText(catchValue(fmOrder.getOrderTypeLabel()));
			// Name and phone are joined by one space, so with both null the row shows a single
			// space.
			holder.relate_link.setText(catchValue(fmOrder.getLinkMan()) + " "
					+ catchValue(fmOrder.getLinkTel()));
			holder.relate_address.setText(catchValue(fmOrder.getWorkAddress()));
			holder.orderState.setText(catchValue(fmOrder.getDealStatLabel()));
			holder.relate_carno.setText(catchValue(fmOrder.getCarNo()));
			holder.relate_time.setText(catchValue(fmOrder.getEntrustTime()));
			holder.relate_man.setText(catchValue(fmOrder.getBuyerUserName()));

			// Order type "0" gets the survey-location caption, "1" and "2" the loss-assessment
			// caption, and every other value the work-location caption. The type must be non-null,
			// because a switch on a String dereferences it.
			switch (fmOrder.getOrderType()) {
			case "0":
				holder.relate_address_text.setText("查勘地点：");
				break;
			case "1":
                holder.relate_address_text.setText("定损地点：");
				break;
			case "2":
                holder.relate_address_text.setText("定损地点：");
				break;
			case "3":
                holder.relate_address_text.setText("作业地点：");
				break;
			case "71":
                holder.relate_address_text.setText("作业地点：");
				break;
			case "72":
                holder.relate_address_text.setText("作业地点：");
				break;
			default:
                holder.relate_address_text.setText("作业地点：");
				break;
			}

			// Listeners are set again on each bind, so a recycled row copies or dials the values
			// of the order it now shows, captured in the final fmOrder.
			holder.relate_orderno_copy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SystemUtil.copyTextToClipBoard(context, fmOrder.getOrderNo());
				}
			});
			holder.relate_link_tel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PhoneUtils.call(context, fmOrder.getLinkTel());

				}
			});

		}
		return convertView;
	}

	public class Holder {
		TextView relate_orderno;
		TextView orderType;
		TextView relate_orderno_copy;
		TextView relate_time;
		TextView relate_man;
		TextView relate_carno;
		TextView relate_link;
		TextView relate_address;
		TextView orderState;
		TextView relate_link_tel;
		TextView relate_address_text;
	}

	/**
	 * Turns null into an empty string so setText never shows the text "null".
	 */
	private String catchValue(String Str) {
		return Str == null ? "" : Str;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
		notifyDataSetChanged();
	}

}
