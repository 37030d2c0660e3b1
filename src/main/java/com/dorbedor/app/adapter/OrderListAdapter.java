/*
 * Binds FmOrder objects into order rows showing number, type, state, entrust time, buyer, car
 * number, contact and address. The address label is chosen by order type. The copy control puts
 * the row's order number on the clipboard through NetworkUtils.copyToClipboard, and the phone
 * field calls PhoneUtils.call with the contact number. setKeyword stores a keyword and calls
 * notifyDataSetChanged, so every visible row is bound again.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.FmOrder;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.PhoneUtils;

import java.util.List;

/**
 * 类描述：订单列表适配器
 */

public class OrderListAdapter extends BaseAdapter {
    Context context;
    List<FmOrder> orders;
    private String keyword;

    private LayoutInflater inflater = null;

    public OrderListAdapter(Context context, List<FmOrder> order) {
        this.context = context;
        orders = order;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size() is called without a check.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the row layout's root
            // parameters.
            convertView = inflater.inflate(R.layout.baseinfo_listcell, parent, false);
            holder = new OrderViewHolder();
            holder.orderNo = (TextView) convertView.findViewById(R.id.relate_orderno);
            holder.orderType = (TextView) convertView.findViewById(R.id.orderType);
            holder.orderNoCopy = (TextView) convertView.findViewById(R.id.relate_orderno_copy);
            holder.entrustTime = (TextView) convertView.findViewById(R.id.relate_time);
            holder.buyerName = (TextView) convertView.findViewById(R.id.relate_man);
            holder.carNo = (TextView) convertView.findViewById(R.id.relate_carno);
            holder.linkMan = (TextView) convertView.findViewById(R.id.relate_link);
            holder.address = (TextView) convertView.findViewById(R.id.relate_address);
            holder.orderState = (TextView) convertView.findViewById(R.id.orderState);
            holder.linkTel = (TextView) convertView.findViewById(R.id.relate_link_tel);
            holder.addressLabel = (TextView) convertView.findViewById(R.id.relate_address_text);
            holder.carNoLayout = (RelativeLayout) convertView.findViewById(R.id.relate_carno_layout);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        if (orders != null && orders.size() > 0) {
            // Held final so that the click listeners set below act on the order bound here.
            // Because the listeners are replaced on every bind, a recycled row always acts on its
            // current order.
            final FmOrder order = orders.get(position);
            holder.orderNo.setText(emptyIfNull(order.getOrderNo()));
            holder.orderType.setText(emptyIfNull(order.getOrderTypeLabel()));
            // The name and phone are joined with a space, so a row with both null shows a single
            // space.
            holder.linkMan.setText(emptyIfNull(order.getLinkMan()) + " " + emptyIfNull(order.getLinkTel()));
            holder.address.setText(emptyIfNull(order.getWorkAddress()));
            holder.orderState.setText(emptyIfNull(order.getDealStatLabel()));
            holder.carNo.setText(emptyIfNull(order.getCarNo()));
            holder.entrustTime.setText(emptyIfNull(order.getEntrustTime()));
            holder.buyerName.setText(emptyIfNull(order.getBuyerUserName()));
            // The car number line is hidden when the value is null or empty, and shown otherwise,
            // which also restores it on recycled rows.
            if (TextUtils.isEmpty(order.getCarNo())) {
                holder.carNoLayout.setVisibility(View.GONE);
            } else {
                holder.carNoLayout.setVisibility(View.VISIBLE);
            }

            // emptyIfNull keeps a null type from throwing in the switch. "0" selects "查勘地点：", and
            // "1" or "2" select "定损地点：". "71", "72", "3" and any other value, including null as
            // "", select "作业地点：".
            switch (emptyIfNull(order.getOrderType())) {
                case "0":
                    holder.addressLabel.setText("查勘地点：");
                    break;
                case "1":
                case "2":
                    holder.addressLabel.setText("定损地点：");
                    break;
                case "71":
                case "72":
                case "3":
                    holder.addressLabel.setText("作业地点：");
                    break;
                default:
                    holder.addressLabel.setText("作业地点：");
                    break;
            }
            // Copies the number from the order captured at bind time, not from the text view.
            holder.orderNoCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetworkUtils.copyToClipboard(context, order.getOrderNo());
                }
            });
            holder.linkTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the order's contact number as stored, which may be null.
                    PhoneUtils.call(context, order.getLinkTel());
                }
            });
        }

        return convertView;
    }

    // 设置查询关键字
    public void setKeyword(String keyword) {
        // Refreshes the list after storing the keyword, so every visible row is bound again.
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public class OrderViewHolder {
        TextView orderNo, orderNoCopy, orderType, orderState, entrustTime, buyerName, carNo, linkMan, linkTel, address, addressLabel;
        RelativeLayout carNoLayout;
    }
    /**
     * Returns "" for null and the same string otherwise; assigning to the parameter has no effect
     * outside this method.
     */
    private String emptyIfNull(String s) {
        return s = (s == null ? "" : s);
    }

}
