/*
 * Shows price-adjustment rows read-only, using the same fields as the editable adapter but with no
 * edit control. getView reuses recycled rows through a Holder kept in the view tag and binds start
 * value, end value, a fixed unit label, the cost-mode label and money from the list entry at that
 * position. Because every field is set on every bind, recycled rows never keep text from an
 * earlier position.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.offers.CtAdjustPriceDetail;

import java.util.List;

//报价调价
public class AppendQueryAdapter extends BaseAdapter {
	List<CtAdjustPriceDetail> list;
    private LayoutInflater inflater = null;
    Context context;
 

	public AppendQueryAdapter(Context context, List<CtAdjustPriceDetail> list
            ) {
		super();
		this.context = context;
		this.list = list;
		
		inflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		
		if(convertView==null){
			// Uses the read-only item layout, which has no edit view.
			convertView=inflater.inflate(R.layout.newoffer_distanceitem_1, null);
			holder=new Holder();
			holder.smallKm=(TextView) convertView.findViewById(R.id.smallKm);
			holder.largeKm=(TextView) convertView.findViewById(R.id.largeKm);
			holder.midKm=(TextView) convertView.findViewById(R.id.midKm);
			holder.moneyType=(TextView) convertView.findViewById(R.id.moneyType);
			holder.guideMoney=(TextView) convertView.findViewById(R.id.guideMoney);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		

		if(list!=null && list.size()>0){
			// A null start, end or money shows as an empty string, not "null".
			holder.smallKm.setText(list.get(position).getStartVal()==null?"":list.get(position).getStartVal().toString());
			holder.largeKm.setText(list.get(position).getEndVal()==null?"":list.get(position).getEndVal().toString());
			// The unit text between the two bounds is the same constant for every row.
			holder.midKm.setText("<万元<=");
			// "1" shows fixed amount and "2" shows proportion. Any other value, or null, clears the
			// text.
			if(list.get(position).getCostMode()!=null&&list.get(position).getCostMode().equals("1")){
				holder.moneyType.setText("固定金额");
			}else if(list.get(position).getCostMode()!=null&&list.get(position).getCostMode().equals("2")){
				holder.moneyType.setText("比例");
			}else{
				holder.moneyType.setText("");
			}
			holder.guideMoney.setText(list.get(position).getMoney()==null?"":list.get(position).getMoney().toString());

		}

		return convertView;	

			}

		/**
		 * Holds one row's views so recycled rows skip the findViewById lookups.
		 */
		public class Holder{		
			TextView moneyType;				//金额类型（固定金额/比例）
			TextView smallKm;				//区间（小值）
			TextView largeKm;				//区间（大值）
			TextView midKm;					//区间（小于大于项）
			TextView guideMoney;			//金额
		}

}
