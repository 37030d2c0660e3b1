/*
 * Checks the clear icon of ClearEditText. The icon lives in the right compound drawable slot and
 * appears once the focused field holds text. A tap inside the icon's area at the right edge
 * empties the field and hides the icon again, while a tap elsewhere keeps the text.
 */
package com.dorbedor.app.view;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearEditTextTest {

    @Test
    public void tapOnClearIconEmptiesTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText edit = new ClearEditText(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(edit, new FrameLayout.LayoutParams(400, 100));
        activity.setContentView(root);
        // The view is measured and laid out at 400 by 100 by hand, so the x coordinates of the
        // taps fall at known places.
        edit.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 400, 100);

        // Index 2 is the right drawable, which is empty while there is no text.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.requestFocus();
        edit.setText("13800000000");
        assertNotNull(edit.getCompoundDrawables()[2]);

        // a tap in the middle keeps the text, a tap on the icon at the right clears it
        tap(edit, 100);
        assertEquals("13800000000", edit.getText().toString());
        // For example, with 400 wide, 400 minus the right padding minus 2 lands just inside the
        // icon, near the edge.
        tap(edit, 400 - edit.getPaddingRight() - 2);
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }

    private static void tap(View v, float x) {
        // A tap is a DOWN then an UP 10 ms later at the same x, with y 50 at the vertical middle.
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 50, 0));
    }
}
