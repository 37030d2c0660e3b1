/*
 * Feeds a ListView with one row per OfflineDirModel, showing its folder name and create time and,
 * in edit mode, a CheckBox. Selection lives in the isSelected map keyed by row position. initDate
 * fills that map from the constructor, and setEditAble resets it to all false. getView reads the
 * map to set each box, and each box click flips its entry, recounts the map and tells the
 * ListViewCheckPressListener whether every row is checked and whether exactly one is.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.listener.ListViewCheckPressListener;
import com.dorbedor.app.model.OfflineDirModel;

import java.util.HashMap;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
	Context context;
	List<OfflineDirModel> list;
	private LayoutInflater inflater = null;
	private boolean isEditAble = false;
	ListViewCheckPressListener listViewCheckPressListener;
	// 用来控制CheckBox的选中状况
	private HashMap<Integer, Boolean> isSelected;

	// 初始化isSelected的数据
	public void initDate(boolean falg) {
		// Clearing first means entries from a longer earlier list do not linger. Keys run from 0
		// to list.size()-1, so the map matches the list only as of this call.
		isSelected.clear();
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, falg);
		}
	}

	public FolderAdapter(Context context, List<OfflineDirModel> list,
			ListViewCheckPressListener listViewCheckPressListener) {
		this.context = context;
		this.list = list;
		this.listViewCheckPressListener = listViewCheckPressListener;
		inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		initDate(false);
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
			// Passing parent with attachToRoot false lets the row take layout params from the
			// ListView without being added to it.
			convertView = inflater.inflate(R.layout.folder_item, parent, false);
			holder = new Holder();
			holder.folderNameText = (TextView) convertView
					.findViewById(R.id.folderNameText);
			holder.createTimeText = (TextView) convertView
					.findViewById(R.id.createTimeText);
			holder.folderCheck = (CheckBox) convertView
					.findViewById(R.id.folderCheck);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			holder.folderNameText.setText(toMyString(list.get(position)
					.getFolderName()));
			holder.createTimeText.setText(toMyString(list.get(position)
					.getCreateTime()));
			// A position with no map entry, such as a row added to the list after the last
			// initDate, shows unchecked.
			holder.folderCheck.setChecked(getIsSelected().get(position) == null ? false
					: getIsSelected().get(position));
			// Visibility is set on every bind because a recycled row may come from the other mode.
			if (isEditAble)
				holder.folderCheck.setVisibility(View.VISIBLE);
			else
				holder.folderCheck.setVisibility(View.GONE);
			// A new listener is set on each bind, so the captured position always matches the row
			// a recycled view currently shows.
			holder.folderCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Boolean.TRUE.equals(isSelected.get(position))) {
						isSelected.put(position, false);
						setIsSelected(isSelected);
					} else {
						isSelected.put(position, true);
						setIsSelected(isSelected);
					}
					int checkNum = 0;
					int tempPosition = -1;// 默认一个非正常position
					// tempPosition ends as the last checked key in HashMap iteration order; it
					// only matters when exactly one key is checked.
					for (int key : isSelected.keySet()) {
						if (isSelected.get(key)) {
							checkNum++;
							tempPosition = key;
						}
					}
					// This counts against the map size, not the list size, so all-checked means
					// every key in the map is true.
					if (checkNum == isSelected.size()) {
						listViewCheckPressListener.allCheck(true);
					} else {
						listViewCheckPressListener.allCheck(false);
					}
					// Example: with three rows and only row 2 checked, checkNum is 1 and
					// tempPosition is 2, so singleCheck(true, 2) is called. If only row 0 is
					// checked, singleCheck gets false and 0; with none checked it gets false and
					// -1.
					if (checkNum == 1 && tempPosition != 0) {
						listViewCheckPressListener.singleCheck(true,
								tempPosition);
					} else {
						listViewCheckPressListener.singleCheck(false,
								tempPosition);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Maps null to an empty string and returns any other string unchanged.
	 */
	private String toMyString(String strData) {
		String strrrData = "";
		if (strData == null) {
			strrrData = "";
		} else {
			strrrData = strData;
		}
		return strrrData;
	}

	public void setEditAble(boolean isEditAble) {
		// Switching mode in either direction unchecks every row; the rows show this only after the
		// adapter is rebound, for example through notifyDataSetChanged.
		this.isEditAble = isEditAble;
		initDate(false);
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	public class Holder {
		TextView folderNameText;
		TextView createTimeText;
		CheckBox folderCheck;
	}

}
