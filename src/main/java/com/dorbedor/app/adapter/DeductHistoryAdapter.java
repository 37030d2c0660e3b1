/*
 * Lists deduction records as a framed table. Each row shows a zero-padded serial number, the score
 * with the 分 unit, the deduction type, the remark and the time. getItemViewType splits rows into
 * top, middle and bottom, so getView can pick the matching frame background and hide the divider
 * under the last row. Null text fields show as empty.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.DeductModel;

import java.util.List;

public class DeductHistoryAdapter extends BaseAdapter {

	Context context;

	List<DeductModel> list;

	private LayoutInflater inflater = null;

	/**
	 * Row types must stay within 0 to getViewTypeCount()-1, which is 0 to 2 here.
	 */
	private final int TYPE_TOP = 0;
	private final int TYPE_NORMAL = 1;
	private final int TYPE_BOTTOM = 2;

	public DeductHistoryAdapter(Context context, List<DeductModel> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three row types, so ListView keeps a separate recycle pool for each.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		// Position 0 is checked first, so a one-item list gets the top frame and keeps its
		// divider. With two items, position 0 is top and position 1 is bottom.
		if(position == 0){
			type = TYPE_TOP;
		}else if(position == list.size()-1){
			type = TYPE_BOTTOM;
		}else{
			type = TYPE_NORMAL;
		}
		return type;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.deduct_list_item, parent,
					false);
			holder = new Holder();
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.rootLayout);
			holder.divideLine = (TextView) convertView
					.findViewById(R.id.divideLine);
			holder.serialText = (TextView) convertView
					.findViewById(R.id.serialText);
			holder.deductScoreText = (TextView) convertView
					.findViewById(R.id.deductScoreText);
			holder.deductProjectText = (TextView) convertView
					.findViewById(R.id.deductProjectText);
			holder.deductReasonText = (TextView) convertView
					.findViewById(R.id.deductReasonText);
			holder.deductTimeText = (TextView) convertView
					.findViewById(R.id.deductTimeText);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {

			// All three types share one layout and differ only in background and divider
			// visibility. Both are set on every bind, so a recycled row never keeps another type's
			// look.
			if (getItemViewType(position) == TYPE_TOP) {
				holder.rootLayout.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.deduct_frame_top));
				holder.divideLine.setVisibility(View.VISIBLE);
			} else if (getItemViewType(position) == TYPE_BOTTOM) {
				holder.rootLayout.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.deduct_frame_bottom));
				holder.divideLine.setVisibility(View.GONE);
			} else {
				holder.rootLayout.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.deduct_frame_middle));
				holder.divideLine.setVisibility(View.VISIBLE);
			}

			// Pads the zero-based position to three digits: 7 becomes "007", 42 becomes "042", and
			// 123 stays "123". The first row shows "000".
			String numStr;
			if(position<10){
				numStr = "00"+position;
			}else if(position<100){
				numStr = "0"+position;
			}else{
				numStr = ""+position;
			}
			holder.serialText.setText(numStr);

			// The score is written as it is and followed by the unit 分; for example, a score of 2
			// shows "2分".
			numStr = "" + list.get(position).getDeductScore() + "分";
			holder.deductScoreText.setText(numStr);

			holder.deductProjectText.setText(toMyString(list.get(position)
					.getDeductTypeDesc()));
			holder.deductReasonText.setText(toMyString(list.get(position)
					.getRemark()));
			holder.deductTimeText.setText(toMyString(list.get(position)
					.getDeductTime()));
		}
		return convertView;
	}

	public class Holder {
		RelativeLayout rootLayout;
		TextView divideLine;
		TextView serialText;
		TextView deductScoreText;
		TextView deductProjectText;
		TextView deductReasonText;
		TextView deductTimeText;
	}

	/**
	 * Turns null into an empty string so setText never shows the text "null".
	 */
	private String toMyString(String temp){
		return temp == null? "" : temp;
	}

}
