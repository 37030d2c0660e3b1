/*
 * Gives StickyGridHeadersGridView a five-item adapter whose header ids split the items into
 * sections 1 and 2, laid out in three columns. The grid adds a header row per section and pads
 * each section to a full row. A tap on a photo cell is reported to the ValueListener with its grid
 * position and adapter position. Taps on headers and on filler cells report nothing.
 */
package com.dorbedor.app.view.styckygrid;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.listener.ValueListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Offline photo grids: each day starts a row under its header, and taps report the photo's position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickyGridHeadersGridViewTest {

    /**
     * Header ids per item: items 0 to 2 fall in section 1, and items 3 and 4 in section 2.
     */
    private final long[] sections = {1, 1, 1, 2, 2};

    @Test
    public void sectionsStartNewRowsAndTapsMapToItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickyGridHeadersGridView grid = new StickyGridHeadersGridView(activity);
        grid.setNumColumns(3);
        grid.setAdapter(new Photos());
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        final List<String> taps = new ArrayList<>();
        grid.setOnItemSelectListener(new ValueListener() {
            @Override
            public void onValueChanged(int gridPosition, int item) {
                taps.add(gridPosition + ":" + item);
            }
        });

        // [H - -][0 1 2][H - -][3 4 -]
        assertEquals(12, grid.getAdapter().getCount());
        // Grid position 5 is the third cell of the second row, which holds item 2.
        grid.performItemClick(null, 5, 0);
        // Position 10 is the second cell of the fourth row (positions 9 to 11), which holds item
        // 4.
        grid.performItemClick(null, 10, 0);
        grid.performItemClick(null, 6, 0);   // the second header
        grid.performItemClick(null, 11, 0);  // the empty cell after the last photo
        // Each entry is the grid position, then the item.
        assertEquals("[5:2, 10:4]", taps.toString());
    }

    private class Photos extends BaseAdapter implements HeaderAdapter {
        @Override
        public int getCount() {
            return sections.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        /**
         * Consecutive items with equal ids share one header.
         */
        @Override
        public long getHeaderId(int position) {
            return sections[position];
        }
    }
}
