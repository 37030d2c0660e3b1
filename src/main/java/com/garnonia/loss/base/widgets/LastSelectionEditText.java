/*
 * An AppCompatEditText whose only override, onSelectionChanged, forwards to the superclass after
 * the hot-fix guard, so by default it behaves like its parent.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LastSelectionEditText extends AppCompatEditText {
    // Set by the hot-fix runtime; when a dispatch is handled the method body is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;

    public LastSelectionEditText(Context context) {
        super(context);
    }

    public LastSelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastSelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When the proxy reports the call handled, super is not called, so the base class's own
     * handling of that selection change is skipped.
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(selStart), Integer.valueOf(selEnd)}, this,
                changeQuickRedirect, false, 862, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
