/*
 * Keeps a TextView from handling touches: while blockTouch is true, its initial value,
 * onTouchEvent returns false so touches go to the parent. setLocalLinkMovementMethod installs a
 * link movement method while turning off focus, click, long click and, on API 23 and up, context
 * click, and hasFocus always reports false.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class MyClickAbleText extends TextView {

    /**
     * Reset to false on every touch event and returned unchanged when touches are blocked.
     */
    public boolean touchHandled;

    boolean blockTouch = true;

    public MyClickAbleText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyClickAbleText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchHandled = false;
        if (blockTouch) {
            return touchHandled;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setLocalLinkMovementMethod(LocalLinkMovementMethod linkMethod) {
        this.setMovementMethod(linkMethod);
        this.setFocusable(false);
        this.setClickable(false);
        this.setLongClickable(false);
        // setContextClickable exists only from API 23 (M), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.setContextClickable(false);
        }
    }

    @Override
    public boolean hasFocus() {
        return false;
    }

}
