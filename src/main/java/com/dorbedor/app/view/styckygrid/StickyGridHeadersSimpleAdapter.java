package com.dorbedor.app.view.styckygrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Grouping is derived per item from getHeaderId: items returning the same ID fall under one
 * header. getHeaderView is passed an item position, so it builds the header from that item's data.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
	/**
	 * 按这个值得来分组显示
	 *
	 * @param position The position of the item.
	 *
	 * @return the header ID of the item.
	 */
	long getHeaderId(int position);

	/**
	 * Get a View that displays the header. You can either create a View manually or inflate it
	 * from an XML layout file. When the View is inflated, the parent View (GridView,
	 * ListView...) will apply layout parameters defined in your XML file.
	 * <p>
	 * It is important that the the View you return has an ID set, typically in the XML file.
	 * Failure to do so will cause the sticky headers library to be unable to pick the view up.
	 *
	 * @param position The position of the item for which you want the header.
	 * @param convertView An old View to reuse, if possible. Note: You should check that this View
	 *        is non-null and of an appropriate type before using. If it is not possible to
	 *        convert this View to display the correct data, this method can create a new View.
	 * @param parent The parent that this view will eventually be attached to
	 *
	 * @return A View corresponding to the data at the specified position.
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

}
