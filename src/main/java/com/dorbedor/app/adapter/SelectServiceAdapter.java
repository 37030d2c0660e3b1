/*
 * Grid adapter that shows each ServiceTypeModel by its service name in a select_service_item cell;
 * it keeps no selection state.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.ServiceTypeModel;

import java.util.List;

/**
 * Grid of the service types one can apply to join, by name.
 */
public class SelectServiceAdapter extends BaseAdapter {

    private Context context;
    private List<ServiceTypeModel> list;

    public SelectServiceAdapter(Context context, List<ServiceTypeModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is stored, not copied, so the caller's later changes show up after
        // notifyDataSetChanged.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is; only its text is reset below, which is enough
            // because the name is its only bound content.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_service_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.serviceNameText)).setText(list.get(position).getServiceName());
        return convertView;
    }
}
