/*
 * Shows read-only work-experience rows, each with company, start time and end time. When a value
 * is empty, its field shows a placeholder hint instead. Rows are recycled through a view holder
 * kept in the view's tag.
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
import com.dorbedor.app.model.WorkExpModel;

import java.util.List;

public class WorkExpAdapter extends BaseAdapter {
    Context context;
    List<WorkExpModel> workExpList;
    private LayoutInflater inflater = null;


    public WorkExpAdapter(Context c, List<WorkExpModel> workExpList) {
        context = c;
        this.workExpList = workExpList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return workExpList.size();
    }

    @Override
    public Object getItem(int position) {
        return workExpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the list view supplies the row's layout params.
            convertView = inflater.inflate(R.layout.workexpitem, null);
            holder = new ViewHolder();
            holder.companyNameView = (TextView) convertView
                    .findViewById(R.id.companyName);
            holder.joinTimeView = (TextView) convertView
                    .findViewById(R.id.joinWorkTime);
            holder.leaveTimeView = (TextView) convertView
                    .findViewById(R.id.leaveWorkTime);
            convertView.setTag(holder);
        } else {
            // A recycled row brings back its holder, so the lookups are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row's company, startTime and endTime must be non-null, because equals is called on
        // them.
        if (workExpList != null && workExpList.size() > 0) {
            // Only spaces are removed, so a company of "  " counts as empty and shows the hint,
            // while a tab character does not. The text is cleared first because a recycled row may
            // still hold the previous company, and a hint appears only over empty text.
            if (!workExpList.get(position).company.replaceAll(" ", "").equals("")) {
                holder.companyNameView.setText(workExpList.get(position).company);
            } else {
                holder.companyNameView.setText("");
                holder.companyNameView.setHint("公司名称");
            }

            // Unlike the company, the times are not trimmed, so " " is shown as text rather than
            // as the hint.
            if (!workExpList.get(position).startTime.equals("")) {
                holder.joinTimeView.setText(workExpList.get(position).startTime);
            } else {
                holder.joinTimeView.setText("");
                holder.joinTimeView.setHint("入职时间");
            }

            if (!workExpList.get(position).endTime.equals("")) {
                holder.leaveTimeView.setText(workExpList.get(position).endTime);
            } else {
                holder.leaveTimeView.setText("");
                holder.leaveTimeView.setHint("离职时间");
            }
        }

        return convertView;
    }

    /**
     * Holds the three text views found once per inflated row.
     */
    public class ViewHolder {
        TextView companyNameView;
        TextView joinTimeView;
        TextView leaveTimeView;
    }

}
