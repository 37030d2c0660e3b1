/*
 * Lists work-experience entries, each with company, date range and job post. A modify link opens
 * WorkExpAddNewActivity prefilled from the entry. The row position and the request code 1002 go
 * with it, so the caller can tell which entry to update when the result comes back.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.joinservice.WorkExpAddNewActivity;
import com.dorbedor.app.model.WorkExpModel;

import java.util.ArrayList;

public class WorkExpEditAdapter extends BaseAdapter {
	Activity activity;
	ArrayList<WorkExpModel> workExpList;
	private LayoutInflater inflater = null;
	/**
	 * Sent both as an extra and as the result request code, so both ends see the same value.
	 */
	private final int requestCode = 1002;

	public WorkExpEditAdapter(Activity activity,
                              ArrayList<WorkExpModel> workExpList) {
		this.activity = activity;
		this.workExpList = workExpList;
		inflater = LayoutInflater.from(activity);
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
			convertView = inflater.inflate(R.layout.work_exp_new_cell, parent,
					false);
			holder = new ViewHolder();
			holder.companyNameView = (TextView) convertView
					.findViewById(R.id.companyNameText);
			holder.workTimeView = (TextView) convertView
					.findViewById(R.id.workTimeText);
			holder.positionNameView = (TextView) convertView
					.findViewById(R.id.positionNameText);
			holder.modifyView = (TextView) convertView
					.findViewById(R.id.modifyWorkText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Read before the checks below. A null entry leaves the recycled row showing whatever it
		// was last bound to, including its old click listener.
		WorkExpModel workExp =this.workExpList.get(position);
		if (workExpList != null && workExpList.size() > 0 && workExp!= null) {
			// isEditable must be non-null. Only "0" hides the link, and any other value shows it.
			// Both cases are set because rows are recycled.
			if (workExp.isEditable.equals("0")) {
				holder.modifyView.setVisibility(View.GONE);
			}else {
				holder.modifyView.setVisibility(View.VISIBLE);
				
			}

			if (!TextUtils.isEmpty(workExp.company)) {
				holder.companyNameView
				.setText(workExp.company);
			} else {
				holder.companyNameView.setText("");
			}

			// A range is shown only when both times are non-empty, using the first ten characters
			// of each. For example, "2018-03-01 09:00:00" and "2019-05-31 18:00:00" become
			// "2018-03-01-2019-05-31". Each non-empty time must be at least ten characters long.
			if (!TextUtils.isEmpty(workExp.startTime)&& !TextUtils.isEmpty(workExp.endTime)) {
				holder.workTimeView.setText(workExp.startTime
						.substring(0, 10)
						+ "-"
						+ workExp.endTime
						.substring(0, 10));
			} else {
				holder.workTimeView.setText("");
			}

			if (!TextUtils.isEmpty(workExp.jobPost)) {
				holder.positionNameView.setText(workExp.jobPost);
			} else {
				holder.positionNameView.setText("");
			}

			// The listener is replaced on every bind, so it always refers to the entry and
			// position of the current bind.
			holder.modifyView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,
							WorkExpAddNewActivity.class);
					// Company and job post are passed as they are, so null or empty values reach
					// the next screen unchanged.
					intent.putExtra("companyName",workExp.company);
					intent.putExtra("positionName",workExp.jobPost);
					// Like the display above, an empty or missing time is passed on as an empty
					// string. A non-empty time must be at least ten characters long.
					intent.putExtra("startTime",TextUtils.isEmpty(workExp.startTime) ? "" : workExp.startTime.substring(0, 10));
					intent.putExtra("endTime",TextUtils.isEmpty(workExp.endTime) ? "" : workExp.endTime.substring(0,10));
					intent.putExtra("requestCode", requestCode);
					// The position lets the result handler know which list entry was edited.
					intent.putExtra("position", position);
					activity.startActivityForResult(intent, requestCode);
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the four views found once per inflated row.
	 */
	public class ViewHolder {
		TextView companyNameView;
		TextView workTimeView;
		TextView positionNameView;
		TextView modifyView;
	}

}
