/*
 * Shows bad-record options as a list of checkboxes and records which ones are ticked. The public
 * keyMap is the selection state: a checked box adds its paraKey and an unchecked box removes it,
 * and getView restores each box's checked state from the map. Because the state lives in the map
 * and not in the views, ticks survive scrolling and view recycling, and callers read the selection
 * straight from keyMap.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorbedor.app.R;
import com.dorbedor.app.model.BadOptionModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//不良记录内容
public class BadOptionsAdapter extends BaseAdapter {
	List<BadOptionModel> list;
    private LayoutInflater inflater = null;
    Context context;
    
    /**
     * Each key is stored as both key and value, so rows that share a paraKey share one entry and
     * one checked state.
     */
    public Map<String, String> keyMap;				//存放选中项的key

	public BadOptionsAdapter(Context context, List<BadOptionModel> list
            ) {
		super();
		this.context = context;
		this.list = list;
		
		inflater = LayoutInflater.from(context);
		keyMap=new HashMap<String, String>();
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
		Holder holder=null;
		
		if(convertView==null){
			// Inflated against the parent without attaching it, so the item's layout params are
			// applied.
			convertView=inflater.inflate(R.layout.bad_option_item,parent,false);
			holder=new Holder();
			holder.badOptionText=(CheckBox) convertView.findViewById(R.id.badOptionText);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
			
		// The listener is replaced before setChecked below so that a recycled checkbox cannot fire
		// its old listener, bound to its previous position. When setChecked changes the state,
		// this new listener runs and puts or removes the same key it already reflects.
		holder.badOptionText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					// setBackground exists only from API 16 (JELLY_BEAN), so older devices use
					// setBackgroundDrawable.
					if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
						buttonView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bad_option_checked));
					}else{
						buttonView.setBackground(context.getResources().getDrawable(R.drawable.bad_option_checked));
					}
					
					keyMap.put(list.get(position).getParaKey(), list.get(position).getParaKey());
				}else{
					if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
						buttonView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bad_option_unchecked));
					}else{
						buttonView.setBackground(context.getResources().getDrawable(R.drawable.bad_option_unchecked));
					}
					
					keyMap.remove(list.get(position).getParaKey());
				}
			}
		});

		if(list!=null && list.size()>0){
			holder.badOptionText.setText(list.get(position).getParaValue());
			// The checked state comes from keyMap, not the recycled view, so each row shows its
			// own selection.
			holder.badOptionText.setChecked(keyMap.containsKey(list.get(position).getParaKey()));
		}
		
		
		return convertView;	

	}

		/**
		 * Caches the row's checkbox in the view tag.
		 */
		public class Holder{		
			CheckBox badOptionText;				//不良记录内容
		}

}
