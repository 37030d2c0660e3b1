/*
 * Binds offline photos to a grid with headers. Each cell loads its image file from the offline
 * album directory through Glide. Each header shows a photo's tag time and parent id, and the
 * photo's section value serves as its header id. A position-keyed map tracks which cells are
 * checked in select mode. Checkbox clicks and toggleCheckAt both flip an entry and tell the
 * CheckAllListener whether every entry is now checked.
 */
package com.dorbedor.app.view.styckygrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.img.BigSingleImageActivity;
import com.dorbedor.app.callback.CheckAllListener;
import com.dorbedor.app.callback.ImageClickListener;
import com.dorbedor.app.model.dao.OfflinePhotoDao;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class OfflinePhotoGridAdapter extends BaseAdapter implements HeaderAdapter{
	private List<OfflinePhotoDao> photos;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Updated by each cell's measure callback with the last measured width and height.
	 */
	private Point imageSize = new Point(0, 0);

	ImageClickListener listener;
	CheckAllListener checkListener;

	/**
	 * Maps grid position to checked flag. It holds entries only for positions 0 to size-1 as of
	 * the last setAllChecked call.
	 */
	private HashMap<Integer, Boolean> checkedStates = null;
    
	private boolean selectMode = false;

	public OfflinePhotoGridAdapter(Context context,List<OfflinePhotoDao> photos, ImageClickListener listener, CheckAllListener checkListener){
		this.context = context;
		this.photos = photos;
		this.listener = listener;
		this.checkListener = checkListener;
		inflater = LayoutInflater.from(context);
		this.checkedStates = new HashMap<Integer,Boolean>();
		// Fills the map so that every position starts unchecked.
		setAllChecked(false);
	}

	/**
	 * Clears the map and rebuilds it from the current list size, so it also drops entries for
	 * positions that no longer exist.
	 */
	public void setAllChecked(boolean b){
		checkedStates.clear();
		for(int i = 0;i < photos.size();i++){
			getCheckedStates().put(i, b);
		}
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids change when the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		View v = convertView;
		// A new cell inflates the layout and caches its views in an ItemHolder tag; a recycled
		// cell reuses that holder.
		if (convertView == null){
			itemHolder = new ItemHolder();
			v = inflater.inflate(R.layout.offline_album_grid_item, parent, false);
			itemHolder.imageView = (MyImageView) v.findViewById(R.id.grid_item);
			itemHolder.checkBox = (CheckBox) v.findViewById(R.id.imageCheck);
			v.setTag(itemHolder);
			itemHolder.imageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
				@Override
				public void onMeasureSize(int width, int height){
					imageSize.set(width, height);
				}
			});
		} else{
			itemHolder = (ItemHolder) convertView.getTag();
		}
		
		// The holder records its position only in select mode. toggleCheckAt reads that value to
		// decide which entry to flip.
		if(selectMode) {
			itemHolder.checkBox.setVisibility(View.VISIBLE);
			itemHolder.position = position;
		} else {
			itemHolder.checkBox.setVisibility(View.GONE);
		}
		
		// A photo named "none" keeps its grid slot but shows nothing. This check runs after the
		// select-mode branch, so it also hides the checkbox in select mode.
		if(photos.get(position).getImageName().equals("none")){
			itemHolder.imageView.setVisibility(View.INVISIBLE);
			itemHolder.checkBox.setVisibility(View.INVISIBLE);
		}else{
			itemHolder.imageView.setVisibility(View.VISIBLE);
		}
		// Listeners are rebuilt on every bind because they capture this call's position, and a
		// recycled cell must act for its new position.
		itemHolder.checkBox.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				if (checkedStates.get(position)){
					checkedStates.put(position, false);
					setCheckedStates(checkedStates);
				}else{
					checkedStates.put(position, true);
					setCheckedStates(checkedStates);
				}
				
				// Counts true entries and reports all-checked only when every entry is true. For
				// example, 2 of 3 checked gives allCheck(false).
				int checkedNumber = 0;
				for(Integer index : checkedStates.keySet()){
					if(checkedStates.get(index))checkedNumber ++;
				}
				if(checkedNumber == checkedStates.size()){
					checkListener.allCheck(true);
				}else{
					checkListener.allCheck(false);
				}
			}
		});
		// A position with no map entry shows as unchecked.
		boolean isChecked = getCheckedStates().get(position) != null 
				? getCheckedStates().get(position) : false;
				itemHolder.checkBox.setChecked(isChecked);
		final String path = AppConfig.offlineAlbumDir+photos.get(position).getImageName();
		LogUtils.logVerbose("path   "+path);
		com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
		options.placeholder(R.drawable.takephoto_loading);
 
		// The placeholder shows while the file loads into the possibly recycled image view.
		Glide.with(context).load(path).apply(options).into(itemHolder.imageView);
		itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(selectMode) {
					Intent singleImageIntent = new Intent(context, BigSingleImageActivity.class);
					singleImageIntent.putExtra("iconUrl", "file://"+ path);
					singleImageIntent.putExtra("imageName", photos.get(position).getImageName());
					context.startActivity(singleImageIntent);
				} else {
					listener.pressImage(position);
				}
			}
		});
		itemHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				listener.pressLongImage(position);
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});
		return v;
	}

	/**
	 * Entering or leaving select mode clears all checks. It does not redraw the grid, so checkbox
	 * visibility changes only when cells are next bound.
	 */
	public void setSelectMode(boolean b) {
		this.selectMode = b;
		setAllChecked(false);
	}

	public HashMap<Integer, Boolean> getCheckedStates(){
		return checkedStates;
	}

	public void setCheckedStates(HashMap<Integer, Boolean> checkedStates){
		this.checkedStates = checkedStates;
	}
	
	public static class ItemHolder {
		private MyImageView imageView;
		private CheckBox checkBox;
		private int position;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder headerHolder;
		if (convertView == null){
			headerHolder = new HeaderHolder();
			convertView = inflater.inflate(R.layout.offline_album_header, parent, false);
			headerHolder.timeView = (TextView)convertView.findViewById(R.id.header_time);
			headerHolder.nameView = (TextView)convertView.findViewById(R.id.header_name);
			convertView.setTag(headerHolder);
		}else{
			headerHolder = (HeaderHolder)convertView.getTag();
		}
		headerHolder.timeView.setText(photos.get(position).getTagTime());
		// A parent id of -1 leaves the name empty; any other id is shown after a fixed label.
		if(photos.get(position).getParentId() == -1){
			headerHolder.nameView.setText("");
		}else{
			headerHolder.nameView.setText("今日案件"+photos.get(position).getParentId());
		}
		return convertView;
	}
	private class HeaderHolder {
		private TextView timeView;
		private TextView nameView;
	}

	@Override
	public long getHeaderId(int position) {
		// The wrapper groups adjacent positions with equal values, so photos must be ordered with
		// each section contiguous to get one header per section.
		return photos.get(position).getSection();
	}
	
	
	/**
	 * Flips the check of one on-screen cell in place, without rebinding the grid.
	 */
	public void toggleCheckAt(StickyGridHeadersGridView gv,int position){	
		// Only visible cells are child views, so the position is converted to a child index. For
		// example, position 15 with first visible 12 gives child 3; a negative index or a missing
		// child means the cell is off screen and nothing happens.
		int visiblePosition = position - gv.getFirstVisiblePosition();
		if (visiblePosition >= 0) {
			View curView = gv.getChildAt(visiblePosition);
			if (curView == null)
				return;
			// Skips children whose tag is not an ItemHolder, such as a view built by
			// getHeaderView.
			if (curView.getTag() instanceof OfflinePhotoGridAdapter.ItemHolder) {
                OfflinePhotoGridAdapter.ItemHolder itemHolder = (OfflinePhotoGridAdapter.ItemHolder) curView.getTag();
                // Uses the position last bound to that cell, which select mode records in getView.
                int index = itemHolder.position;
                LogUtils.logVerbose("offline  index"+index);
                if (checkedStates.get(index)){
    				checkedStates.put(index, false);
    				setCheckedStates(checkedStates);
    			}else{
    				checkedStates.put(index, true);
    				setCheckedStates(checkedStates);
    			}
    			
    			int checkedNumber = 0;
    			for(Integer j : checkedStates.keySet()){
    				if(checkedStates.get(j))checkedNumber ++;
    			}
    			// Same all-checked rule as the checkbox click: every entry must be true.
    			if(checkedNumber == checkedStates.size()){
    				checkListener.allCheck(true);
    			}else{
    				checkListener.allCheck(false);
    			}
    			
                boolean isChecked = getCheckedStates().get(index) != null 
                        ? getCheckedStates().get(index) : false;
                // Updates only this cell's checkbox, leaving other cells as they are.
                itemHolder.checkBox.setChecked(isChecked);
            } 
		}
	}

}
