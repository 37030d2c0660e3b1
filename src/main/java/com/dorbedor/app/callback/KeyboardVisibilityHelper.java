/*
 * Detects a soft keyboard showing or hiding from changes in the visible height of an activity's
 * window. attach builds a helper, whose constructor registers a global layout listener on the
 * decor view, and then gives it the KeyboardListener. On each layout pass the visible frame height
 * is compared with lastVisibleHeight: a drop reports onKeyboardShow and a rise reports
 * onKeyboardHide, each with the pixel difference.
 */
package com.dorbedor.app.callback;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityHelper {

    private View decorView;
    private KeyboardListener listener;
    /**
     * Baseline height; 0 means unset, so the first layout pass only records it and reports
     * nothing.
     */
    int lastVisibleHeight;

    public KeyboardVisibilityHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.height();
                        System.out.println("" + visibleHeight);
                        if (lastVisibleHeight == 0) {
                            lastVisibleHeight = visibleHeight;
                            return;
                        }
                        if (lastVisibleHeight == visibleHeight) {
                            return;
                        }
                        // a height change of more than 200px is taken as the keyboard showing or hiding
                        if (lastVisibleHeight - visibleHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardShow(lastVisibleHeight - visibleHeight);
                            }
                            // The baseline moves only when a change is reported, so smaller shifts
                            // add up against it: from 1800, a move to 1700 is ignored, and a later
                            // 1500 reports a show of 300.
                            lastVisibleHeight = visibleHeight;
                            return;
                        }
                        if (visibleHeight - lastVisibleHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardHide(visibleHeight - lastVisibleHeight);
                            }
                            lastVisibleHeight = visibleHeight;
                            return;
                        }
                    }
                });
    }

    /**
     * Private, so attach is the only way shown to set the listener; while it is null, large
     * changes still move the baseline but nobody is told.
     */
    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        KeyboardVisibilityHelper keyboardVisibilityHelper = new KeyboardVisibilityHelper(activity);
        keyboardVisibilityHelper.setListener(listener);
    }

    public interface KeyboardListener {
        void onKeyboardShow(int heightDifference);

        void onKeyboardHide(int heightDifference);
    }
}
