/*
 * Shows a ratio table whose first row is a header, with each later row displaying one
 * OrderRatioModel. getItemViewType returns the header type only for position 0. getViewTypeCount
 * of 2 keeps header and item cells in separate recycle pools. Only item rows are filled: the
 * header layout stays as inflated, so the element at index 0 supplies no displayed values.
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
import com.dorbedor.app.model.OrderRatioModel;

import java.util.List;

public class OrderRatioAdapter extends BaseAdapter {
	Context context;
	List<OrderRatioModel> ratios;

	private LayoutInflater inflater = null;

	private final int viewTypeTop = 0;
	private final int viewTypeItem = 1;

	/**
	 * The list must be non-null, because getCount and getItem use it unchecked.
	 */
	public OrderRatioAdapter(Context context, List<OrderRatioModel> ratios) {
		this.context = context;
		this.ratios = ratios;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return ratios.size();
	}

	@Override
	public Object getItem(int position) {
		return ratios.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final RatioViewHolder viewHolder;
		if (view == null) {
			viewHolder = new RatioViewHolder();
			if (getItemViewType(position) == viewTypeTop) {
				// Inflating with the parent and false takes the layout params from the parent
				// without attaching the view.
				view = inflater.inflate(R.layout.evaluation_platform_ratio_topitem, parent, false);
			} else {
				view = inflater.inflate(R.layout.evaluation_platform_ratio_item, parent, false);
			}
			viewHolder.label = (TextView) view.findViewById(R.id.label);
			viewHolder.totalNum = (TextView) view.findViewById(R.id.totalNum);
			viewHolder.ratio = (TextView) view.findViewById(R.id.ratio);
			viewHolder.point = (TextView) view.findViewById(R.id.point);
			viewHolder.bottomLine = (TextView) view.findViewById(R.id.bottomLine);
			view.setTag(viewHolder);
		} else {
			viewHolder = (RatioViewHolder) view.getTag();
		}
		// Header rows skip binding, so their text comes only from the layout.
		if (getItemViewType(position) == viewTypeItem) {
			viewHolder.label.setText(nullToEmpty(ratios.get(position).getItemDesc()));
			viewHolder.totalNum.setText(String.valueOf(ratios.get(position).getItemTotalCount()));
			// Appends "%" to the raw value with no rounding or scaling, e.g. a ratio of 40 shows
			// "40%".
			viewHolder.ratio.setText(String.valueOf(ratios.get(position).getItemCountRatio()) + "%");
			viewHolder.point.setText(String.valueOf(ratios.get(position).getItemTotalPoint()));

			// Hides the divider only under the last row, e.g. at position 4 of 5 entries.
			if (position == ratios.size() - 1) {
				viewHolder.bottomLine.setVisibility(View.GONE);
			} else {
				viewHolder.bottomLine.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return viewTypeTop;
		} else {
			return viewTypeItem;
		}
	}

	private String nullToEmpty(String message) {
		if (message == null)
			return "";
		return message;
	}

	public class RatioViewHolder {
		TextView label;
		TextView totalNum;
		TextView ratio;
		TextView point;
		TextView bottomLine;
	}
}
