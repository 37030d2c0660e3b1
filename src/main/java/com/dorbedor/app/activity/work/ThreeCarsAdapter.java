/*
 * List of plate strings with the current row in blue and the others in dark gray; setCurrent moves
 * the highlight and redraws the list.
 */
package com.dorbedor.app.activity.work;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 三者车牌选择列表，当前选中的一行高亮。
 */
public class ThreeCarsAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * -1 matches no position, so no row is highlighted until setCurrent is called.
     */
    private int current = -1;

    public ThreeCarsAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCurrent(int current) {
        this.current = current;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews built in code, so a recycled view can be cast back; padding,
        // text and color are all set again so nothing from its previous row remains.
        TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
        text.setPadding(30, 24, 30, 24);
        text.setText(list.get(position));
        text.setTextColor(position == current ? Color.parseColor("#1890FF") : Color.parseColor("#333333"));
        return text;
    }
}
