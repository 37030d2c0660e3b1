/*
 * Turns raw touches on a RecyclerView into per-item tap and long-press callbacks.
 * onInterceptTouchEvent feeds every event to a GestureDetectorCompat that uses this object as its
 * listener. The detector's single-tap-up and long-press callbacks then find the touched child and
 * call the abstract onGestureItem. Down, show-press, scroll and fling gestures do nothing here.
 */
package com.garnonia.loss.base.widgets;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class RecyclerItemTouchListener extends RecyclerView.SimpleOnItemTouchListener implements GestureDetector.OnGestureListener {

    public abstract void onGestureItem(boolean isLongPress, RecyclerView recyclerView, RecyclerView.Adapter adapter,
                                       RecyclerView.ViewHolder holder, int indexOfItem);

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    
    /**
     * isLongPress is true for a long press and false for a single tap. Touches that land between children
     * are dropped.
     */
    private void dispatchGestureEvent(MotionEvent event, boolean isLongPress) {
        if (recyclerView == null) return;
        View view =recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (view == null) return;
        // This can be RecyclerView.NO_POSITION when the child's adapter position is not known, for
        // example during a pending layout, and onGestureItem receives it unchanged.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
        onGestureItem(isLongPress, recyclerView, adapter, vh, childAdapterPosition);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The view is stored on every event so dispatch uses whichever RecyclerView is being
        // touched, while the detector is created once from the first RecyclerView's context.
        this.recyclerView = rv;
        if (gestureDetector == null) {
            gestureDetector = new GestureDetectorCompat(rv.getContext(), this);
        }
        gestureDetector.onTouchEvent(e);
        // Returning false never intercepts, so the RecyclerView and its children keep handling
        // scrolls and clicks alongside the gesture callbacks.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        dispatchGestureEvent(e, false);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        dispatchGestureEvent(e, true);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
