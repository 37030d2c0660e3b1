/*
 * Builds a row of three equally sized tabs, each just a background, centered in a RelativeLayout,
 * and marks one of them selected by index. Every constructor runs initViews, which creates the
 * center tab first and then anchors the left and right tabs to its id, so the center must exist
 * before its neighbours. setCheckPosition turns the selected state on for the chosen tab and off
 * for the other two, so any state-dependent look of car_tab_bg follows the choice.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;

public class CarChoiceTabView extends RelativeLayout {
    // Set by the hot-fix runtime; when a dispatch is handled the method body is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in initViews and only toggled afterwards; setCheckPosition maps 0, 1 and 2 to
     * left, center and right.
     */
    private View leftView;
    private View rightView;
    private View centerView;

    public CarChoiceTabView(Context context) {
        super(context);
        initViews(context);
    }

    public CarChoiceTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CarChoiceTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 852,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Raw pixels passed straight to LayoutParams, so each tab is 60 by 20 px on every screen
        // density, and the same 60 is reused as the gap between tabs.
        int width = 60;
        int height = 20;
        centerView = new TextView(context);
        centerView.setBackgroundResource(R.drawable.car_tab_bg);
        // The side tabs' LEFT_OF and RIGHT_OF rules resolve against this id, so it must be set
        // before they are added.
        centerView.setId(R.id.text_view_2);
        LayoutParams lpleft = new LayoutParams(width, height);
        lpleft.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(centerView, lpleft);

        leftView = new TextView(context);
        leftView.setBackgroundResource(R.drawable.car_tab_bg);
        LayoutParams lpCenter = new LayoutParams(width, height);
        lpCenter.addRule(RelativeLayout.LEFT_OF, centerView.getId());
        lpCenter.addRule(RelativeLayout.CENTER_VERTICAL);
        // The margin faces the center tab, so with width 60 the left tab's right edge sits 60 px
        // from the center tab's left edge.
        lpCenter.rightMargin = width;
        addView(leftView, lpCenter);

        rightView = new TextView(context);
        rightView.setBackgroundResource(R.drawable.car_tab_bg);
        LayoutParams lpright = new LayoutParams(width, height);
        lpright.addRule(RelativeLayout.RIGHT_OF, centerView.getId());
        lpright.addRule(RelativeLayout.CENTER_VERTICAL);
        lpright.leftMargin = width;
        addView(rightView, lpright);
    }

    private void setViewClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 853,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Only the selected flag changes; size, background and layout stay as built.
        view.setSelected(true);
    }

    private void setViewUnClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 854,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        view.setSelected(false);
    }

    public void setCheckPosition(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 855,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Any position other than 0, 1 or 2 matches no case and leaves the current selection
        // untouched; for example, setCheckPosition(2) selects the right tab and clears the center
        // and left ones.
        switch (position) {
            case 0:
                setViewClick(leftView);
                setViewUnClick(centerView);
                setViewUnClick(rightView);
                break;
            case 1:
                setViewClick(centerView);
                setViewUnClick(leftView);
                setViewUnClick(rightView);
                break;
            case 2:
                setViewClick(rightView);
                setViewUnClick(centerView);
                setViewUnClick(leftView);
                break;
        }
    }
}
