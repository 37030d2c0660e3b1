/*
 * Shows three bold text labels in a row, with the center label centered in the parent and the left
 * and right labels placed beside it, and highlights one label by index. Every constructor calls
 * initViews, which builds the center label first so the side labels can anchor to its id.
 * setCheckPosition enlarges the chosen label from 20sp to 22sp and paints it with choiceColor,
 * while restoring the other two to 20sp and the shared grey. After a call with 0, 1 or 2, one
 * label looks chosen. setChoiceColor only stores the color, which takes effect at the next
 * setCheckPosition.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;

public class CarChoiceTextView extends RelativeLayout {
    // Set by the hot-fix runtime; when a dispatch is handled the method body is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView leftText;
    private TextView rightText;
    private TextView centerText;
    /**
     * Default highlight as opaque ARGB; read by setTextViewClick each time a label is selected,
     * never applied to a label that is already highlighted.
     */
    private int choiceColor = 0xff1777ce;

    public CarChoiceTextView(Context context) {
        super(context);
        initViews(context);
    }

    public CarChoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CarChoiceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 856,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Pixels, not dp: the gap between neighbouring labels is 60 px on every density.
        int space = 60;
        centerText = new TextView(context);
        centerText.setText("车身外部钣金件");
        // Grey is the unselected color; setTextViewUnClick restores this exact value, so the two
        // must change together.
        centerText.setTextColor(0xffd5d8df);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Fake bold thickens the glyph strokes on the Paint without needing a bold typeface.
        centerText.getPaint().setFakeBoldText(true);
        // The side labels' LEFT_OF and RIGHT_OF rules resolve against this id, so it must be set
        // before they are added.
        centerText.setId(R.id.text_view_2);
        LayoutParams centerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(centerText, centerLayoutParams);

        leftText = new TextView(context);
        leftText.getPaint().setFakeBoldText(true);
        leftText.setText("灯具");
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        leftText.setTextColor(0xffd5d8df);
        LayoutParams leftLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLayoutParams.addRule(RelativeLayout.LEFT_OF, centerText.getId());
        leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftLayoutParams.rightMargin = space;
        addView(leftText, leftLayoutParams);

        rightText = new TextView(context);
        rightText.getPaint().setFakeBoldText(true);
        rightText.setTextColor(0xffd5d8df);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        rightText.setText("玻璃");
        LayoutParams rightTextLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextLp.addRule(RelativeLayout.RIGHT_OF, centerText.getId());
        rightTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTextLp.leftMargin = space;
        addView(rightText, rightTextLp);
    }

    private void setTextViewClick(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 857,
                new Class[]{TextView.class}, void.class).isSupported) {
            return;
        }
        // Growing to 22sp widens the label; when the center label is chosen, the side labels, held
        // off it by a fixed margin, shift outward.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(choiceColor);
    }

    private void setTextViewUnClick(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 858,
                new Class[]{TextView.class}, void.class).isSupported) {
            return;
        }
        // Mirrors the initial 20sp and grey from initViews, so a deselected label looks as it did
        // before any selection.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(0xffd5d8df);
    }

    public void setCheckPosition(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 859,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Out-of-range positions match no case and change nothing; before the first valid call,
        // all three labels stay grey at 20sp.
        switch (position) {
            case 0:
                setTextViewClick(leftText);
                setTextViewUnClick(centerText);
                setTextViewUnClick(rightText);
                break;

            case 1:
                setTextViewClick(centerText);
                setTextViewUnClick(leftText);
                setTextViewUnClick(rightText);
                break;
            case 2:
                setTextViewClick(rightText);
                setTextViewUnClick(centerText);
                setTextViewUnClick(leftText);
                break;
        }
    }

    /**
     * No repaint happens here; a label that is already highlighted keeps the old color until
     * setCheckPosition runs again.
     */
    public void setChoiceColor(int choiceColor) {
        this.choiceColor = choiceColor;
    }
}
