/*
 * Shows the same full-screen form layout as ModifyPriceRatioPopup over a page held in a
 * ScrollView, with three edit fields and two radio buttons. It relabels only the radio button and
 * leaves the unit label as the layout defines it. show() records the scroll view's offsets and
 * dismiss() scrolls back to them, so the page keeps its place after keyboard resizing. Only cancel
 * is wired here; okText, the radios and the edit fields are public for the caller to wire and
 * read.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

public class UnitPricePopup {

    public TextView cancelText;
    public TextView unitText;
    public EditText startEdit;
    public EditText endEdit;
    public EditText moneyEdit;
    public RadioButton fixedRadio;
    public RadioButton unitPriceRadio;

    public TextView okText;
    public ScrollView scrollView;
    public SupportPopupWindow popupWindow;

    /**
     * Saved by show() and restored by dismiss(). They remain 0 before the first show, so an early
     * dismiss scrolls to the top-left.
     */
    int scrollX = 0;
    int scrollY = 0;


    @SuppressLint("InflateParams")
    public UnitPricePopup(Activity activity, ScrollView scrollView) {
        this.scrollView = scrollView;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.modeifypricepopup, null);
        cancelText = (TextView) contentView.findViewById(R.id.cancelText);
        okText = (TextView) contentView.findViewById(R.id.okText);
        unitText = (TextView) contentView.findViewById(R.id.unit);
        startEdit = (EditText) contentView.findViewById(R.id.start);
        endEdit = (EditText) contentView.findViewById(R.id.end);
        moneyEdit = (EditText) contentView.findViewById(R.id.money);
        // The layout's shared radio id is bound here under a different field name than in
        // ModifyPriceRatioPopup, with the fixation radio as the other choice.
        unitPriceRadio = (RadioButton) contentView.findViewById(R.id.radio);
        fixedRadio = (RadioButton) contentView.findViewById(R.id.fixation);
        // Only the radio text is changed; unitText keeps the layout's text, unlike in
        // ModifyPriceRatioPopup.
        unitPriceRadio.setText("单价");
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Full-screen, focusable window with a transparent background, created after the views are
        // wired.
        popupWindow = new SupportPopupWindow(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    public void show(View v) {

        popupWindow.setFocusable(true);
        // The keyboard is allowed for the edit fields, and the window resizes around it so the
        // inputs stay visible.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Read in the same call as showing, before the keyboard moves the page; a page at y=800 is
        // stored as (0, 800).
        scrollX = scrollView.getScrollX();
        scrollY = scrollView.getScrollY();


    }

    public void dismiss() {
        popupWindow.dismiss();
        // Restores the stored offsets. Only closes that go through this method, such as the cancel
        // button's, do so.
        scrollView.scrollTo(scrollX, scrollY);
    }


}
