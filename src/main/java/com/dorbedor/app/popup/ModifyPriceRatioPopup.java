/*
 * Shows a full-screen form over a page held in a ScrollView, with three edit fields and two radio
 * buttons. The constructor inflates the modeifypricepopup layout that UnitPricePopup also uses,
 * and relabels its radio and unit texts for this form. show() records the scroll view's offsets
 * when the popup opens, and dismiss() scrolls back to them so the page keeps its place after the
 * keyboard resizes things. Only cancel is handled here; okText and the inputs are public so the
 * caller wires confirmation and reads the values.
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

public class ModifyPriceRatioPopup {

    public TextView cancelText;
    public TextView unitText;
    public EditText startEdit;
    public EditText endEdit;
    public EditText moneyEdit;
    public RadioButton fixedRadio;
    public RadioButton ratioRadio;

    public TextView okText;
    public ScrollView scrollView;
    public SupportPopupWindow popupWindow;

    /**
     * Offsets saved by show() and restored by dismiss(). They stay 0 until the first show, so a
     * dismiss before any show scrolls the page to the top-left.
     */
    int scrollX = 0;
    int scrollY = 0;


    @SuppressLint("InflateParams")
    public ModifyPriceRatioPopup(Activity activity, ScrollView scrollView) {
        this.scrollView = scrollView;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.modeifypricepopup, null);
        cancelText = (TextView) contentView.findViewById(R.id.cancelText);
        okText = (TextView) contentView.findViewById(R.id.okText);
        unitText = (TextView) contentView.findViewById(R.id.unit);
        startEdit = (EditText) contentView.findViewById(R.id.start);
        endEdit = (EditText) contentView.findViewById(R.id.end);
        moneyEdit = (EditText) contentView.findViewById(R.id.money);
        ratioRadio = (RadioButton) contentView.findViewById(R.id.radio);
        fixedRadio = (RadioButton) contentView.findViewById(R.id.fixation);
        ratioRadio.setText("比例");
        // Sets the unit label here; UnitPricePopup inflates the same layout and leaves this label
        // as the layout defines it.
        unitText.setText("<万元<=");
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
        // INPUT_METHOD_NEEDED lets the soft keyboard come up for the edit fields, and
        // ADJUST_RESIZE resizes the window around the keyboard rather than covering the inputs.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Read right after showing, in the same call, before the keyboard can shift the page. For
        // example, a page scrolled to y=600 is stored as (0, 600) and returned to on dismiss.
        scrollX = scrollView.getScrollX();
        scrollY = scrollView.getScrollY();


    }

    public void dismiss() {
        popupWindow.dismiss();
        // Restores the saved offsets. This happens only when the close goes through this method,
        // as the cancel button's does.
        scrollView.scrollTo(scrollX, scrollY);
    }


}
