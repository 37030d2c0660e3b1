/*
 * Binds EvaluationModel entries to evaluation cards, and the mode chosen at construction decides
 * whether the top line shows the car number or the evaluator's name. getView reuses cells through
 * an OwnerViewHolder kept in the view tag. It rebuilds a row of tag chips in the flow layout from
 * a comma-separated description, then sets the star rating and text fields and wires a details
 * link. The link copies the entry's order fields into a GrabOrderModel and opens
 * OrderDetailActivity with it. The star height is measured once and cached in itemHeight for every
 * later cell.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.model.EvaluationModel;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.view.XCFlowLayout;

import java.util.List;

public class EvaluationOwnerAdapter extends BaseAdapter {
	Context context;
	List<EvaluationModel> evaluations;

	private LayoutInflater inflater = null;

	/**
	 * 0 labels the top line as car owner with the car number, and 1 labels it as evaluator with
	 * getEvUserName. Any other value sets neither view, so a recycled cell keeps its previous
	 * row's text.
	 */
	int mode = 0;

	/**
	 * Pixel height of the small star drawable; 0 means it has not been measured yet.
	 */
	private int itemHeight = 0;

	public EvaluationOwnerAdapter(Context context, List<EvaluationModel> evaluations, int mode) {
		this.context = context;
		this.evaluations = evaluations;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final OwnerViewHolder viewHolder;
		if (view == null) {
			viewHolder = new OwnerViewHolder();
			view = inflater.inflate(R.layout.evaluation_owner_item, null);
			viewHolder.carNoLabel = (TextView) view.findViewById(R.id.carNoLabel);
			viewHolder.carNoText = (TextView) view.findViewById(R.id.carNoText);
			viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.evaluateRating);
			viewHolder.detailsText = (TextView) view.findViewById(R.id.detailsText);
			viewHolder.evaluationContent = (TextView) view.findViewById(R.id.evaluationContent);
			viewHolder.orderNoText = (TextView) view.findViewById(R.id.orderNoText);
			viewHolder.timeText = (TextView) view.findViewById(R.id.timeText);
			viewHolder.flowLayout = (XCFlowLayout) view.findViewById(R.id.flowLayout);
			viewHolder.flowLayout.setTag(true);

			// Rating bar height follows the small star drawable
			if (itemHeight == 0) {
				// The drawable is decoded only for the first cell inflated, and later cells reuse
				// the cached height.
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_little);
				itemHeight = bitmap.getHeight();
			}

			// The rating bar must sit in a RelativeLayout, or this cast fails.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.ratingBar.getLayoutParams();
			layoutParams.height = itemHeight;
			viewHolder.ratingBar.setLayoutParams(layoutParams);

			view.setTag(viewHolder);
		} else {
			viewHolder = (OwnerViewHolder) view.getTag();
		}
		if (evaluations != null && evaluations.size() > 0) {
			if (mode == 0) {
				viewHolder.carNoLabel.setText("车主：");
				viewHolder.carNoText.setText(nullToEmpty(evaluations.get(position).getCarNo()));
			} else if (mode == 1) {
				viewHolder.carNoLabel.setText("评价人：");
				viewHolder.carNoText.setText(nullToEmpty(evaluations.get(position).getEvUserName()));
			}

			// A recycled cell still holds the previous row's chips, so they are cleared before
			// this row's chips are added.
			if (viewHolder.flowLayout.getChildCount() > 0)
				viewHolder.flowLayout.removeAllViews();

			// A null or empty description hides the whole chip area instead of leaving an empty
			// gap.
			if (TextUtils.isEmpty(evaluations.get(position).getRelevanceNoteDesc())) {
				viewHolder.flowLayout.setVisibility(View.GONE);
			} else {
				viewHolder.flowLayout.setVisibility(View.VISIBLE);
				// E.g. "fast,polite" gives two chips, "fast" and "polite". An inner empty segment,
				// as in "a,,b", gives a chip with empty text.
				String[] tags = evaluations.get(position).getRelevanceNoteDesc().split(",");
				// One params object is passed to every chip: no left or top margin, and the
				// righttagmargin dimension on the right and bottom, spacing chips along a line and
				// between wrapped lines.
				ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = 0;
				lp.rightMargin = (int) context.getResources().getDimension(R.dimen.righttagmargin);
				lp.topMargin = 0;
				lp.bottomMargin = (int) context.getResources().getDimension(R.dimen.righttagmargin);
				for (String tag : tags) {
					View tagRoot = inflater.inflate(R.layout.evaluation_owner_tag, null);
					TextView evaluateTag = (TextView) tagRoot.findViewById(R.id.evaluateTag);
					evaluateTag.setText(nullToEmpty(tag));
					viewHolder.flowLayout.addView(evaluateTag, lp);
				}
			}

			// intValue drops any fractional part, so a point of 4.6 shows 4 stars, and a null
			// point shows 0.
			if (evaluations.get(position).getPoint() != null)
				viewHolder.ratingBar.setRating(evaluations.get(position).getPoint().intValue());
			else
				viewHolder.ratingBar.setRating(0);
			viewHolder.evaluationContent.setText(nullToEmpty(evaluations.get(position).getNotes()));
			viewHolder.orderNoText.setText(nullToEmpty(evaluations.get(position).getOrderNo()));
			viewHolder.timeText.setText(nullToEmpty(evaluations.get(position).getCreateDateDesc()));

			// The entry is read from the list by position at click time, not from values captured
			// during binding.
			viewHolder.detailsText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, OrderDetailActivity.class);
					GrabOrderModel orderModel = new GrabOrderModel();
					orderModel.setServiceId(evaluations.get(position).getServiceId());
					orderModel.setOrderNo(evaluations.get(position).getOrderNo());
					orderModel.setCaseNo(evaluations.get(position).getCaseNo());
					orderModel.setBuyerUserId(evaluations.get(position).getBuyerUserId());
					orderModel.setOrderType(evaluations.get(position).getOrderType());
					orderModel.setCarNo(evaluations.get(position).getCarNo());
					orderModel.setDealStat(evaluations.get(position).getDealStat());
					orderModel.setIsSimple(evaluations.get(position).getIsSimple());
					intent.putExtra("grabOrderModel", orderModel);
					// Lets startActivity work when the context passed in is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		}
		return view;
	}

	private String nullToEmpty(String message) {
		if (message == null)
			return "";
		return message;
	}

	/**
	 * View references looked up once per inflated card and reused on every rebind.
	 */
	public class OwnerViewHolder {
		TextView carNoLabel;
		TextView carNoText;
		RatingBar ratingBar;
		XCFlowLayout flowLayout;
		TextView evaluationContent;
		TextView timeText;
		TextView orderNoText;
		TextView detailsText;
	}
}
