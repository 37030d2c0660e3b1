/*
 * Shows transaction records as list rows of amount and time. It reuses recycled rows through a
 * RecordViewHolder stored in the view tag. getView inflates the cell layout only when no recycled
 * view is given, then sets both texts from the record at that position.
 */
package com.dorbedor.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.TransactRecordModel;

import java.util.List;

/**
 * 交易历史记录
 */
public class TransactRecordAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;
	
	
	Activity activity;
	List<TransactRecordModel> records;
	public TransactRecordAdapter( Activity activity,List<TransactRecordModel> records) {
		this.activity = activity;
		this.records = records;
		inflater = LayoutInflater.from(activity);
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list shows nothing instead of failing.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int item) {
		return records.get(item);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		RecordViewHolder viewHolder = null;

		if (convertView == null) {
			// With a null root, the inflated cell gets no layout params from its XML root element.
			convertView = inflater.inflate(R.layout.translacterecord_cell, null);// 新建一个视图
			viewHolder = new RecordViewHolder();
			viewHolder.moneyText = (TextView)convertView.findViewById(R.id.tv_money);
			viewHolder.timeText = (TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RecordViewHolder) convertView.getTag();
		}

		if (records != null && records.size() > 0) {
			// Concatenating with an empty string turns the amount into text for setText, whatever
			// type it has.
			viewHolder.moneyText.setText("" +  records.get(position).getTradeMoney());
			viewHolder.timeText.setText( records.get(position).getTradeTime());
		}
		
		return convertView;
	}
	
	public static class RecordViewHolder {

		TextView moneyText;
		TextView timeText;
	}
}
