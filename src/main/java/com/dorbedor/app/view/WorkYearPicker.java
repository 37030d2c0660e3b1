/*
 * Title-less dialog holding a number wheel from 0 to 50 and two text buttons, docked at the bottom
 * of the screen at full width. The buttons only call the listeners set on it; neither button
 * dismisses the dialog, so callers close it themselves.
 */
package com.dorbedor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorbedor.app.R;

/**
 * Bottom dialog to pick a number of working years (0-50) with cancel and confirm.
 */
public class WorkYearPicker extends Dialog {

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }

    private OnCancelListener onCancelListener;
    private OnYearSelectedListener onYearSelectedListener;
    private final NumberPicker yearPicker;

    public WorkYearPicker(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.work_year_picker, null);
        setContentView(view);
        yearPicker = (NumberPicker) view.findViewById(R.id.yearPicker);
        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(50);
        // With wrapping off, scrolling stops at 0 and at 50 instead of jumping from one end to the
        // other.
        yearPicker.setWrapSelectorWheel(false);
        ((TextView) view.findViewById(R.id.yearCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the button do nothing.
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
        ((TextView) view.findViewById(R.id.yearConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onYearSelectedListener != null) {
                    // Reports the wheel's current value, which starts at the minimum of 0 unless
                    // the user moved it.
                    onYearSelectedListener.onYearSelected(yearPicker.getValue());
                }
            }
        });
        // Bottom gravity and a MATCH_PARENT width make the dialog run along the bottom edge of the
        // screen. getWindow may return null, hence the guard.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Takes this class's own listener type, distinct from Dialog's cancel listener. It is called
     * only from the cancel button.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    public void setOnYearSelectedListener(OnYearSelectedListener listener) {
        this.onYearSelectedListener = listener;
    }
}
