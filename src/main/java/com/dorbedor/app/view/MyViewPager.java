/*
 * Pager that sees each touch before normal dispatch. It records where a touch went down, and on
 * the up, if the finger stayed within touch slop on both axes, it calls the single-touch listener
 * with the pager itself. Every event then continues to the pager and its pages unchanged, so
 * swiping still works.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * ViewPager that reports a tap (a touch that did not move) on the current page.
 */
public class MyViewPager extends ViewPager {

    public interface OnSingleTouchListener {
        void onSingleTouch(View view);
    }

    private OnSingleTouchListener onSingleTouchListener;
    private float downX;
    private float downY;
    /**
     * Distance in pixels, from the system configuration, that a touch may move and still count as
     * a tap.
     */
    private final int touchSlop;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        this.onSingleTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && onSingleTouchListener != null
                && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
            onSingleTouchListener.onSingleTouch(this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
