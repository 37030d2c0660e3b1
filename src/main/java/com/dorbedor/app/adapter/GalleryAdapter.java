/*
 * Supplies Gallery cells for a list of PhotoSmallTagModel items, each a TextView showing the
 * item's name. The cell at the Gallery's current selection gets a grey background, and all other
 * cells have theirs cleared. The Gallery passed in is read on every bind, so after its selection
 * changes the cells must be rebound for the highlight to move.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.PhotoSmallTagModel;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	private Context mContext;
    ArrayList<PhotoSmallTagModel> listBanner;
	Gallery gallery;
    public GalleryAdapter(Gallery gallery,Context c,ArrayList<PhotoSmallTagModel> listBanner) {
        mContext = c;
        this.gallery=gallery;
        this.listBanner=listBanner;
    }
    @Override
	public int getCount() {
		return listBanner.size();
	}


	@Override
	public Object getItem(int position) {
		 return listBanner.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 @SuppressWarnings("deprecation")
	@SuppressLint({ "InflateParams", "NewApi" })
	public View getView(int position, View convertView, ViewGroup parent) {
			 Holder holder = null;
			 if (convertView == null) {
				 // The cell is inflated without a parent, so the layout params on the cell
				 // layout's root are not applied.
				 convertView = LayoutInflater.from(mContext).inflate((R.layout.radiobtn_cell), null);
					holder = new Holder();
					
					holder.textView=(TextView) convertView.findViewById(R.id.textView);
					
					convertView.setTag(holder);
				}else {
					holder = (Holder) convertView.getTag();
				}
			  if(listBanner!=null&&listBanner.size()>0){
				 holder.textView.setText(listBanner.get(position).getName());
				 // Both branches set the background because a recycled cell may still carry the
				 // grey one from an earlier position.
				 if(gallery.getSelectedItemPosition()==position){
					 // setBackground exists only from JELLY_BEAN on; older devices use the
					 // deprecated setBackgroundDrawable instead.
					 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						 holder.textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.takephoto_grayback));
						} else {
							holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.takephoto_grayback));
						}
				 }else{
					 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						 holder.textView.setBackgroundDrawable(null);
						} else {
							holder.textView.setBackground(null);
						}

				 }
			  }
			  
		return convertView;
	}
	 class Holder {
		 RelativeLayout layout;
		 TextView textView;

	 }
	  int selectTag = 0;  
	   
	    public void setTag(int tag){
	     selectTag = tag;
	    }
  
}
