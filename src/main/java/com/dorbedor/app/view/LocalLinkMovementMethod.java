/*
 * Turns touches on a TextView's text into link clicks. A single shared instance finds the
 * ClickableSpan under a down or up touch and fires it on the up. It reports the event as consumed
 * only when a span was hit, so taps elsewhere in the text are left to the view's other touch
 * handling.
 */
package com.dorbedor.app.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that handles only touches on a link, and marks a MyClickAbleText as handled.
 */
public class LocalLinkMovementMethod extends LinkMovementMethod {

    private static LocalLinkMovementMethod instance;

    public static LocalLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new LocalLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Touch coordinates are relative to the view, so padding is subtracted and scroll
            // added to get layout coordinates. For example, a touch at x=40 with 10 px left
            // padding and no scroll lands at layout x=30.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // An empty range at the touched character returns the spans covering that character;
            // only the first of them is clicked.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                }
                if (widget instanceof MyClickAbleText) {
                    ((MyClickAbleText) widget).touchHandled = true;
                }
                return true;
            }
            // A down or up outside any link returns false without calling super, so the text does
            // not consume it.
            return false;
        }
        // Moves, cancels and other actions go to the stock link movement handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
