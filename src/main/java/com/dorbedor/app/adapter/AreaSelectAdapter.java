/*
 * Grid adapter for picking an area; each cell shows one name and is put in the selected state when
 * its position equals selected. The type fixed at construction decides which name is read: 1 reads
 * cityName, any other value reads areaName, and the two-argument constructor uses 0.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.AreaModel;

import java.util.List;

/**
 * Grid of areas to pick from (provinces, cities or districts), the selected one marked.
 * type 1 shows the city name, otherwise the area name.
 */
public class AreaSelectAdapter extends BaseAdapter {

    private Context context;
    private List<AreaModel> list;
    private int type;
    /**
     * -1 marks no cell; setSelected does not refresh the grid, so the caller must call
     * notifyDataSetChanged for the mark to move.
     */
    private int selected = -1;

    public AreaSelectAdapter(Context context, List<AreaModel> list) {
        this(context, list, 0);
    }

    public AreaSelectAdapter(Context context, List<AreaModel> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getView is only asked for positions below this count, so it
        // never reads a null list.
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.area_select_item, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.areaNameText);
        AreaModel area = list.get(position);
        nameText.setText(type == 1 ? area.getCityName() : area.getAreaName());
        // Set to true or false on every bind, so a recycled cell never keeps the mark from its
        // previous position.
        nameText.setSelected(position == selected);
        return convertView;
    }
}
