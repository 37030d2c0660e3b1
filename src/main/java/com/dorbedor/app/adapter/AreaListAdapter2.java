/*
 * Binds a list of AreasModel rows into list items that show each area's code. Rows are recycled
 * through an AreaViewHolder stored as the view's tag. The list is kept by reference, not copied.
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
 * 类描述：地区列表适配器
 */

public class AreaListAdapter2 extends BaseAdapter {
    Context context;
    List<AreasModel> areas;

    private LayoutInflater inflater = null;

    public AreaListAdapter2(Context context, List<AreasModel> area) {
        this.context = context;
        this.areas = area;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because it is dereferenced without the null check that
        // getView makes.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the row layout's root
            // layout parameters while leaving it to the list to add the view.
            convertView = inflater.inflate(R.layout.configurlitem, parent, false);
            holder = new AreaViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        if (areas != null && areas.size() > 0) {
            // Each row shows the area code, written on every bind so that a recycled row never
            // keeps an earlier area's text.
            holder.name.setText(areas.get(position).getAreaCode());
        }

        return convertView;
    }

    public class AreaViewHolder {
        TextView name;
    }
}
