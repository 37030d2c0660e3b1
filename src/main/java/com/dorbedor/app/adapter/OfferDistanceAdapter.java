/*
 * Shows a read-only list of distance bands for a price offer, one row per CtAdjustPriceDetail.
 * Each row reads as the start value, the fixed text "<公里<=", the end value, the cost mode label
 * and the money amount. getView inflates a row only when there is none to reuse and keeps its five
 * text views in an OfferDistanceViewHolder stored as the view's tag.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.offers.CtAdjustPriceDetail;

import java.util.List;

public class OfferDistanceAdapter extends BaseAdapter {

	Context context;
	/**
	 * Read directly on every call, so changes to this list appear only after notifyDataSetChanged.
	 */
	List<CtAdjustPriceDetail> details;
	private LayoutInflater inflater = null;

	public OfferDistanceAdapter(Context context, List<CtAdjustPriceDetail> details) {
		this.context = context;
		this.details = details;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return details.size();
	}

	public Object getItem(int position) {
		return details.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OfferDistanceViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newoffer_distanceitem_1,null);
			holder = new OfferDistanceViewHolder();
			holder.smallKm = (TextView) convertView.findViewById(R.id.smallKm);
			holder.largeKm = (TextView) convertView.findViewById(R.id.largeKm);
			holder.midKm = (TextView) convertView.findViewById(R.id.midKm);
			holder.moneyType = (TextView) convertView.findViewById(R.id.moneyType);
			holder.guideMoney = (TextView) convertView.findViewById(R.id.guideMoney);
			convertView.setTag(holder);
		} else {
			holder = (OfferDistanceViewHolder) convertView.getTag();
		}

		if (details != null && details.size() > 0) {
			// A null start or end shows as a blank field. Otherwise the BigDecimal's toString is
			// shown, so 5 and 5.0 appear as written.
			holder.smallKm.setText(details.get(position).getStartVal() == null ? "" : details.get(position).getStartVal().toString());
			holder.largeKm.setText(details.get(position).getEndVal() == null ? "" : details.get(position).getEndVal().toString());
			// The middle label is fixed, so a band reads as start, then "<公里<=", then end, which
			// is the range from just above start up to and including end.
			holder.midKm.setText("<公里<=");
			// Cost mode "1" shows fixed amount and "2" shows unit price. Any other value,
			// including null, clears the text.
			if (details.get(position).getCostMode() != null && details.get(position).getCostMode().equals("1")) {
				holder.moneyType.setText("固定金额");
			} else if (details.get(position).getCostMode() != null && details.get(position).getCostMode().equals("2")) {
				holder.moneyType.setText("单价");
			} else {
				holder.moneyType.setText("");
			}
			// As with the bounds, a null amount gives a blank field, so a reused row never keeps
			// the previous band's amount.
			holder.guideMoney.setText(details.get(position).getMoney() == null ? "" : details.get(position).getMoney().toString());
		}
		return convertView;
	}

	public class OfferDistanceViewHolder {
		TextView smallKm, largeKm, midKm, moneyType, guideMoney;
	}

}
