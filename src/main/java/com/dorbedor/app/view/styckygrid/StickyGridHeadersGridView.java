/*
 * Grid view that, for a HeaderAdapter, wraps it in a StickyHeaderAdapterWrapper and then a
 * SectionGridAdapter. Each section becomes a header row followed by its items, padded with filler
 * cells to whole rows. The grid sees a flat list of cells. itemAt maps each cell back to a header,
 * a filler or a delegate item position, and the same map drives counts, view types, enabled state,
 * views and item clicks. Any other adapter is passed through unchanged. A change in column count
 * triggers a data change, so the cells are recounted.
 */
package com.dorbedor.app.view.styckygrid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dorbedor.app.listener.ValueListener;

/**
 * GridView with section headers from a HeaderAdapter: each section starts on a new row with its
 * header drawn across the whole row; the section's items follow, and empty cells fill its last
 * row. Other adapters are shown as they are.
 */
public class StickyGridHeadersGridView extends GridView {

    /**
     * Negative codes that itemAt returns for non-item cells. A header carries its section as
     * HEADER minus the section index, which getView turns back with HEADER - item.
     */
    private static final int HEADER = -1;
    private static final int FILLER = -2;
    private ValueListener onItemSelectListener;
    private SectionGridAdapter sectionAdapter;
    private StickyHeaderAdapterWrapper headerWrapper;
    /**
     * Column count at the last refresh. Starting at -1 forces a refresh on the first measure with
     * a section adapter.
     */
    private int lastColumns = -1;

    public StickyGridHeadersGridView(Context context) {
        this(context, null);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
        // The listener is set once on super. It passes on the grid position and the mapped item
        // position, and drops header and filler cells, whose codes are negative.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemSelectListener == null) {
                    return;
                }
                // Without a section adapter, grid positions and item positions are the same.
                int item = sectionAdapter == null ? position : sectionAdapter.itemAt(position);
                if (item >= 0) {
                    onItemSelectListener.onValueChanged(position, item);
                }
            }
        });
    }

    /** Item taps: the listener gets the grid position (for getChildAt) and the item position. */
    public void setOnItemSelectListener(ValueListener listener) {
        this.onItemSelectListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The previous wrapper is released and dropped on every call, even when the new adapter is
        // not a HeaderAdapter.
        if (headerWrapper != null) {
            headerWrapper.release();
            headerWrapper = null;
        }
        if (adapter instanceof HeaderAdapter) {
            headerWrapper = new StickyHeaderAdapterWrapper((HeaderAdapter) adapter);
            sectionAdapter = new SectionGridAdapter(headerWrapper);
            super.setAdapter(sectionAdapter);
        } else {
            sectionAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /**
     * At least 1, so the row arithmetic in itemAt and getCount never divides by zero or by a
     * negative count.
     */
    private int columns() {
        return Math.max(1, getNumColumns());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Row padding depends on the column count, so a change (for example from auto-fit) must
        // recount the cells. Notifying makes the grid lay out again.
        if (sectionAdapter != null && columns() != lastColumns) {
            lastColumns = columns();
            sectionAdapter.notifyDataSetChanged();
        }
    }

    /** Lays out the section header at the full width of the grid from the first cell of its row. */
    private class HeaderCell extends FrameLayout {

        HeaderCell(Context context) {
            super(context);
            setClipChildren(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View child = getChildAt(0);
            // The header is measured to the grid's width minus its horizontal padding, which is
            // wider than one cell. Before the grid has a width, it falls back to the cell's own
            // width.
            int gridWidth = StickyGridHeadersGridView.this.getWidth() - getPaddingLeftOfGrid();
            if (gridWidth <= 0) {
                gridWidth = MeasureSpec.getSize(widthMeasureSpec);
            }
            child.measure(MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The cell keeps the grid's cell width but takes the header's height, so the header
            // row is as tall as the header.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), child.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            View child = getChildAt(0);
            // The header is placed at the cell's left and runs over the rest of the row, which
            // holds only fillers. Clipping is off on both the cell and the grid so it can draw
            // there.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    private int getPaddingLeftOfGrid() {
        return getPaddingLeft() + getPaddingRight();
    }

    private class SectionGridAdapter extends BaseAdapter {

        private final SectionedListAdapter delegate;

        SectionGridAdapter(SectionedListAdapter delegate) {
            this.delegate = delegate;
            // Forwards the delegate's changes and invalidations, so the grid recounts cells when
            // the data changes.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /** Item position at a grid position, or HEADER - section (header cell) / FILLER. */
        int itemAt(int position) {
            int n = columns();
            int first = 0;
            for (int s = 0; s < delegate.getSectionCount(); s++) {
                int count = delegate.getItemCountInSection(s);
                // A section's size in cells is n header-row cells, plus its items, plus padding to
                // a full last row. With n = 3 and 4 items, that is 3 + 4 + 2 = 9. With 3 items it
                // is 3 + 3 + 0 = 6. With 0 items it is just the 3 header-row cells.
                int size = n + count + (n - count % n) % n;
                // Inside a section, cell 0 is the header, cells 1 to n - 1 are fillers, then come
                // the items, then trailing fillers. With n = 3, 4 items and first = 5, position 3
                // gives item 5, position 6 gives item 8, and position 7 gives a filler.
                if (position < size) {
                    if (position == 0) {
                        return HEADER - s;
                    }
                    if (position < n || position - n >= count) {
                        return FILLER;
                    }
                    return first + position - n;
                }
                // position is made relative to the next section, while first keeps counting items
                // across sections so results are absolute delegate positions.
                position -= size;
                first += count;
            }
            // Positions past all sections count as fillers.
            return FILLER;
        }

        @Override
        public int getCount() {
            // Uses the same per-section size formula as itemAt; the two must stay in step, or
            // cells and items fall out of line.
            int n = columns();
            int total = 0;
            for (int s = 0; s < delegate.getSectionCount(); s++) {
                int count = delegate.getItemCountInSection(s);
                total += n + count + (n - count % n) % n;
            }
            return total;
        }

        @Override
        public Object getItem(int position) {
            int item = itemAt(position);
            return item >= 0 ? delegate.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = itemAt(position);
            return item >= 0 ? delegate.getItemId(item) : -1;
        }

        @Override
        public int getViewTypeCount() {
            // Two extra view types come after the delegate's: the delegate's count for headers and
            // one more for fillers, so recycling never hands a header or filler view to an item.
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int item = itemAt(position);
            if (item >= 0) {
                return delegate.getItemViewType(item);
            }
            return item == FILLER ? delegate.getViewTypeCount() + 1 : delegate.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only item cells can be tapped or selected; header and filler cells are disabled.
            return itemAt(position) >= 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = itemAt(position);
            if (item >= 0) {
                return delegate.getView(item, convertView, parent);
            }
            if (item == FILLER) {
                // A filler is a blank View. Since fillers have their own view type, a recycled
                // view here is another filler.
                return convertView != null ? convertView : new View(parent.getContext());
            }
            // Reuses a recycled HeaderCell and offers its current header to the delegate as the
            // convert view. The child is swapped only if the delegate returns a different view.
            HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView
                    : new HeaderCell(parent.getContext());
            View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            // Since item is HEADER - s, HEADER - item recovers the section index s.
            View header = delegate.getSectionHeaderView(HEADER - item, old, cell);
            if (header != old) {
                cell.removeAllViews();
                cell.addView(header);
            }
            return cell;
        }
    }
}
