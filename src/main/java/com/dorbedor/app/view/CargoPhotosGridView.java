/*
 * Grid view that turns a mostly horizontal finger drag into reports of which item lies under the
 * finger. onInterceptTouchEvent records the down point. On the first move where the horizontal
 * distance beats the vertical one, it sets dragging and takes over the gesture. Later events then
 * reach onTouchEvent, which reports each new position to the ValueListener until the finger lifts
 * or the gesture is cancelled. onMeasure and onLayout flip the public measuring and laidOut flags
 * so outside code can tell which pass last ran.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.dorbedor.app.listener.ValueListener;

/**
 * cargoPhotos所用的gridview
 */
public class CargoPhotosGridView extends GridView {


    public CargoPhotosGridView(Context context) {
        super(context);
    }

    public CargoPhotosGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CargoPhotosGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /** 用于用户手指down时候的x坐标  */
    private int downX;
    /** 用于用户手指down时候的y坐标 */
    private int downY;
    /** 用于dragging期间手指移动时候的x坐标 */
    private int touchX;
    /** 用于dragging期间手指移动时候的y坐标 */
    private int touchY;

    private ValueListener itemSelectListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A new measure pass clears laidOut until the matching layout pass sets it again.
        measuring = true;
        laidOut = false;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean measuring = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;
        laidOut = true;
        super.onLayout(changed, l, t, r, b);
    }

    public boolean laidOut = false;


    public void setOnItemSelectListener(ValueListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**是否可以进行拖动事件  */
    private boolean dragging = false;
    /** 上一次选中的item位置*/
    private int lastPosition = -1;

    /**
     * While dragging, every event is consumed here, so the grid neither scrolls nor clicks during
     * a drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Resetting to -1 makes the first position of the next drag always count as a
                    // change.
                    lastPosition = -1;
                    dragging = false;
                    return super.onTouchEvent(ev);
                case MotionEvent.ACTION_MOVE: {
                    touchX = (int) ev.getX();
                    touchY = (int) ev.getY();
                    // pointToPosition returns AdapterView.INVALID_POSITION (-1) over gaps or empty
                    // space, and that value can reach the listener.
                    int position=pointToPosition(touchX, touchY);
                    // Only a change of item is reported, so moving within one cell fires nothing.
                    if(lastPosition != position) {
                        if (itemSelectListener != null) {
                            itemSelectListener.onValueChanged(position,1);
                        }
                        lastPosition = position;
                    }
                    break;
                }

            }
            return true;//拖动事件已开启,耗掉滑动事件
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录手指按下时的坐标
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = (int) ev.getX();
                touchY = (int) ev.getY();
                //水平移动大于垂直移动
                if (Math.abs(touchX - downX) > Math.abs(touchY - downY)) {
                    dragging = true;//开启拖动事件，耗掉整个事件链
                    return true;

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that ends before any drag started leaves the flag cleared for the next
                // one.
                dragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
