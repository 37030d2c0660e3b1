/*
 * Popup that, when shown as a drop-down with MATCH_PARENT height on Android N or later, first
 * resizes itself to span from the anchor's bottom edge to the bottom of the screen. Other heights
 * and older versions show unchanged.
 */
package com.dorbedor.app.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose showAsDropDown keeps a full-height window below the anchor on Android 7+,
 * where a MATCH_PARENT popup would otherwise cover the whole screen.
 */
public class SupportPopupWindow extends PopupWindow {

    /**
     * Once a MATCH_PARENT height is seen this stays true, because the first fit replaces
     * getHeight's -1 with a pixel value.
     */
    private boolean fillBelowAnchor;

    public SupportPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        fitBelow(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fitBelow(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void fitBelow(View anchor) {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        if (getHeight() == -1) {
            fillBelowAnchor = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && fillBelowAnchor) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // With a 1920 px display height and the anchor's bottom at 300, the popup gets 1620
            // px.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
    }
}
