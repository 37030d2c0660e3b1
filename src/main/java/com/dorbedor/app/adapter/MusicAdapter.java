/*
 * Builds the ringtone choice list from the given names plus two fixed entries appended by the
 * constructor. The row at selectedPosition shows a selection icon, and setSelectedPosition moves
 * it.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;

import java.util.List;

/**
 * 选择铃声Adapter
 *
 */
public class MusicAdapter extends BaseAdapter {
	Context context;
	
	List<String> musicNames;
	
	private LayoutInflater inflater = null;
	

	/**
	 * -1 matches no position, so nothing is marked until setSelectedPosition is called.
	 */
	int selectedPosition = -1;
	
	public MusicAdapter(Context context, List<String> musicNames){
		this.context = context;
		this.musicNames   = musicNames;
		// Appends to the caller's own list, and only when it is non-empty: 3 names become 5 rows
		// with the added entries at positions 3 and 4, while an empty list stays empty.
		if (musicNames != null && musicNames.size() > 0) {
			musicNames.add("自定义");
			musicNames.add("静音（不推荐）");
		}
		
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return musicNames.size();
	}

	@Override
	public Object getItem(int position) {
		return musicNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MusicViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.selectmusiccell, null);
			holder = new MusicViewHolder();
			
			holder.selectedIcon   = (ImageView)convertView.findViewById(R.id.musicSelected);
			holder.musicName   = (TextView)convertView.findViewById(R.id.musciName);
		
			
			convertView.setTag(holder);
			
		}else{
			holder = (MusicViewHolder)convertView.getTag();
		}
		
		if(musicNames != null && musicNames.size() > 0 ){
		
			// Trimming keeps names padded with spaces aligned in the row.
			holder.musicName.setText(musicNames.get(position).trim().toString());
	
			
			if(selectedPosition == position){
				holder.selectedIcon.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the icon's space, so the text does not shift
				// when the selection moves.
				holder.selectedIcon.setVisibility(View.INVISIBLE);
			}
			
			
		}
		
		return convertView;
	}
	
	
	
	public class MusicViewHolder{
		ImageView selectedIcon; //是否选中
		TextView musicName; //铃声的名称
	}
	
	/**
	 * Stores the index only; the caller must refresh the adapter to redraw.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}

}
