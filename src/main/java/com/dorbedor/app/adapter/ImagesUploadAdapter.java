/*
 * Binds PhotoModel entries to cells. Every entry but the last is shown as an image loaded through
 * xUtils, with a CheckBox in edit mode and a tag icon driven by its image state. The last entry
 * always shows the fixed ppp drawable instead. Selection is kept in the isSelected map keyed by
 * position, with the last key held false by initDate. Each checkbox click updates the map and
 * tells the ListViewCheckPressListener whether all photo entries are checked.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dorbedor.app.R;
import com.dorbedor.app.listener.ListViewCheckPressListener;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.utils.TokePhotpUtils;

import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class ImagesUploadAdapter extends BaseAdapter {
	Activity context;
	List<PhotoModel> list;
	private LayoutInflater inflater = null;
	private ListViewCheckPressListener listViewCheckPressListener;
	private boolean isEditAble = false;
	// 用来控制CheckBox的选中状况
	private HashMap<Integer, Boolean> isSelected;
	// 初始化isSelected的数据
	public void initDate(boolean falg) {
		isSelected.clear();
		// Example: with 4 entries and flag true, keys 0 to 2 become true and key 3 is then
		// overwritten with false, so the trailing entry never counts as selected.
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, falg);
			if (i == list.size() - 1) {
				getIsSelected().put(i, false);
			}
		}
	}

	public ImagesUploadAdapter(List<PhotoModel> list, Activity context,
			ListViewCheckPressListener listViewCheckPressListener) {
		this.list = list;
		this.context = context;
		this.listViewCheckPressListener = listViewCheckPressListener;
		inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		initDate(false);
		new TokePhotpUtils(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lay_imageupload_cell, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.imageSelect = (CheckBox) convertView
					.findViewById(R.id.imageSelect);
			holder.sendTag = (ImageView) convertView.findViewById(R.id.sendTag);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			// The list is expected to end with the non-photo entry; whatever model sits last is
			// never drawn as a photo.
			if (position != (list.size() - 1)) {
				if (isEditAble)
					holder.imageSelect.setVisibility(View.VISIBLE);
				else
					holder.imageSelect.setVisibility(View.GONE);
				holder.imageSelect
						.setChecked(getIsSelected().get(position) == null ? false
								: getIsSelected().get(position));
				// A missing state is written back into the model as "0", so later binds show no
				// tag. getImageUrl is read without a null check, so each photo entry needs a URL.
				if(list.get(position).getImageState()==null){
					list.get(position).setImageState("0");
				}
				// URLs starting with "http" and local paths are both bound through xUtils here.
				if(list.get(position).getImageUrl().startsWith("http")){
					x.image().bind(holder.image, list.get(position).getImageUrl());
					Log.e("filePath", list.get(position).getImageUrl());
				} else {
					x.image().bind(holder.image, list.get(position).getImageUrl());
				}

				// "1" shows the actionbar_delete_normal icon, "2" shows right_tag, and "0" hides
				// the tag.
				if (list.get(position).getImageState() != null
						&& !list.get(position).getImageState().equals("0")) {
					if (list.get(position).getImageState().equals("1")) {
						holder.sendTag.setVisibility(View.VISIBLE);
						holder.sendTag
								.setImageResource(R.drawable.actionbar_delete_normal);
					} else if (list.get(position).getImageState().equals("2")) {
						holder.sendTag.setVisibility(View.VISIBLE);
						holder.sendTag.setImageResource(R.drawable.right_tag);
					}
				} else {
					holder.sendTag.setVisibility(View.GONE);
				}
				// The CheckBox flips its own checked state when clicked; this listener mirrors
				// that flip into isSelected at the captured position.
				holder.imageSelect.setOnClickListener(new View.OnClickListener() {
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
						// The trailing entry's key stays false, so all photos checked means size
						// minus one. Example: 3 photos plus the trailing entry give a map of 4, so
						// allCheck(true) fires once all 3 photos are checked.
						if (checkNum == isSelected.size() - 1) {
							listViewCheckPressListener.allCheck(true);
						} else {
							listViewCheckPressListener.allCheck(false);
						}
					}
				});
			} else {
				// A recycled view may have shown a photo with a visible tag and checkbox, so both
				// are hidden here and the image is replaced.
				holder.image.setImageResource(R.drawable.ppp);
				holder.sendTag.setVisibility(View.GONE);
				holder.imageSelect.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	public void setEditAble(boolean isEditAble) {
		// Entering or leaving edit mode unchecks every entry.
		this.isEditAble = isEditAble;
		initDate(false);
	}

	public boolean isEditAble() {
		return isEditAble;
	}

	public class Holder {
		ImageView image;
		CheckBox imageSelect;
		ImageView sendTag;
	}
	
	
}
