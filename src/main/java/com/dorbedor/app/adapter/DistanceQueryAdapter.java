/*
 * Shows distance price tiers as read-only list rows. Each CtAdjustPriceDetail is bound to its
 * start and end kilometres, a fixed "<公里<=" separator, a cost-mode label and its money, with null
 * values shown as empty text. Rows have no edit control and the adapter keeps no popup or other
 * shared state.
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

public class DistanceQueryAdapter extends BaseAdapter{

    Context context;
    List<CtAdjustPriceDetail> list;
    private LayoutInflater inflater =null;

    /**
     * The list is held by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public DistanceQueryAdapter(Context context, List<CtAdjustPriceDetail> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        // Item ids are just positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // New rows inflate newoffer_distanceitem_1 and cache their views in a Holder tag; recycled
        // rows reuse it, and every field is set again below.
        if(convertView == null) {

            convertView = inflater.inflate(R.layout.newoffer_distanceitem_1, null);

            holder = new Holder();
            holder.smallKm = (TextView) convertView.findViewById(R.id.smallKm);
            holder.largeKm = (TextView) convertView.findViewById(R.id.largeKm);
            holder.midKm = (TextView) convertView.findViewById(R.id.midKm);
            holder.moneyType = (TextView) convertView.findViewById(R.id.moneyType);
            holder.guideMoney = (TextView) convertView.findViewById(R.id.guideMoney);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The separator reads as start < kilometres <= end, so each row covers a half-open range
        // that excludes its start value.
        if(list != null && list.size() > 0) {

            holder.smallKm.setText(list.get(position).getStartVal() == null ? "" : list.get(position).getStartVal().toString());
            holder.largeKm.setText(list.get(position).getEndVal() == null ? "" :list.get(position).getEndVal().toString());
            holder.midKm.setText("<公里<=");

            // Only cost modes "1" (fixed amount) and "2" (unit price) set a label. Any other value
            // clears it.
            if(list.get(position).getCostMode() != null && list.get(position).getCostMode().equals("1")){
                holder.moneyType.setText("固定金额");

            } else if(list.get(position).getCostMode() != null && list.get(position).getCostMode().equals("2")){
                holder.moneyType.setText("单价");

            } else {
                holder.moneyType.setText("");
            }
            holder.guideMoney.setText(list.get(position).getMoney() == null ? "" : list.get(position).getMoney().toString());

        }

        return convertView;
    }

    /**
     * Holds one row's views so that rebinding a recycled row needs no lookups.
     */
    public class Holder{
        TextView smallKm;
        TextView largeKm;
        TextView midKm;
        TextView moneyType;
        TextView guideMoney;
    }

}
