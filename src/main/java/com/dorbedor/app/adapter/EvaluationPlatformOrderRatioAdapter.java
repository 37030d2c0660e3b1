/*
 * Feeds a ListView with order ratio rows, where position 0 inflates a separate header layout and
 * every later position inflates a content layout filled from the matching OrderRatioModel.
 * Reporting two view types keeps recycled rows of each layout apart, so getView can reuse a
 * convertView and its tagged Holder without checking which layout it carries.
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

/**
 * @Description: 平台案件比例适配器
 */
public class EvaluationPlatformOrderRatioAdapter extends BaseAdapter {
	Context context;
	List<OrderRatioModel> list;
	private LayoutInflater inflater = null;

	/**
	 * View type ids returned by getItemViewType; BaseAdapter needs them to lie between 0 and
	 * getViewTypeCount() minus 1.
	 */
	private final int TYPE_TOP = 0;
	private final int TYPE_CONTENT = 1;


	public EvaluationPlatformOrderRatioAdapter(Context context, List<OrderRatioModel> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 告诉ListView有几种item类型,ListView根据ItemViewType
	 * 来回收利用item,只有同类型的item才会被复用
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 告诉ListView此position用哪种item类型
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0) return TYPE_TOP;
		else return TYPE_CONTENT;
	}

	@Override
	public int getCount() {
		// The header takes position 0, so list element 0 stands behind it and its values are never
		// shown; an empty list gives no rows.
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

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			if (getItemViewType(position) == TYPE_TOP) {
				convertView = inflater.inflate(R.layout.evaluation_platform_ratio_topitem, parent, false);
			} else {
				convertView = inflater.inflate(R.layout.evaluation_platform_ratio_item, parent, false);
			}
			holder = new Holder();
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.totalNum = (TextView) convertView.findViewById(R.id.totalNum);
			holder.ratio = (TextView) convertView.findViewById(R.id.ratio);
			holder.point = (TextView) convertView.findViewById(R.id.point);
			holder.bottomLine = (TextView) convertView.findViewById(R.id.bottomLine);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Only content rows are filled; the header keeps the text its layout defines.
		if (getItemViewType(position) == TYPE_CONTENT) {
			holder.label.setText(toMyString(list.get(position).getItemDesc()));
			holder.totalNum.setText(String.valueOf(list.get(position).getItemTotalCount()));
			// The ratio is shown as its value followed by a percent sign, so 25 becomes "25%".
			holder.ratio.setText(String.valueOf(list.get(position).getItemCountRatio()) + "%");
			holder.point.setText(String.valueOf(list.get(position).getItemTotalPoint()));

			// The divider is hidden only under the last row and set explicitly both ways, because
			// a recycled view keeps whatever visibility it had before.
			if (position == list.size() - 1) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	public class Holder {
		TextView label;
		TextView totalNum;
		TextView ratio;
		TextView point;
		TextView bottomLine;
	}

	/**
	 * Maps null to an empty string; any other value passes through unchanged.
	 */
	private String toMyString(String object) {
		return object == null ? "" : object;
	}
}
