/*
 * Presents a HeaderAdapter as a SectionedListAdapter. It groups runs of adjacent positions with
 * equal header ids into sections, each with a first position and a count. Item calls go straight
 * to the wrapped adapter. A section's header view comes from the wrapped adapter's header for that
 * section's first position. The section table is rebuilt whenever the wrapped adapter reports a
 * change, before this wrapper notifies its own observers. release must be called to stop
 * listening.
 */
package com.dorbedor.app.view.styckygrid;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickyHeaderAdapterWrapper extends BaseAdapter implements SectionedListAdapter {

	private HeaderAdapter adapter;
	private SectionInfo[] sections;
	/**
	 * A single final instance, so release unregisters exactly the observer that the constructor
	 * registered.
	 */
	private final DataSetObserver observer = new AdapterDataObserver();

	public StickyHeaderAdapterWrapper(HeaderAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		sections = buildSections(adapter);
	}

	/** Stops following the wrapped adapter, once the grid has taken another one. */
	void release() {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public int getItemCountInSection(int section) {
		// section must lie in 0 to getSectionCount()-1; the array is not bounds-checked here.
		return sections[section].getCount();
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		// For example, section 1 starting at position 2 shows the header the wrapped adapter
		// builds for position 2.
		return adapter.getHeaderView(sections[section].getFirstPosition(), convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getSectionCount() {
		return sections.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return adapter.getView(position, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	/**
	 * Builds one section per run of adjacent items sharing a header id, in order. Items must be
	 * adjacent to join a section: ids 1,1,2,1 give {first 0, count 2}, {first 2, count 1} and
	 * {first 3, count 1}. An empty adapter yields no sections.
	 */
	protected SectionInfo[] buildSections(HeaderAdapter adapter) {

		// The map holds the latest section seen for each header id.
		Map<Long, SectionInfo> sectionMap = new HashMap<Long, SectionInfo>();
		List<SectionInfo> sectionList = new ArrayList<SectionInfo>();

		for (int i = 0; i < adapter.getCount(); i++) {
			long headerId = adapter.getHeaderId(i);
			SectionInfo section = sectionMap.get(headerId);
			// At i = 0 the map is empty, so section is null and getHeaderId(-1) is never
			// evaluated. Later, a known id that does not match the previous position starts a new
			// section.
			if (section == null || adapter.getHeaderId(i - 1) != headerId) {
				section = new SectionInfo(i);
				sectionList.add(section);
			}
			section.increment();
			// Replacing the map entry means any later adjacent items with this id join the newest
			// section, not an earlier one.
			sectionMap.put(headerId, section);
		}

		return sectionList.toArray(new SectionInfo[sectionList.size()]);
	}

	private final class AdapterDataObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			// The table is rebuilt before notifying, so observers that read section counts during
			// the notice see the new data.
			sections = buildSections(adapter);
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			sections = buildSections(adapter);
			notifyDataSetInvalidated();
		}
	}

	private class SectionInfo {

		private int firstPosition;
		private int count;

		public SectionInfo(int firstPosition) {
			this.firstPosition = firstPosition;
			// The count starts at zero and is raised once per item, so every section returned by
			// buildSections has a count of at least one.
			this.count = 0;
		}

		public int getCount() {
			return count;
		}

		public int getFirstPosition() {
			return firstPosition;
		}

		public void increment() {
			count++;
		}
	}

}
