/*
 * Builds the rows of a list of evaluations from EvaluationMineModel items. Each row shows the user
 * name, the notes, the order number, the creation date and one to five star images for the point
 * value. getView inflates a row only when there is none to reuse and keeps its views in an
 * EvaluationViewHolder stored as the view's tag. It then copies the model at that position into
 * those views. Text fields go through emptyIfNull, so a missing value shows as blank.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.EvaluationMineModel;

import java.util.List;

public class EvaluationMineAdapter extends BaseAdapter {

	Context context;
	/**
	 * The adapter reads this list on every call and holds no copy, so callers must call
	 * notifyDataSetChanged after changing it.
	 */
	List<EvaluationMineModel> evaluations;
	private LayoutInflater inflater = null;

	public EvaluationMineAdapter(Context context, List<EvaluationMineModel> evaluations) {
		this.context = context;
		this.evaluations = evaluations;
		inflater = LayoutInflater.from(context);
	}
	public int getCount() {
		return evaluations.size();
	}

	public Object getItem(int position) {
		return evaluations.get(position);
	}

	/**
	 * The position serves as the id, so ids follow list order and change whenever items are
	 * inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvaluationViewHolder holder;
		// All nine child views are found once, when the row is created, so binding a reused row
		// costs no lookups.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.evaluation_mine_item, null);
			holder = new EvaluationViewHolder();  
			holder.principalText= (TextView) convertView.findViewById(R.id.principalText);
			holder.evaluationContentText= (TextView) convertView.findViewById(R.id.evaluationContentText);
			holder.orderNoText= (TextView) convertView.findViewById(R.id.orderNoText);
			holder.evaluationTimeText= (TextView) convertView.findViewById(R.id.evaluationTimeText);
			holder.starOne= (ImageView) convertView.findViewById(R.id.starOne);
			holder.starTwo= (ImageView) convertView.findViewById(R.id.starTwo);
			holder.starThree= (ImageView) convertView.findViewById(R.id.starThree);
			holder.starFour= (ImageView) convertView.findViewById(R.id.starFour);
			holder.starFive= (ImageView) convertView.findViewById(R.id.starFive);
            convertView.setTag(holder);  
		}else{
            holder = (EvaluationViewHolder) convertView.getTag(); 
		}
		
		// Each text field is set on every bind, even when it is blank, so a reused row never shows
		// the previous item's text.
		if(evaluations!=null&&evaluations.size()>0){
			holder.principalText.setText(emptyIfNull(evaluations.get(position).getUserName()));
			holder.evaluationContentText.setText(emptyIfNull(evaluations.get(position).getNotes()));
			holder.orderNoText.setText(emptyIfNull(evaluations.get(position).getOrderNo()));
			holder.evaluationTimeText.setText(emptyIfNull(evaluations.get(position).getCreateDate()));
			// A point of n shows the first n stars and hides the rest: 3 shows starOne to
			// starThree and hides starFour and starFive. Each branch sets all five, because rows
			// are reused. A point outside 1 to 5 hides all five stars.
			if (1 == evaluations.get(position).getPoint()) {
				holder.starOne.setVisibility(View.VISIBLE);
				holder.starTwo.setVisibility(View.GONE);
				holder.starThree.setVisibility(View.GONE);
				holder.starFour.setVisibility(View.GONE);
				holder.starFive.setVisibility(View.GONE);
			} else if (2 == evaluations.get(position).getPoint()) {
				holder.starOne.setVisibility(View.VISIBLE);
				holder.starTwo.setVisibility(View.VISIBLE);
				holder.starThree.setVisibility(View.GONE);
				holder.starFour.setVisibility(View.GONE);
				holder.starFive.setVisibility(View.GONE);
			} else if (3 == evaluations.get(position).getPoint()) {
				holder.starOne.setVisibility(View.VISIBLE);
				holder.starTwo.setVisibility(View.VISIBLE);
				holder.starThree.setVisibility(View.VISIBLE);
				holder.starFour.setVisibility(View.GONE);
				holder.starFive.setVisibility(View.GONE);
			} else if (4 == evaluations.get(position).getPoint()) {
				holder.starOne.setVisibility(View.VISIBLE);
				holder.starTwo.setVisibility(View.VISIBLE);
				holder.starThree.setVisibility(View.VISIBLE);
				holder.starFour.setVisibility(View.VISIBLE);
				holder.starFive.setVisibility(View.GONE);
			} else if (5 == evaluations.get(position).getPoint()) {
				holder.starOne.setVisibility(View.VISIBLE);
				holder.starTwo.setVisibility(View.VISIBLE);
				holder.starThree.setVisibility(View.VISIBLE);
				holder.starFour.setVisibility(View.VISIBLE);
				holder.starFive.setVisibility(View.VISIBLE);
			} else {
				holder.starOne.setVisibility(View.GONE);
				holder.starTwo.setVisibility(View.GONE);
				holder.starThree.setVisibility(View.GONE);
				holder.starFour.setVisibility(View.GONE);
				holder.starFive.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}

	/**
	 * Returns "" for null so that setText shows a blank field instead of the word "null".
	 */
	private String emptyIfNull(String value) {
        if (value==null) {
			return "";
		}
		return value;
	}
	/**
	 * Holds the views found in one row. It is stored as that row's tag and cast back in getView.
	 */
	public class EvaluationViewHolder {
		TextView principalText,evaluationContentText, orderNoText, evaluationTimeText;
        ImageView starOne,starTwo,starThree,starFour,starFive;
	}

}
