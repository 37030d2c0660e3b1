/*
 * Builds the rows of a list of deductions, one row per DeductModel, each showing a three-digit
 * serial number, the score followed by "分", the deduction type, the remark and the time.
 * getItemViewType sorts each position into top, middle or bottom. getView uses that type to pick a
 * top, middle or bottom frame and to show or hide the divider line, so the rows stack into one
 * framed block. Reused rows keep their views in a DeductViewHolder stored as the view's tag.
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

public class DeductListAdapter extends BaseAdapter {

	Context context;
	List<DeductModel> deductList;
	private LayoutInflater inflater = null;
	/**
	 * These three values are the only ones getItemViewType returns, and they stay within 0 to 2 as
	 * ListView requires.
	 */
	private final int typeTop=0;
	private final int typeMiddle=1;
	private final int typeBottom=2;
	
	public DeductListAdapter(Context context, List<DeductModel> inviteList) {
		this.context = context;
		this.deductList = inviteList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount() {
		// This count must match the three types from getItemViewType so that ListView keeps a
		// separate pool of reused rows for each frame style.
		return 3;
	}
	@Override
	public int getItemViewType(int position) {
		// The first check wins, so a list with one item gives its only row the top frame and never
		// the bottom one.
		if (position==0) {
			return typeTop;
		}else if (position==deductList.size()-1) {
			return typeBottom;
		} else {
			return typeMiddle;
		}
	}
	
	public int getCount() {
		return deductList.size();
	}

	public Object getItem(int position) {
		return deductList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeductViewHolder holder;
		// A new row is inflated and its views are looked up once, then kept in the tag. A reused
		// row reads them back from the tag.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.deduct_list_item, parent, false);
			holder = new DeductViewHolder();  
			holder.rootLayout=(RelativeLayout) convertView.findViewById(R.id.rootLayout);
			holder.divideLine=(TextView) convertView.findViewById(R.id.divideLine);
			holder.serialText= (TextView) convertView.findViewById(R.id.serialText);
			holder.deductScoreText= (TextView) convertView.findViewById(R.id.deductScoreText);
			holder.deductProjectText= (TextView) convertView.findViewById(R.id.deductProjectText);
			holder.deductReasonText= (TextView) convertView.findViewById(R.id.deductReasonText);
			holder.deductTimeText= (TextView) convertView.findViewById(R.id.deductTimeText);
            convertView.setTag(holder);  
		}else{
            holder = (DeductViewHolder) convertView.getTag(); 
		}
		
		// The background and divider are set on every bind because a reused row may still carry
		// another position's frame.
		if(deductList!=null&&deductList.size()>0){
		    if (getItemViewType(position)==typeTop) {
		    	holder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.deduct_frame_top));  
		    	holder.divideLine.setVisibility(View.VISIBLE);
			} else if (getItemViewType(position)==typeBottom) {
				holder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.deduct_frame_bottom));  
				// Only the last row hides its divider, which closes the block at the bottom.
				holder.divideLine.setVisibility(View.GONE);
			}else{
				holder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.deduct_frame_middle));  
				holder.divideLine.setVisibility(View.VISIBLE);
			}
			// 序号补齐为三位
			String serial;
            // Positions count from 0, so the first row shows "000". Position 7 gives "007", 42
            // gives "042", and 123 or more is shown unpadded.
            if (position<10) {
            	serial="00"+position;
			} else if (position<100) {
             	serial="0"+position;
			}else{
				serial=position+"";
			}
            holder.serialText.setText(serial);
            String deductScore=deductList.get(position).getDeductScore() + "分";
		    holder.deductScoreText.setText(deductScore);
			holder.deductProjectText.setText(nullToEmpty(deductList.get(position).getDeductTypeDesc()));
			holder.deductReasonText.setText(nullToEmpty(deductList.get(position).getRemark()));
			holder.deductTimeText.setText(nullToEmpty(deductList.get(position).getDeductTime()));
		}
		return convertView;
	}

	/**
	 * Keeps a missing field from showing as the text "null", which String.valueOf would produce.
	 */
	private String nullToEmpty(String string){
		if(string==null){
			return "";
		}else{
			return string;
		}
	}
	
	public class DeductViewHolder {
        RelativeLayout rootLayout;
		TextView divideLine;
		TextView serialText,deductScoreText,deductProjectText, deductReasonText, deductTimeText;
	}
}
