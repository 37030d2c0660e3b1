/*
 * A ViewPager that can be locked. Locking starts a fake drag and stops the pager from intercepting
 * touches or arrow-key paging. Exceptions thrown during touch handling are swallowed.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerCompat extends ViewPager
{

    private boolean touchLocked = false;
    
    public ViewPagerCompat(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    /**
     * The fake drag is begun or ended only when its state differs from the requested one, so
     * repeated calls with the same value do nothing beyond storing the flag.
     */
    public void setViewTouchMode(boolean locked) {
        if (locked == true && !super.isFakeDragging()) {
            super.beginFakeDrag();
        } else if (locked == false && super.isFakeDragging()) {
            super.endFakeDrag();
        }
        
        this.touchLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {  
        if (touchLocked)
        {
             // Returning false while locked leaves every touch to the children.
             return false;
        }
             
        return super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        try
        {
        
            // Any exception from the pager's own touch handling is caught here and reported as an
            // unhandled event.
            return super.onTouchEvent(event);
        } catch (Exception e)
        {
            return false;
        }
     
    }


    @Override
    public boolean arrowScroll(int direction)
    {
		if (touchLocked)
		{
			return false;
		}
        // Only left and right focus directions page. Up and down return false without scrolling.
        if(direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)
        	return super.arrowScroll(direction);
        return false;
    }
}
