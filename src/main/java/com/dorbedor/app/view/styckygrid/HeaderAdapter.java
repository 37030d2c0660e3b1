/*
 * A list adapter that also supplies header views and header ids; adjacent positions with equal ids
 * share a header.
 */
package com.dorbedor.app.view.styckygrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface HeaderAdapter extends ListAdapter{

	
	
	
	public View getHeaderView(int position, View convertView, ViewGroup parent);
	
	  public long getHeaderId(int position);
	
}
