/*
 * Turns a mostly horizontal drag across a RecyclerView into item selection. onInterceptTouchEvent
 * records the down point and, on a move whose horizontal distance exceeds its vertical distance,
 * sets horizontalSwipe and takes over the gesture. onTouchEvent then finds the child under each
 * move, reads its Integer tag as a position and reports each new position once through
 * itemSelectListener. Up or cancel clears the state and passes the event to RecyclerView, and
 * mostly vertical drags scroll the list as usual.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorbedor.app.listener.ValueListener;

public class MyRecyclerView extends RecyclerView {
    private boolean horizontalSwipe = false;
    private float downX;
    private float downY;
    private float currentX;
    private float currentY;
    private ValueListener itemSelectListener;
    private boolean swipeEnabled = true;
    /**
     * -1 means nothing has been reported yet in this gesture, so the first item under the finger
     * is always reported.
     */
    private int lastSelectedPosition = -1;

    public void setOnItemSelectListener(ValueListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public MyRecyclerView(Context context) {
        super(context);
        initialize(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (horizontalSwipe) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();

                View view = findChildViewUnder(currentX, currentY);
                if (view != null) {
                    // Each child's tag must be an Integer position; the cast unboxes it, and
                    // itemSelectListener must be set before such a swipe.
                    int position = (int) view.getTag();
                    if (lastSelectedPosition != position) {
                        itemSelectListener.onValueChanged(position, 1);
                        lastSelectedPosition = position;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastSelectedPosition = -1;
                horizontalSwipe = false;
                return super.onTouchEvent(event);
            default:
                break;
            }
            // Consuming every other event of the swipe keeps the list from scrolling while items
            // are selected.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            currentX = ev.getX();
            currentY = ev.getY();

            // A move of 30 px across and 10 px down counts as horizontal; equal distances do not.
            if (Math.abs(currentX - downX) > Math.abs(currentY - downY)) {
                horizontalSwipe = true;
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            horizontalSwipe = false;
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void initialize(Context context) {
    }
}
