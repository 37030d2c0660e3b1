/*
 * Wraps a plain ListView in a frame and lays a pinned header view on top of it. Scrolling, adapter
 * changes and sticky toggles all end in updateStickyHeader, which rebinds the pinned header only
 * when the first visible row's header id changes. It then shifts the header up while the next
 * section's row slides beneath it. Each list row is a vertical wrapper built by HeaderRowAdapter:
 * the section header, hidden unless the row starts a section, followed by the item view.
 * stickyHeaderId is reset to null whenever data or adapter changes, which forces the next update
 * to rebind.
 */
package com.dorbedor.app.view.styckylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * List with section headers from a StickyListHeadersAdapter: a row that starts a section shows
 * the section's header above it, and the header of the first visible row stays pinned at the
 * top, pushed up by the next section's header. Item positions are the adapter's positions.
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                           boolean currentlySticky);
    }

    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    public interface OnStickyHeaderOffsetChangedListener {
        void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
    }

    /**
     * Fills the frame. The pinned header is added later, so it is drawn over the list.
     */
    private final ListView list;
    private StickyListHeadersAdapter adapter;
    private HeaderRowAdapter rowAdapter;
    private View stickyHeader;
    /**
     * Header id currently bound into stickyHeader. Null means nothing is bound, and the next
     * update must call getHeaderView again.
     */
    private Long stickyHeaderId;
    /**
     * First visible adapter position at the last update, -1 before any. The pinned header's click
     * handler reads it at click time.
     */
    private int stickyPosition = -1;
    private boolean headersSticky = true;
    private boolean drawingListUnderStickyHeader = true;
    private OnHeaderClickListener onHeaderClickListener;
    private OnStickyHeaderChangedListener onStickyHeaderChangedListener;
    private OnStickyHeaderOffsetChangedListener onStickyHeaderOffsetChangedListener;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback, so the header swap and push-up offset follow the
                // list frame by frame.
                updateStickyHeader(firstVisibleItem);
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // Detaches the old adapter's observer so its later changes no longer reset this view's
        // header state.
        if (rowAdapter != null) {
            rowAdapter.delegate.unregisterDataSetObserver(rowAdapter.observer);
        }
        this.adapter = adapter;
        rowAdapter = adapter == null ? null : new HeaderRowAdapter(adapter);
        list.setAdapter(rowAdapter);
        // Cleared before updating so the new adapter's header is bound even if its first id equals
        // the old one.
        stickyHeaderId = null;
        updateStickyHeader(list.getFirstVisiblePosition());
    }

    public StickyListHeadersAdapter getAdapter() {
        return adapter;
    }

    public ListView getWrappedList() {
        return list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.onHeaderClickListener = listener;
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
        this.onStickyHeaderChangedListener = listener;
    }

    public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
        this.onStickyHeaderOffsetChangedListener = listener;
    }

    /** false: the list starts below the pinned header instead of under it. */
    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
        updateListPadding();
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.headersSticky = areHeadersSticky;
        // Disabling removes the pinned view outright and forgets its id. Enabling again rebuilds
        // it on the spot.
        if (!areHeadersSticky && stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
            stickyHeaderId = null;
        } else {
            updateStickyHeader(list.getFirstVisiblePosition());
        }
        // Runs last because disabling may have just dropped the header whose height set the
        // padding.
        updateListPadding();
    }

    private void updateListPadding() {
        // Top padding is the pinned header's measured height only when the list must not draw
        // under it. For example, a 48 px header gives the list a 48 px top padding, and otherwise
        // 0.
        int top = !drawingListUnderStickyHeader && stickyHeader != null ? stickyHeader.getMeasuredHeight() : 0;
        list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), list.getPaddingBottom());
    }

    private boolean startsSection(int position) {
        // Position 0 always starts a section; any other position starts one when its header id
        // differs from the row above. Requires a non-null adapter.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private void updateStickyHeader(int firstVisible) {
        // Nothing to pin when sticking is off, there is no adapter, the adapter is empty, or the
        // first visible index is past the end. The old header is hidden, not removed.
        if (!headersSticky || adapter == null || adapter.getCount() == 0 || firstVisible >= adapter.getCount()) {
            if (stickyHeader != null) {
                stickyHeader.setVisibility(View.GONE);
            }
            return;
        }
        long headerId = adapter.getHeaderId(firstVisible);
        // Rebinds only when the first visible row belongs to another section than the pinned one,
        // or nothing is bound yet.
        if (stickyHeaderId == null || stickyHeaderId != headerId) {
            View old = stickyHeader;
            // The current header is offered as convertView, so the adapter may return the same
            // view with new text.
            stickyHeader = adapter.getHeaderView(firstVisible, old, this);
            // A new view is added to the frame and gets a click listener. A reused view keeps the
            // listener it already has.
            if (old != stickyHeader) {
                if (old != null) {
                    removeView(old);
                }
                addView(stickyHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                final View header = stickyHeader;
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores clicks until a position has been recorded. The callback reports
                        // itself as the sticky header.
                        if (onHeaderClickListener != null && stickyPosition >= 0) {
                            onHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, header,
                                    stickyPosition, stickyHeaderId, true);
                        }
                    }
                });
            }
            // Measured by hand because its height is needed for padding and the push-up offset
            // before the next layout pass. Width is exact once the frame has a width, otherwise
            // unspecified.
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0),
                    getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            stickyHeaderId = headerId;
            stickyPosition = firstVisible;
            updateListPadding();
            if (onStickyHeaderChangedListener != null) {
                onStickyHeaderChangedListener.onStickyHeaderChanged(this, stickyHeader, firstVisible, headerId);
            }
        }
        // Updated on every call, even when the header was not rebound, so clicks report the
        // current first row.
        stickyPosition = firstVisible;
        stickyHeader.setVisibility(View.VISIBLE);
        // The row after the first visible one pushes the pinned header up when it starts a section.
        int offset = 0;
        int next = firstVisible + 1;
        // Child index 1 is the second row on screen, not adapter position 1.
        View nextRow = list.getChildAt(1);
        int headerHeight = stickyHeader.getMeasuredHeight();
        // Only a row that opens a new section and has scrolled up into the header's band pushes
        // it. For example, a 48 px header with the next row's top at 30 gives offset 18.
        if (nextRow != null && next < adapter.getCount() && startsSection(next) && nextRow.getTop() < headerHeight) {
            offset = headerHeight - nextRow.getTop();
        }
        // Negative translation moves the header up by the offset and leaves its layout position
        // alone.
        stickyHeader.setTranslationY(-offset);
        if (onStickyHeaderOffsetChangedListener != null) {
            onStickyHeaderOffsetChangedListener.onStickyHeaderOffsetChanged(this, stickyHeader, offset);
        }
    }

    /** Wraps each row in a vertical layout: [section header, if the row starts one] + row. */
    private class HeaderRowAdapter extends BaseAdapter {

        /**
         * The caller's adapter; every count, id and view-type call is passed straight to it.
         */
        private final StickyListHeadersAdapter delegate;
        /**
         * Kept so setAdapter can unregister exactly this observer when the adapter is replaced.
         */
        private DataSetObserver observer;

        HeaderRowAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Forgets the bound header id so the next scroll update rebinds the pinned
                    // header against the changed data, then tells the ListView to rebuild its
                    // rows.
                    stickyHeaderId = null;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    stickyHeaderId = null;
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            // Reports the delegate's view types, so the ListView hands back a wrapper whose item
            // child matches the type being bound.
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldHeader = null;
            View oldItem = null;
            // A recycled wrapper is recognised by the class object set as its tag. Anything else
            // is treated as a fresh row.
            if (convertView instanceof LinearLayout && convertView.getTag() == HeaderRowAdapter.class) {
                row = (LinearLayout) convertView;
                oldHeader = row.getChildAt(0);
                oldItem = row.getChildAt(1);
                // Both children are detached before being passed back to the delegate as
                // convertViews, so they can be re-added below without already having a parent.
                row.removeAllViews();
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setTag(HeaderRowAdapter.class);
            }
            // Every row gets a header view, hidden unless the row starts a section, so all
            // wrappers keep the same two-child shape for recycling.
            final View header = delegate.getHeaderView(position, oldHeader, row);
            header.setVisibility(startsSection(position) ? View.VISIBLE : View.GONE);
            // Rebound on every bind so the listener reports this row's current position and header
            // id, with currentlySticky false.
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, header, position,
                                delegate.getHeaderId(position), false);
                    }
                }
            });
            row.addView(header);
            row.addView(delegate.getView(position, oldItem, row));
            return row;
        }
    }
}
