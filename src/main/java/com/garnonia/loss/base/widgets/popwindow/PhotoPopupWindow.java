/*
 * Shows a bottom sheet with take-photo, choose-photo and cancel buttons, and forwards the first
 * two to a PhotoChoiceListener. show dims the activity window to half alpha, and onDismiss,
 * registered in initPopup, restores full alpha whenever the popup closes.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garnonia.loss.R;

public class PhotoPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity activity;

    public PhotoPopupWindow(Activity activity) {
        this.activity = activity;
        initPopup();
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private void initPopup() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BottomUpAnimation);
        // A null parent with attachToRoot false means the popup's own width and height, not the
        // layout root's params, size the sheet.
        View view = activity.getLayoutInflater().inflate(R.layout.pop_take_photo, null, false);
        view.findViewById(R.id.pop_take_photo).setOnClickListener(this);
        view.findViewById(R.id.pop_choice_photo).setOnClickListener(this);
        view.findViewById(R.id.pop_cancel).setOnClickListener(this);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(this);
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }

    private PhotoChoiceListener listener;

    public interface PhotoChoiceListener {
        void onTakePhoto();

        void onChoosePhoto();
    }

    public void setOnPhotoChoiceListener(PhotoChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every button closes the popup first. Cancel then matches neither branch, and without a
        // listener the take and choose taps also just close it.
        dismiss();
        int id = v.getId();
        if (id == R.id.pop_take_photo) {
            if (null != listener) {
                listener.onTakePhoto();
            }

        } else if (id == R.id.pop_choice_photo) {
            if (null != listener) {
                listener.onChoosePhoto();
            }

        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }
}
