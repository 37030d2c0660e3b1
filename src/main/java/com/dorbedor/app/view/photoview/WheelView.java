/*
 * Scroll view over a column of fixed-height text rows, padded with blank rows at both ends so the
 * first and last items can reach the middle row. setItems fills the column and selects an item
 * without notifying the listener. After a finger lift, the snap task waits for the scroll to
 * settle and rounds the offset to the nearest item. select then recolours the rows, scrolls the
 * choice into the middle row and reports it.
 */
package com.dorbedor.app.view.photoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items: three rows show, the middle one is the selection; after a
 * scroll it snaps to the nearest item and reports it.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(boolean currentTag, int selectedIndex, String item);
    }

    /**
     * Number of blank rows at each end. The view is 2 * OFFSET + 1 rows tall, so the middle row
     * shows the selection.
     */
    private static final int OFFSET = 1;
    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private int itemHeight;
    private int selectedIndex;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable snapTask = new Runnable() {
        // Last scroll offset seen. Starting at -1 makes the first run after a lift always post
        // once more.
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            // Keeps checking every 50 ms while a fling still moves the scroll. The snap happens
            // only when two reads in a row match.
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            // Because of the single blank row, scroll offset y puts item y / itemHeight in the
            // middle. For example, with 120 px rows, y = 300 gives round(2.5) = 3.
            int index = itemHeight == 0 ? 0 : Math.round((float) y / itemHeight);
            select(index, true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        // Each row is 40 dp, converted to pixels once for the current display.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    public void setItems(List<String> list, int selected) {
        items.clear();
        items.addAll(list);
        container.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            container.addView(createItem(""));
        }
        for (String item : items) {
            container.addView(createItem(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            container.addView(createItem(""));
        }
        fitHeight();
        select(selected, false);
    }

    private void fitHeight() {
        if (getLayoutParams() != null) {
            // Three rows high, so 360 px with 120 px rows. This applies only once the view has
            // layout params; before that the height is left alone.
            getLayoutParams().height = itemHeight * (OFFSET * 2 + 1);
            setLayoutParams(getLayoutParams());
        }
    }

    private TextView createItem(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(text);
        return tv;
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    private void select(int index, boolean notify) {
        if (items.isEmpty()) {
            return;
        }
        // Clamps into the list, so 5 items with index 7 select 4. An empty list returns early
        // without selecting anything.
        index = Math.max(0, Math.min(index, items.size() - 1));
        selectedIndex = index;
        // Child index is item index plus OFFSET, because of the leading blank row. Only the
        // selected row turns white.
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == index + OFFSET ? Color.WHITE : Color.GRAY);
        }
        final int y = index * itemHeight;
        // Posted so the scroll runs after the new rows have been laid out. The target offset is
        // the item index times the row height.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, y);
            }
        });
        if (notify && onWheelViewListener != null) {
            // The first argument is always true here.
            onWheelViewListener.onSelected(true, index, items.get(index));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removing before posting means quick repeated lifts leave a single snap task pending.
            removeCallbacks(snapTask);
            postDelayed(snapTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
