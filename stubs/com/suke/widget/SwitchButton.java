// Stand-in for com.suke.widget.SwitchButton: a toggle view built on Android's CompoundButton.
package com.suke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * The real SwitchButton extends View with Checkable; here CompoundButton supplies the checked
 * state and clicks.
 */
public class SwitchButton extends CompoundButton {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) { this(context, null); }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                if (listener != null) listener.onCheckedChanged(SwitchButton.this, isChecked);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) { this.listener = listener; }
}
