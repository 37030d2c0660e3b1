/*
 * Lists work-experience entries, one row each with company, date range and job title. Each row has
 * an edit button that is hidden when the entry's isEditable is "0". The button opens
 * WorkExpAddNewActivity with the entry's fields and its list position, using request code 1002, so
 * the host activity can tell which row was changed when the result comes back.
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

public class WorkExpNewAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	/**
	 * The constructor stores the caller's list itself, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	ArrayList<WorkExpModel> list;

	Activity context;

	public class Holder {
		TextView companyNameText, workTimeText, positionNameText, modifyWorkText;
	}

	public WorkExpNewAdapter(Activity context, ArrayList<WorkExpModel> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Used both as the startActivityForResult code and as the "requestCode" extra sent to the edit
	 * screen.
	 */
	private final int CODE_MODIFY_WORK_EXP = 1002;

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.work_exp_new_cell, viewGroup, false);
			holder = new Holder();
			holder.companyNameText = (TextView) convertView.findViewById(R.id.companyNameText);
			holder.workTimeText = (TextView) convertView.findViewById(R.id.workTimeText);
			holder.positionNameText = (TextView) convertView.findViewById(R.id.positionNameText);
			holder.modifyWorkText = (TextView) convertView.findViewById(R.id.modifyWorkText);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final WorkExpModel workExpModel = list.get(position);
		if (list != null && list.size() > 0 && workExpModel != null) {
			// Visibility is set in both branches because recycled rows may still carry the
			// previous entry's state.
			if (workExpModel.isEditable.equals("0")) {
				holder.modifyWorkText.setVisibility(View.GONE);
			} else {
				holder.modifyWorkText.setVisibility(View.VISIBLE);
			}

			// Empty fields are set to "" explicitly so a recycled row does not keep the previous
			// entry's text.
			if (!TextUtils.isEmpty(workExpModel.company)) {
				holder.companyNameText.setText(workExpModel.company);
			} else {
				holder.companyNameText.setText("");
			}

			// The date range appears only when both times are present; each is cut to its first
			// ten characters and the two are joined with a hyphen.
			if (!TextUtils.isEmpty(workExpModel.startTime) && !TextUtils.isEmpty(workExpModel.endTime)) {
				holder.workTimeText.setText(workExpModel.startTime.substring(0, 10) + "-"
						+ workExpModel.endTime.substring(0, 10));
			} else {
				holder.workTimeText.setText("");
			}

			if (!TextUtils.isEmpty(workExpModel.jobPost)) {
				holder.positionNameText.setText(workExpModel.jobPost);
			} else {
				holder.positionNameText.setText("");
			}

			// A new listener is attached on each bind so that it captures this position's model
			// rather than the one the recycled row showed before.
			holder.modifyWorkText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, WorkExpAddNewActivity.class);
					intent.putExtra("companyName", workExpModel.company);
					intent.putExtra("positionName", workExpModel.jobPost);
					// An empty or null time is passed on unchanged; any other time is cut to its
					// first ten characters, matching the row display.
					intent.putExtra("startTime", TextUtils.isEmpty(workExpModel.startTime) ? workExpModel.startTime
							: workExpModel.startTime.substring(0, 10));
					intent.putExtra("endTime", TextUtils.isEmpty(workExpModel.endTime) ? workExpModel.endTime
							: workExpModel.endTime.substring(0, 10));
					intent.putExtra("requestCode", CODE_MODIFY_WORK_EXP);
					intent.putExtra("position", position);
					context.startActivityForResult(intent, CODE_MODIFY_WORK_EXP);
				}
			});
		}
		return convertView;
	}
}
