/*
 * Adapts a plain ListAdapter to SectionedListAdapter by passing every item call to the wrapped
 * adapter and reporting no sections. Data-change notices from the wrapped adapter are relayed to
 * this adapter's own observers.
 */
package com.dorbedor.app.view.styckygrid;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class ListAdapterWrapper extends BaseAdapter implements SectionedListAdapter {

	private ListAdapter wrapped;

	public ListAdapterWrapper(ListAdapter wrapped) {
		this.wrapped = wrapped;
		// With no wrapped adapter nothing is registered. Only getCount and getItem check for that
		// case; they answer 0 and null.
		if (wrapped != null) {
			wrapped.registerDataSetObserver(observer);
		}
	}

	@Override
	public int getCount() {
		if (wrapped == null) {
			return 0;
		}
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		if (wrapped == null) {
			return null;
		}
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return wrapped.getView(position, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	/**
	 * Field initializers run before the constructor body, so this observer already exists when the
	 * constructor registers it, even though it is declared further down.
	 */
	private DataSetObserver observer = new DataSetObserver() {

		@Override
		public void onChanged() {
			// Relays the wrapped adapter's change to whoever observes this wrapper.
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	/**
	 * The three section methods report zero sections, zero items per section and no header view.
	 */
	@Override
	public int getSectionCount() {
		return 0;
	}

	@Override
	public int getItemCountInSection(int paramInt) {
		return 0;
	}

	@Override
	public View getSectionHeaderView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		return null;
	}

}
