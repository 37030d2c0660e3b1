/*
 * Binds LeaveNoteModel entries into a two-sided chat list, where each row has a head image, a text
 * bubble and an optional time. getItemViewType picks the layout. getViewTypeCount of 2 makes the
 * list recycle a cell only into rows of the same side, so getView can reuse it without inflating
 * again. Head images load through xUtils with one shared ImageOptions. The time label is hidden
 * when a note has the same display time as the note before it.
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
import com.dorbedor.app.model.LeaveNoteModel;
import com.dorbedor.app.utils.AppConfig;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Chat-style note list. Notes whose userId equals AppConfig.oldUserId use the right-hand layout,
 * and all others use the left.
 */
public class LeaveNoteAdapter extends BaseAdapter {
	Context context;
	List<LeaveNoteModel> notes;

	private LayoutInflater inflater = null;
	ImageOptions imageOptions;

	public LeaveNoteAdapter(Context context, List<LeaveNoteModel> notes) {
		this.context = context;
		this.notes = notes;
		inflater = LayoutInflater.from(context);
		// Built once and shared by all rows: 5dp rounded corners, person_icon while loading and on
		// failure, memory cache on and auto-rotation on.
		imageOptions = new ImageOptions.Builder()
				.setRadius(DensityUtil.dip2px(5))
				.setIgnoreGif(false)
				.setLoadingDrawableId(R.drawable.person_icon)
				.setFailureDrawableId(R.drawable.person_icon)
				.setUseMemCache(true)
				.setAutoRotate(true)
				.build();
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A null userId gives type 1. AppConfig.oldUserId itself must not be null.
		if (AppConfig.oldUserId.equals(notes.get(position).getUserId())) {
			return 0;
		} else {
			return 1;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final LeaveNoteViewHolder viewHolder;
		// The type picks the layout for a new cell. The same ids are looked up afterwards, so both
		// layouts must define chatPop, person_icon and time.
		int type = getItemViewType(position);
		if (view == null) {
			viewHolder = new LeaveNoteViewHolder();
			switch (type) {
				case 0:
					view = inflater.inflate(R.layout.leavenoteitem_right, null);
					break;
				case 1:
					view = inflater.inflate(R.layout.leavenoteitem_left, null);
					break;
			}
			viewHolder.chatBubble = (TextView) view.findViewById(R.id.chatPop);
			viewHolder.personIcon = (ImageView) view.findViewById(R.id.person_icon);
			viewHolder.time = (TextView) view.findViewById(R.id.time);
			view.setTag(viewHolder);
		} else {
			viewHolder = (LeaveNoteViewHolder) view.getTag();
		}
		if (notes != null && notes.size() > 0) {
			// Binding on every call replaces any image left in a recycled cell.
			x.image().bind(viewHolder.personIcon, notes.get(position).getHeadImage(), imageOptions);

			viewHolder.chatBubble.setText(notes.get(position).getDetail() == null ? "" : notes.get(position).getDetail());
			viewHolder.time.setText(notes.get(position).getDisplayTime() == null ? "" : notes.get(position).getDisplayTime());
			// Show the time only when it differs from the previous note's
			if (position == 0) {
				viewHolder.time.setVisibility(View.VISIBLE);
			} else {
				// A null current time hides the label, and a null previous time counts as "". E.g.
				// times "10:00", "10:00", "10:05" are shown, hidden, shown.
				if (notes.get(position).getDisplayTime() != null &&
						!(notes.get(position - 1).getDisplayTime() == null ? "" : notes.get(position - 1).getDisplayTime()).equals(notes.get(position).getDisplayTime()))
					viewHolder.time.setVisibility(View.VISIBLE);
				else
					viewHolder.time.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Holds the bubble, icon and time views of one inflated row for reuse.
	 */
	public class LeaveNoteViewHolder {
		TextView chatBubble;
		ImageView personIcon;
		TextView time;
	}
}
