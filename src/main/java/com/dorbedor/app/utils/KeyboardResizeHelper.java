/*
 * Resizes an activity's root content view to the part of the window left visible when the soft
 * keyboard opens, and restores it when the keyboard closes. assistActivity must be called after
 * the content view is set. The constructor takes child 0 of android.R.id.content and hooks a
 * global-layout listener on it, and that listener keeps the helper alive.
 */
package com.dorbedor.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘挤压问题解决类
 */

public class KeyboardResizeHelper {
    private View childOfContent;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity)
    {
        new KeyboardResizeHelper(activity);
    }

    // 解决软键盘挤压资源问题
    private KeyboardResizeHelper(Activity activity)
    {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout()
                    {
                        possiblyResizeChildOfContent();
                    }
                });

        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    // 键盘弹出挤压界面处理
    private void possiblyResizeChildOfContent()
    {
        // 键盘弹出设置高度为键盘露出高度
        // 键盘收起设置高度为ViewRoot高度
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious)
        {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A shrink of more than a quarter of the root height is treated as the keyboard. With
            // root 1920 and visible 1100, the difference 820 exceeds 480, so the height becomes
            // 1100. With visible 1800, the difference is 120, so the height goes back to 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4))
            {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else
            {
                frameLayoutParams.height = usableHeightSansKeyboard ;
            }
            childOfContent.requestLayout();
            // Recorded only when the height changes, so repeated layout passes with the same
            // height skip requestLayout and do not loop.
            usableHeightPrevious = usableHeightNow;
        }
    }

    // 计算View Root的可见区域高度
    private int computeUsableHeight()
    {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // Height of the window area not covered by system decorations or the keyboard.
        return (r.bottom - r.top);
    }
}
