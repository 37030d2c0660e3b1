/*
 * Shows a list of education-level strings, with a checkmark on the row at selectedPosition and a
 * divider under every row except the last; setSelectedPosition moves the mark.
 */
package com.dorbedor.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;

import java.util.List;

public class EducationAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private Activity activity;
	private List<String> items;
	private LayoutInflater inflater = null;
	/**
	 * Starts at 0, so the first row is checked until the caller picks another.
	 */
	private int selectedPosition = 0;
	
	public EducationAdapter(List<String> items, Activity activity){
		this.items = items;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EducationViewHolder holder;
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.select_education_cell, parent, false);
			holder = new EducationViewHolder();
			
			holder.educationText = (TextView)convertView.findViewById(R.id.educationText);
			holder.selectedTag = (ImageView)convertView.findViewById(R.id.selectedTag);
			holder.divider = (TextView)convertView.findViewById(R.id.divider);
			
			convertView.setTag(holder);
		}else{
			holder = (EducationViewHolder)convertView.getTag();
		}
		
		holder.educationText.setText(items.get(position));
		
		// Both branches set the visibility because a recycled view may still carry the previous
		// row's state.
		if(position == selectedPosition){
			holder.selectedTag.setVisibility(View.VISIBLE);
		}else{
			holder.selectedTag.setVisibility(View.GONE);
		}
		
		// Example: with 5 items only position 4 hides its divider.
		if(position == items.size()-1){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for the rows to redraw.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}
	
	public class EducationViewHolder{
		TextView educationText;  //学历描述
		ImageView selectedTag;   //选中标签
		TextView divider;        //分割线
	}
}
