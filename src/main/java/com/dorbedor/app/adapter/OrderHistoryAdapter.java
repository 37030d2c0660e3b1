/*
 * Binds a list of FmOrder records to rows of the alignment history list, reusing inflated rows
 * through a HistoryViewHolder kept in each row's tag. getView derives the status text colour and
 * the visibility of the detail strip from the order's deal status code, fills in the time, address
 * and name with empty text for nulls, and shortens long addresses. Each row wires two click
 * handlers: one opens AlignmentMapActivity with the order's work address and ext2 value, the other
 * shows an OnePricePopup with the order's preliminary description. The list is kept by reference,
 * so changes to it show only after notifyDataSetChanged is called.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.alignment.AlignmentMapActivity;
import com.dorbedor.app.model.FmOrder;
import com.dorbedor.app.popup.OnePricePopup;

import java.util.List;

public class OrderHistoryAdapter extends BaseAdapter {

    /**
     * The caller's list is stored as given, not copied, and getCount, getView and the click
     * handlers all read it directly.
     */
    List<FmOrder> orders;
    Activity activity;

    private LayoutInflater inflater = null;

    public OrderHistoryAdapter(Activity activity, List<FmOrder> orders) {
        this.activity = activity;
        this.orders = orders;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id follows the slot rather than the order when
        // the list is reordered.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder = null;
        if (null == convertView) {
            // Inflating with a null parent means layout parameters on the XML root are not
            // applied, which is what the InflateParams suppression above covers.
            convertView = inflater.inflate(R.layout.alignment_historyitem, null);
            viewHolder = new HistoryViewHolder();

            viewHolder.addressText = (TextView) convertView
                    .findViewById(R.id.adress);
            viewHolder.companyNameText = (TextView) convertView
                    .findViewById(R.id.companyName);

            viewHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detailLayout);

            viewHolder.detailText = (TextView) convertView.findViewById(R.id.detailText);

            viewHolder.lookwayText = (TextView) convertView.findViewById(R.id.lookwayText);

            viewHolder.statusText = (TextView) convertView
                    .findViewById(R.id.orderStat);
            viewHolder.registerTimeText = (TextView) convertView
                    .findViewById(R.id.registerTime);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups and
            // take the branch below instead.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }


        if (null != orders && orders.size() > 0) {
            // Only the codes "05", "08", "09" and "04" are handled, and only "08" shows the detail
            // layout. Any other code changes neither the colour nor the visibility, so a recycled
            // row keeps whatever the previous order set.
            if ("05".equals(orders.get(position).getDealStat())) {
                viewHolder.statusText.setText("");
                viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.titlebackgroud));
                viewHolder.detailLayout.setVisibility(View.GONE);
            } else if ("08".equals(orders.get(position).getDealStat())) {
                viewHolder.statusText.setText("");
                viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.gray));
                viewHolder.detailLayout.setVisibility(View.VISIBLE);
            } else if ("09".equals(orders.get(position).getDealStat())) {
                viewHolder.statusText.setText("");
                viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.alignmentgreen));
                viewHolder.detailLayout.setVisibility(View.GONE);
            } else if ("04".equals(orders.get(position).getDealStat())) {
                viewHolder.statusText.setText("");
                viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.gray));
                viewHolder.detailLayout.setVisibility(View.GONE);
            }
            // A null label becomes empty text; otherwise the empty-string concatenation turns the
            // label into a String.
            if (orders.get(position).getFinishTimeLabel() == null) {
                viewHolder.registerTimeText.setText("");
            } else {
                viewHolder.registerTimeText.setText(orders.get(position).getFinishTimeLabel() + "");
            }
            viewHolder.addressText.setText(orders.get(position).getWorkAddress() == null ? "" : orders.get(position).getWorkAddress());
            viewHolder.companyNameText.setText(orders.get(position).getReviewName() == null ? "" : orders.get(position).getReviewName());

            // Addresses longer than 15 characters get two lines, and those longer than 35 are cut
            // to their first 35. For example, a 40-character address keeps indexes 0 to 34, a
            // 20-character one is shown whole on two lines, and one of 15 or fewer uses one line.
            if (viewHolder.addressText.getText() != null && viewHolder.addressText.getText().toString().length() > 15) {
                viewHolder.addressText.setLines(2);
                if (viewHolder.addressText.getText().toString().length() > 35) {
                    String address = viewHolder.addressText.getText().toString().substring(0, 35) + "";
                    viewHolder.addressText.setText(address);
                }
            } else {
                viewHolder.addressText.setLines(1);
            }
            // Listeners are set again on every bind, so a recycled row acts on the current final
            // position rather than the one it was first built for.
            viewHolder.lookwayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderHistoryAdapter.this.activity, AlignmentMapActivity.class);
                    // The address and ext2 are read when the click happens, so they come from
                    // whatever order sits at that position at that moment.
                    intent.putExtra("keyWords", orders.get(position).getWorkAddress());
                    intent.putExtra("city", orders.get(position).getExt2());
                    activity.startActivity(intent);

                }
            });
            viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built for each click, and both of its buttons only dismiss
                    // it.
                    final OnePricePopup onePricePopup = new OnePricePopup(OrderHistoryAdapter.this.activity);
                    onePricePopup.contentText.setText(orders.get(position).getPreliminaryDesc());
                    onePricePopup.cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onePricePopup.dismiss();

                        }
                    });
                    onePricePopup.okText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onePricePopup.dismiss();
                        }
                    });
                    onePricePopup.show(v);

                }
            });
        }
        return convertView;
    }

    public class HistoryViewHolder {
        TextView statusText;
        TextView companyNameText;
        TextView addressText;
        TextView lookwayText;
        TextView registerTimeText;
        LinearLayout detailLayout;
        TextView detailText;
    }
}
