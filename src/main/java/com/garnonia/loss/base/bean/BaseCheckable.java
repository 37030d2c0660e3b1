/*
 * Base for list items that carry a checked flag. The flag is transient, so Java serialization
 * drops it and a deserialized item reads unchecked.
 */
package com.garnonia.loss.base.bean;

import android.widget.Checkable;

import java.io.Serializable;

/**
 * 列表中可选中的条目
 */
public class BaseCheckable implements Checkable, Serializable {

    private transient boolean checked;

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }
}
