/*
 * Feeds a sticky-header grid of offline photos, one cell per list entry, with headers grouped by
 * each entry's section. Selection state lives in the isSelected map keyed by list position. The
 * constructor and setEditAble fill it with false for every position. The checkbox click in getView
 * and refreshItem both toggle one entry, then tell the check listener whether every entry is now
 * selected. In edit mode checkboxes show and a tap opens the single-image viewer; otherwise taps
 * and long presses go to the image browser listener.
 */
package com.dorbedor.app.view.styckygrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.img.BigSingleImageActivity;
import com.dorbedor.app.listener.ImageBrowserListener;
import com.dorbedor.app.listener.ListViewCheckPressListener;
import com.dorbedor.app.model.dao.OfflinePhotoDao;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.L;

import java.util.HashMap;
import java.util.List;

public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<OfflinePhotoDao> list;
	/**
	 * Last measured cell size, written by the measure callback of each inflated image view and
	 * shared by all cells.
	 */
	private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象

	private boolean isEditAble = false;
	ImageBrowserListener imageBrowserListener;
	/**
	 * Maps position to checked flag; it covers exactly the list's positions only as of the last
	 * initDate call, so call initDate again after the list changes size.
	 */
	private HashMap<Integer, Boolean> isSelected;
	ListViewCheckPressListener listViewCheckPressListener;

	public StickyGridAdapter(Context context, List<OfflinePhotoDao> list, ImageBrowserListener l, ListViewCheckPressListener listViewCheckPressListener) {
		super();
		this.mContext = context;
		this.list = list;
		this.imageBrowserListener = l;
		this.listViewCheckPressListener = listViewCheckPressListener;
		mInflater = LayoutInflater.from(mContext);

		isSelected = new HashMap<Integer, Boolean>();
		initDate(false);
	}

	/**
	 * Clears the map and puts isStatus for every position from 0 to size-1; for example, a list of
	 * 4 with true gives {0:true, 1:true, 2:true, 3:true}, which selects all.
	 */
	public void initDate(boolean isStatus) {
		isSelected.clear();
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, isStatus);
		}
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
		final ViewHolder mViewHolder;

		// Inflate and build the holder only for a new cell; recycled cells reuse the holder from
		// the tag, so the measure listener is attached once per view.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.offline_album_grid_item, parent, false);
			mViewHolder.mImageView = (MyImageView) convertView.findViewById(R.id.grid_item);
			mViewHolder.imageCheck = (CheckBox) convertView.findViewById(R.id.imageCheck);
			convertView.setTag(mViewHolder);

			mViewHolder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {

				@Override
				public void onMeasureSize(int width, int height) {
					mPoint.set(width, height);
				}
			});
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		if (isEditAble) {
			mViewHolder.imageCheck.setVisibility(View.VISIBLE);

			// Recorded only in edit mode; refreshItem reads it to find which entry a visible cell
			// shows.
			mViewHolder.holderPosition = position;
		} else {
			mViewHolder.imageCheck.setVisibility(View.GONE);
		}

		// An entry named "none" is a placeholder: the image and checkbox are hidden but still take
		// space, overriding the edit-mode visibility set above.
		if (list.get(position).getImageName().equals("none")) {
			mViewHolder.mImageView.setVisibility(View.INVISIBLE);
			mViewHolder.imageCheck.setVisibility(View.INVISIBLE);
		} else {
			mViewHolder.mImageView.setVisibility(View.VISIBLE);
		}

		// Reattached on every bind so the click captures this call's position rather than the one
		// the recycled cell showed before.
		mViewHolder.imageCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSelected.get(position)) {
					isSelected.put(position, false);
					setIsSelected(isSelected);
				} else {
					isSelected.put(position, true);
					setIsSelected(isSelected);
				}
				int checkNum = 0;
				for (int key : isSelected.keySet()) {
					if (isSelected.get(key)) {
						checkNum++;
					}
				}
				// All-selected test: with 3 entries and 2 checked, checkNum 2 is not 3, so
				// allCheck(false); checking the third gives allCheck(true).
				if (checkNum == isSelected.size()) {
					listViewCheckPressListener.allCheck(true);
				} else {
					listViewCheckPressListener.allCheck(false);
				}
			}
		});

		// A position missing from the map, as when the list grew after initDate, shows as
		// unchecked.
		mViewHolder.imageCheck.setChecked(getIsSelected().get(position) == null ? false : getIsSelected().get(position));

		final String path = CTConstants.BASE_OFFLINE_PHOTO_PATH + list.get(position).getImageName();
		L.e("path   " + path);

		// The bundled loading drawable is shown as a thumbnail until the file at path is loaded.
		RequestBuilder<Drawable> thumbnailRequest = Glide.with(mContext).load(R.drawable.takephoto_loading);
		Glide.with(mContext).load(path).thumbnail(thumbnailRequest).into(mViewHolder.mImageView);
		mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (isEditAble) {
					Intent intent = new Intent(mContext, BigSingleImageActivity.class);
					intent.putExtra("iconUrl", "file://" + path);
					intent.putExtra("imageName", list.get(position).getImageName());
					mContext.startActivity(intent);
				} else {
					imageBrowserListener.pressImage(position);
				}

			}
		});
		mViewHolder.mImageView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				imageBrowserListener.pressLongImage(position);
				// Returning true consumes the long press so the tap handler does not also fire.
				return true;
			}
		});

		return convertView;
	}

	public void setEditAble(boolean isEditAble) {
		this.isEditAble = isEditAble;
		// Switching mode in either direction clears all selections.
		initDate(false);
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder mHeaderHolder;

		if (convertView == null) {
			mHeaderHolder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.offline_album_header, parent, false);
			mHeaderHolder.mTextView_time = (TextView) convertView.findViewById(R.id.header_time);
			mHeaderHolder.mTextView_name = (TextView) convertView.findViewById(R.id.header_name);
			convertView.setTag(mHeaderHolder);
		} else {
			mHeaderHolder = (HeaderViewHolder) convertView.getTag();
		}
		mHeaderHolder.mTextView_time.setText(list.get(position).getTagTime());

		// For parent id -1 the name line is blank; any other id is shown after the fixed label
		// text.
		if (list.get(position).getParentId() == -1) {
			mHeaderHolder.mTextView_name.setText("");
		} else {
			mHeaderHolder.mTextView_name.setText("今日案件" + list.get(position).getParentId());
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// 按 section 来分组显示
		return list.get(position).getSection();
	}

	public static class ViewHolder {
		private MyImageView mImageView;
		private CheckBox imageCheck;
		private int holderPosition;
	}

	private class HeaderViewHolder {
		private TextView mTextView_time;
		private TextView mTextView_name;
	}

	/**
	 * Toggles the selection of one cell in place without rebinding the grid, then updates its
	 * checkbox and the all-selected callback.
	 */
	public void refreshItem(StickyGridHeadersGridView grid, int position) {
		int visiblePosition = grid.getFirstVisiblePosition();
		// Child views are counted from the first visible position: position 12 with first visible
		// 10 is child 2; a negative index means the item is scrolled above the view, so nothing
		// happens.
		int index = position - visiblePosition;
		if (index >= 0) {
			View view = grid.getChildAt(index);
			// The tag check skips header views and positions with no laid-out child.
			if (view != null && view.getTag() instanceof ViewHolder) {
				ViewHolder mViewHolder = (ViewHolder) view.getTag();

				// Uses the holder's stored position, which is set only while in edit mode.
				int i = mViewHolder.holderPosition;
				L.e("offline  index" + i);
				if (isSelected.get(i)) {
					isSelected.put(i, false);
					setIsSelected(isSelected);
				} else {
					isSelected.put(i, true);
					setIsSelected(isSelected);
				}
				int checkNum = 0;
				for (int key : isSelected.keySet()) {
					if (isSelected.get(key)) {
						checkNum++;
					}
				}
				if (checkNum == isSelected.size()) {
					listViewCheckPressListener.allCheck(true);
				} else {
					listViewCheckPressListener.allCheck(false);
				}

				mViewHolder.imageCheck
						.setChecked(getIsSelected().get(i) == null ? false : getIsSelected().get(i));
			}
		}
	}

}
