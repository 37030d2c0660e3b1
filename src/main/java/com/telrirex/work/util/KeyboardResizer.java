/*
 * Keeps an activity's content view sized to the visible window area so the soft keyboard does not
 * cover it. attach creates an instance that stays alive through the global layout listener it
 * registers.
 */
package com.telrirex.work.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 处理键盘问题
 */
public class KeyboardResizer {
  private int lastVisibleHeight;
  private View contentView;
  private FrameLayout.LayoutParams contentParams;

  public static void attach(Activity activity) {
    new KeyboardResizer(activity);
  }

  private KeyboardResizer(Activity activity) {
    FrameLayout content = activity.findViewById(android.R.id.content);
    contentView = content.getChildAt(0);
    // adjustHeight reads contentParams, which is set just after this line, and the listener fires
    // only on a later layout pass.
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        adjustHeight();
      }
    });
    contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
  }

  private void adjustHeight() {
    int visibleHeight = getVisibleHeight();
    // Layout is requested only when the visible height changes, so the requestLayout call does not
    // retrigger itself on every pass.
    if (visibleHeight != lastVisibleHeight) {
      int screenHeight = contentView.getRootView().getHeight();
      int heightDifference = screenHeight - visibleHeight;
      // A shrink of more than a quarter of the root height counts as the keyboard showing. For
      // example, root 1920 and visible 1200 give a difference of 720 > 480, so the height becomes
      // 1200. Visible 1800 gives 120, so the height stays 1920.
      if (heightDifference > screenHeight / 4) {
        contentParams.height = screenHeight - heightDifference;
      } else {
        contentParams.height = screenHeight;
      }
      contentView.requestLayout();
      lastVisibleHeight = visibleHeight;
    }
  }
  private int getVisibleHeight() {
    Rect rect = new Rect();
    contentView.getWindowVisibleDisplayFrame(rect);
    return rect.bottom - rect.top;
  }
}
