/*
 * Tracks the soft keyboard on every global layout by comparing the visible window frame with the
 * root view's height. The listener is told only when the shown or hidden state flips, not on every
 * layout.
 */
package com.garnonia.loss;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听软键盘弹出/收起的布局
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardListener keyboardListener;

    /**
     * Last reported state. It starts false, so a first layout with the keyboard hidden reports
     * nothing.
     */
    private boolean keyboardShown;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                int keyboardHeight = screenHeight - r.bottom;
                // More than a quarter of the root height counts as a keyboard. For example, root
                // 1920 and visible bottom 1100 give 820, which is above 480, so shown.
                boolean shown = keyboardHeight > screenHeight / 4;
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    if (keyboardListener != null) {
                        // Height is reported as 0 on hide.
                        keyboardListener.onKeyboardStateChanged(shown, shown ? keyboardHeight : 0);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public interface KeyboardListener {
        void onKeyboardStateChanged(boolean isShow, int height);
    }
}
