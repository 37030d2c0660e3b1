/*
 * Lists members by name and mobile number, with a check mark on the row at selectedPosition;
 * setSelectedPosition moves the mark.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.SelectMemberModel;

import java.util.List;

public class SelectMemberAdapter extends BaseAdapter {

	List<SelectMemberModel> members;
	
	Context context;

	private LayoutInflater inflater = null;
	
	/**
	 * -1 matches no position, so no member is checked until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	
	public SelectMemberAdapter(Context context, List<SelectMemberModel> members){
		this.context = context;
		this.members   = members;
		this.inflater = LayoutInflater.from(context);
	}
	 

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder;
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.select_member_item, null);
			holder = new MemberViewHolder();
			
			holder.memberName = (TextView) convertView.findViewById(R.id.tv_member_name);
			holder.memberMobile = (TextView) convertView.findViewById(R.id.tv_member_mobile);
			holder.checkMark = (TextView) convertView.findViewById(R.id.tv_check_member);
			
			convertView.setTag(holder);
		}else{
			holder = (MemberViewHolder)convertView.getTag();
		}
		
		if(members != null && members.size() > 0 ){
			
			// Visibility is set in both branches because a recycled row may have shown the check
			// for another member.
			if (position == selectedPosition) {
				holder.checkMark.setVisibility(View.VISIBLE);
			}else {
				holder.checkMark.setVisibility(View.GONE);
			}
			holder.memberName.setText(members.get(position).getUserName());
			holder.memberMobile.setText(members.get(position).getMobile());
			
		}
		
		return convertView;
	}
	
	
	/**
	 * Cached on the row view's tag so rebinding skips the findViewById lookups.
	 */
	public class MemberViewHolder{
		 TextView memberName;
		 TextView memberMobile;
		 TextView checkMark; 
	 }
	
	
	/**
	 * Stores the index only; the list redraws after the caller calls notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}
	

	
}
