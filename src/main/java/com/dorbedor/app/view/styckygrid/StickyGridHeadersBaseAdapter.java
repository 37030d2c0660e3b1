package com.dorbedor.app.view.styckygrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * In this variant groups are given by header index and item count rather than by a header ID per
 * item. getHeaderView therefore takes a header index, 0 to getNumHeaders()-1, not an item
 * position.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {
	/**
	 * Get the number of headers in the list.
	 *
	 * @return The number of headers the list should have.
	 */
	int getNumHeaders();

	/**
	 * Get the number of items associated the indexed header.
	 *
	 * @param header the index of the header.
	 *
	 * @return The number of items aossicated with the header.
	 */
	int getCountForHeader(int header);

	/**
	 * Get a View that displays the header data at the specified position in the
	 * set. You can either create a View manually or inflate it from an XML
	 * layout
	 * file. When the View is inflated, the parent View (GridView or
	 * ListView) will apply layout parameters defined in your XML file.
	 * <p>
	 * It is important that the the View you return has an ID set, typically
	 * in the XML file. Failure to do so will cause the sticky headers library
	 * to be unable to pick the view up.
	 *
	 * @param header The index of the header you would like to view.
	 *
	 * @param convertView An old View to reuse, if possible. Note: You should
	 *        check that this View is non-null and of an appropriate type before
	 *        using. If it is not possible to convert this View to display the
	 *        correct data, this method can create a new View.
	 *
	 * @param parent The parent that this view will eventually be attached to.
	 *
	 * @return A View corresponding to the data at the specified position.
	 */
	View getHeaderView(int header, View convertView, ViewGroup parent);

}
