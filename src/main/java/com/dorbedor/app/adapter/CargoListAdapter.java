/*
 * Shows CargoModel orders as list rows with state, order number, transport, linkman, cargo name
 * and accident address. Any of these values that is null is shown as an empty string. The row
 * whose order number equals selectedOrderNo gets a deep background and all others a light one.
 * setSelectedOrderNo only stores the value, so the highlight changes only when getView runs again,
 * for example after notifyDataSetChanged.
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

/**
 * 类描述：订单listview适配器
 */

public class CargoListAdapter extends BaseAdapter {
    Context context;
    List<CargoModel> orders;

    private LayoutInflater inflater = null;
    /**
     * An empty value matches no row; getView compares it with each order's number.
     */
    private String selectedOrderNo = "";// 选中的Order

    public CargoListAdapter(Context context, List<CargoModel> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called without a check.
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CargoViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root element's layout attributes are dropped and
            // the list view supplies default parameters.
            convertView = inflater.inflate(R.layout.cargo_orderlistitem, null);
            holder = new CargoViewHolder();
            holder.tagLayout = (RelativeLayout) convertView.findViewById(R.id.orderTag);
            holder.stateText = (TextView) convertView.findViewById(R.id.orderState);
            holder.orderNoText = (TextView) convertView.findViewById(R.id.orderNoText);
            holder.transportText = (TextView) convertView.findViewById(R.id.orderType);
            holder.linkmanText = (TextView) convertView.findViewById(R.id.sceneLinkman);
            holder.cargoNameText = (TextView) convertView.findViewById(R.id.cargoName);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        } else {
            holder = (CargoViewHolder) convertView.getTag();
        }

        if (orders != null && orders.size() > 0) {
            // Every field is written on each bind, with null mapped to "", so a recycled row shows
            // none of the previous order's values.
            holder.stateText.setText(orders.get(position).getDealStatDesc() == null ? "" : orders.get(position).getDealStatDesc());
            holder.orderNoText.setText(orders.get(position).getOrderNo() == null ? "" : orders.get(position).getOrderNo());
            holder.transportText.setText(orders.get(position).getTransportDesc() == null ? "" : orders.get(position).getTransportDesc());
            holder.linkmanText.setText(orders.get(position).getCaseLinkman() == null ? "" : orders.get(position).getCaseLinkman());
            holder.cargoNameText.setText(orders.get(position).getCargoName() == null ? "" : orders.get(position).getCargoName());
            holder.addressText.setText(orders.get(position).getAccidentAddress() == null ? "" : orders.get(position).getAccidentAddress());

            // The isEmpty test means a null or empty selection highlights nothing, even for an
            // order whose number is "". For example, with selection "A1" only the row whose order
            // number is "A1" gets the deep drawable. Setting the background in both branches also
            // resets rows that are recycled from a highlighted position.
            if (!TextUtils.isEmpty(selectedOrderNo) && selectedOrderNo.equals(orders.get(position).getOrderNo())) {
                holder.tagLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapeblue_deep_related_order));
            } else {
                holder.tagLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapeblue_light_related_order));
            }

        }

        return convertView;
    }

    // 设置选中的orderNo
    public void setSelectedOrderNo(String selectedOrderNo) {
        // Stores the value without refreshing the list. Null behaves like "" because getView
        // checks TextUtils.isEmpty first.
        this.selectedOrderNo = selectedOrderNo;
    }

    /**
     * Caches the row's views so that findViewById runs only when a row is first inflated.
     */
    public class CargoViewHolder {
        TextView stateText, orderNoText, transportText, linkmanText, cargoNameText, addressText;
        RelativeLayout tagLayout;
    }

    
}
