package com.dorbedor.app.view.styckygrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter whose items are split into sections, each with its own header view. Section
 * indexes run from 0 to getSectionCount() - 1.
 */
public interface SectionedListAdapter extends ListAdapter {

	/**
	 * Return the number of sections of items in the list.
	 * 
	 * @return the section count
	 */
	int getSectionCount();

	/**
	 * Return the number of items in the section specified by <code>section</code>.
	 * 
	 * @param section
	 *            the section index
	 * @return the item count
	 */
	int getItemCountInSection(int section);

	/**
	 * Return a View to be used to display the header data for the <code>section</code> specified.
	 * 
	 * @param section
	 *            the section index
	 * @return a View to be used to display the header data for the <code>section</code> specified.
	 */
	View getSectionHeaderView(int section, View convertView, ViewGroup parent);

}
