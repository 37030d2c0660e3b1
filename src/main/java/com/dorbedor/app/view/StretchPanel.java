/*
 * Vertical panel holding a header view at index 0 and a collapsible view after it. Opening shows
 * the collapsible view, measures its natural height at the panel's width and animates its layout
 * height from 0 up to that. Closing animates from its current height down to 0. When an animation
 * ends the height returns to WRAP_CONTENT, visibility follows the opened flag, and the listener
 * hears the final state.
 */
package com.dorbedor.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Collapsible panel: a content (title) view always shown, and below it a stretch view that opens
 * and closes with a height animation.
 */
public class StretchPanel extends LinearLayout {

    public interface OnStretchListener {
        void onStretchFinished(boolean isOpened);
    }

    private View contentView;
    private View stretchView;
    /**
     * Target state: it changes when an animation starts, not when it ends.
     */
    private boolean opened = false;
    /**
     * Animation length in milliseconds.
     */
    private long duration = 300;
    private OnStretchListener onStretchListener;

    public StretchPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public StretchPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // Index 0 keeps the header above the stretch view whichever setter runs first.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setStretchView(View view) {
        if (stretchView != null) {
            removeView(stretchView);
        }
        stretchView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Follows the current state, so a view set while open shows at its natural height.
        view.setVisibility(opened ? View.VISIBLE : View.GONE);
    }

    public void setStretchAnimationDuration(long duration) {
        this.duration = duration;
    }

    public void setOnStretchListener(OnStretchListener listener) {
        this.onStretchListener = listener;
    }

    /** Clicking the given view opens or closes the panel. */
    public void setHandleClikeEventOnThis(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened) {
                    closeStretchView();
                } else {
                    openStretchView();
                }
            }
        });
    }

    public boolean isStretchViewOpened() {
        return opened;
    }

    public void openStretchView() {
        if (opened || stretchView == null) {
            return;
        }
        opened = true;
        stretchView.setVisibility(View.VISIBLE);
        // Before the first layout the width is 0, so the view is measured with unconstrained
        // width.
        int width = getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // An unspecified height yields the full content height; content of 240 px animates from 0
        // to 240.
        stretchView.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateHeight(0, stretchView.getMeasuredHeight());
    }

    public void closeStretchView() {
        if (!opened || stretchView == null) {
            return;
        }
        opened = false;
        // Starts from the laid-out height, whatever it is at that moment.
        animateHeight(stretchView.getHeight(), 0);
    }

    private void animateHeight(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = stretchView.getLayoutParams();
                // Each frame sets an explicit height; setLayoutParams asks for a new layout.
                lp.height = (Integer) animation.getAnimatedValue();
                stretchView.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams lp = stretchView.getLayoutParams();
                // Back to WRAP_CONTENT so later content changes resize the open view; visibility
                // uses opened as it stands when this animation ends.
                lp.height = LayoutParams.WRAP_CONTENT;
                stretchView.setLayoutParams(lp);
                stretchView.setVisibility(opened ? View.VISIBLE : View.GONE);
                if (onStretchListener != null) {
                    onStretchListener.onStretchFinished(opened);
                }
            }
        });
        animator.start();
    }
}
