/*
 * Builds a form row with a label on the left and a centered EditText for the value. On the right
 * it adds, by item type, nothing, an arrow, one button, or a vertical pair of buttons. The XML
 * constructors read styled attributes into fields before initViews builds the children from them;
 * the Context-only constructor skips that and builds with field defaults. Taps on the value field
 * and buttons go through onClick, which dispatches on each child's integer tag to
 * OnItemClickListener, while edits reach OnValueChangeListener through afterTextChanged. The
 * active flag gates setValueEnabled.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;
import com.garnonia.loss.base.utils.ThemeColorHelper;

public class LossInfoItemView extends RelativeLayout implements TextWatcher, View.OnClickListener {
    // Set by the hot-fix runtime; when a dispatch is handled the method body is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once from the type attribute: 1 adds an arrow, 2 one button labelled buttonText, 3 two
     * stacked buttons, and any other value, including the default 0, nothing on the right.
     */
    private int    itemType;
    /**
     * Label color and the value's enabled text color; setValueEnabled restores it when enabling.
     * It defaults to 0xff222222 from attributes but stays 0, fully transparent, with the
     * Context-only constructor.
     */
    private int    infoColor;
    private String buttonText;
    private String text;

    private TextView         nameView;
    private EditText         valueEdit;
    private ImageView        arrowView;
    /**
     * In type 2 this is the single button (tag 2); in type 3 it is the upper button (tag 3).
     * setBtnState acts on whichever one exists.
     */
    private TextView         vinView;
    /**
     * Created only for type 3, as the lower button with tag 4.
     */
    private TextView         ocrView;
    private OnItemClickListener   itemClickListener;
    private OnValueChangeListener valueChangeListener;

    /**
     * When false, the EditText is made non-focusable and gets a click listener, so the field acts
     * as a tap target instead of taking input. Defaults to true from attributes, false with the
     * Context-only constructor.
     */
    private boolean editable;
    private boolean valueEnabled;
    /**
     * Starts true; once set to false, setValueEnabled returns without touching the value field.
     */
    private boolean active = true;

    /**
     * No attributes are read, so text is null, itemType is 0 and both booleans are false. This
     * gives a non-focusable, disabled value field and no right-hand view.
     */
    public LossInfoItemView(Context context) {
        super(context);
        initViews();
    }

    public LossInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public LossInfoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 870,
                new Class[]{AttributeSet.class}, void.class).isSupported) {
            return;
        }
        // Missing attributes fall back to the defaults given in each getter below; text and
        // buttonText become null.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.LossInfoItemView);
        text = array.getString(R.styleable.LossInfoItemView_text);
        itemType = array.getInt(R.styleable.LossInfoItemView_type, 0);
        infoColor = array.getColor(R.styleable.LossInfoItemView_infoColor, 0xff222222);
        buttonText = array.getString(R.styleable.LossInfoItemView_btntext);
        editable = array.getBoolean(R.styleable.LossInfoItemView_canEdit, true);
        valueEnabled = array.getBoolean(R.styleable.LossInfoItemView_enabled, true);
        array.recycle();
        // Runs last because initViews reads every field assigned above.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 871,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Lets the row itself hold focus, not only its EditText.
        setFocusable(true);
        setFocusableInTouchMode(true);

        nameView = new TextView(getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A missing text attribute shows as an empty label rather than passing null.
        nameView.setText(text == null ? "" : text);
        nameView.setTextColor(infoColor);
        LayoutParams nameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(nameView, nameLp);

        LayoutParams valueLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameLp.addRule(RelativeLayout.CENTER_VERTICAL);
        valueEdit = new EditText(getContext());
        // Tag 0 marks the value field in onClick; the tag is a boxed Integer, which onClick
        // unboxes with an int cast.
        valueEdit.setTag(0);
        valueEdit.setFocusable(editable);
        valueEdit.setEnabled(valueEnabled);
        if (!valueEnabled)
            valueEdit.setTextColor(getContext().getResources().getColor(R.color.disable_txtcolor));
        // Without a background, only the text of the field shows.
        valueEdit.setBackground(null);
        if (!editable) {
            valueEdit.setOnClickListener(this);
        }
        // The row listens to its own field, so afterTextChanged forwards every change, including
        // ones made through setValue.
        valueEdit.addTextChangedListener(this);
        valueEdit.setGravity(Gravity.CENTER);
        valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 80dp on each side converted to pixels; at density 2.0 this is 160 px per side, leaving
        // room for the label and the right-hand view.
        valueLp.leftMargin = valueLp.rightMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        valueLp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(valueEdit, valueLp);

        LayoutParams buttonLp;
        switch (itemType) {
            case 1:
                // The arrow gets no click listener, so it only decorates the row.
                arrowView = new ImageView(getContext());
                arrowView.setImageResource(R.drawable.loss_next);
                buttonLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                buttonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                buttonLp.addRule(RelativeLayout.CENTER_VERTICAL);
                addView(arrowView, buttonLp);
                break;
            case 2:
                vinView = new TextView(getContext());
                vinView.setGravity(Gravity.CENTER);
                int padH = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_padding_h);
                int padV = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_padding_v);
                vinView.setPadding(padH, padV, padH, padV);
                // buttonText may be null when the btntext attribute is missing.
                vinView.setText(buttonText);
                vinView.setTag(2);
                vinView.setOnClickListener(this);

                // setBtnState later swaps between this theme styling and a fixed grey.
                ThemeColorHelper.getInstance().applyThemeStrokeBackground(vinView);
                ThemeColorHelper.getInstance().applyTextTheme(vinView);

                // getDimensionPixelSize already returns pixels, so the size is applied with
                // COMPLEX_UNIT_PX to avoid scaling it twice.
                float textSize = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_textSize);
                vinView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                buttonLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                buttonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                buttonLp.addRule(RelativeLayout.CENTER_VERTICAL);
                addView(vinView, buttonLp);
                break;
            case 3:
                LinearLayout buttonLayout = new LinearLayout(getContext());
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
                int padding = getResources().getDimensionPixelSize(R.dimen.dp_10);
                buttonLayout.setPadding(0, padding, 0, padding);


                vinView = new TextView(getContext());
                vinView.setGravity(Gravity.CENTER);
                int vinPadH = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_padding_h);
                int vinPadV = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_padding_v);
                vinView.setPadding(vinPadH, vinPadV, vinPadH, vinPadV);
                // Type 3 labels its upper button from a string resource and ignores buttonText.
                vinView.setText(getResources().getString(R.string.loss_info_item_vin_text));
                vinView.setTag(3);
                vinView.setOnClickListener(this);
                ThemeColorHelper.getInstance().applyThemeStrokeBackground(vinView);
                ThemeColorHelper.getInstance().applyTextTheme(vinView);

                float buttonTextSize = getResources().getDimensionPixelSize(R.dimen.loss_info_item_vin_textSize);
                vinView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                buttonLayout.addView(vinView);

                ocrView = new TextView(getContext());
                ocrView.setGravity(Gravity.CENTER);
                ocrView.setPadding(vinPadH, vinPadV, vinPadH, vinPadV);
                ocrView.setText(getContext().getString(R.string.loss_info_item_ocr_text));
                ocrView.setTag(4);
                ocrView.setOnClickListener(this);

                ThemeColorHelper.getInstance().applyThemeStrokeBackground(ocrView);
                ThemeColorHelper.getInstance().applyTextTheme(ocrView);

                LinearLayout.LayoutParams ocrLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The top margin separates the OCR button from the button above it in the vertical
                // stack.
                ocrLp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_8), 0, 0);
                ocrView.setLayoutParams(ocrLp);

                ocrView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                buttonLayout.addView(ocrView);
                LayoutParams buttonFundLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                buttonFundLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                buttonFundLp.addRule(RelativeLayout.CENTER_VERTICAL);
                addView(buttonLayout, buttonFundLp);
                break;
        }
    }

    /**
     * Only type 3 creates ocrView, so call this only on type 3 rows.
     */
    public void hideOcr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 877,
                new Class[0], void.class).isSupported) {
            return;
        }
        ocrView.setVisibility(View.GONE);
    }

    /**
     * Only stores the flag; it takes effect at the next setValueEnabled call and does not undo the
     * field's current state.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setValueEnabled(boolean enabled, boolean isClickable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0),
                        Byte.valueOf(isClickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 876,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (!active) return;
        // Only an editable field's enabled flag changes; a non-editable field keeps the enabled
        // state from construction, though its clickable flag and color still change.
        if (editable)
            valueEdit.setEnabled(enabled);
        // Clickability gates tag-0 taps: onClick reports onValueClick only when the field is
        // clickable.
        valueEdit.setClickable(isClickable);

        // enabled false gives the disable color and true gives infoColor, e.g.
        // setValueEnabled(true, true) after a disable restores the label's color.
        valueEdit.setTextColor(!enabled ? getContext().getResources().getColor(R.color.disable_txtcolor) :
                               infoColor);
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 881,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Every view registered with this listener carries an Integer tag of 0, 2, 3 or 4, set in
        // initViews.
        int tag = (int) v.getTag();
        // With no listener set, all taps are dropped.
        if (itemClickListener != null) {
            switch (tag) {
                case 0:
                    // Lets setValueEnabled(..., false) mute value taps while keeping the listener
                    // attached.
                    if (v.isClickable())
                        itemClickListener.onValueClick(this);
                    break;
                case 2:
                    // The single button of a type 2 row.
                    itemClickListener.onVinClick(this);
                    break;
                case 3:
                    // The upper button of a type 3 row.
                    itemClickListener.onVinSelectClick(this);
                    break;
                case 4:
                    // The lower OCR button of a type 3 row.
                    itemClickListener.onOcrClick(this);
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Returns the field's current text, which is an empty string when nothing has been entered; a
     * handled proxy call returns the patch's result instead.
     */
    public String getValue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 872,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return valueEdit.getText().toString();
    }

    /**
     * Reports focus of the inner EditText, not of the row, which can hold focus itself.
     */
    public boolean isValueFocused() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 880,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return valueEdit.isFocused();
    }

    /**
     * Does nothing on rows other than type 1, where arrowView stays null.
     */
    public void hideArrow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 883,
                new Class[0], void.class).isSupported) {
            return;
        }
        if (arrowView != null)
            arrowView.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Disabling paints vinView grey and makes it non-clickable; enabling restores the theme
     * styling from initViews. Returns early for types without vinView.
     */
    public void setBtnState(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 879, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (vinView == null) return;
        if (!enable) {
            ThemeColorHelper.getInstance().applyStrokeBackground(vinView, 0xffc8c8c8);
            ThemeColorHelper.getInstance().applyTextColor(vinView, 0xffc8c8c8);
            // While not clickable, taps on the button no longer reach onClick.
            vinView.setClickable(false);
        } else {
            ThemeColorHelper.getInstance().applyThemeStrokeBackground(vinView);
            ThemeColorHelper.getInstance().applyTextTheme(vinView);
            vinView.setClickable(true);
        }
    }

    /**
     * Replaces only the label text; infoColor and size stay as built.
     */
    public void setName(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 875,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        nameView.setText(info);
    }

    /**
     * Same pattern as setBtnState, applied to the lower OCR button of a type 3 row; other types
     * return early.
     */
    public void setOcrState(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 878, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (ocrView == null) return;
        if (!enable) {
            ThemeColorHelper.getInstance().applyStrokeBackground(ocrView, 0xffc8c8c8);
            ThemeColorHelper.getInstance().applyTextColor(ocrView, 0xffc8c8c8);
            ocrView.setClickable(false);
        } else {
            ThemeColorHelper.getInstance().applyThemeStrokeBackground(ocrView);
            ThemeColorHelper.getInstance().applyTextTheme(ocrView);
            ocrView.setClickable(true);
        }
    }

    /**
     * Replaces any previous listener; passing null stops all click callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Replaces any previous listener; passing null stops change callbacks.
     */
    public void setOnValueChangeListener(OnValueChangeListener textchanges) {
        valueChangeListener = textchanges;
    }

    /**
     * Fires for user edits and for setValue alike, and passes the row itself, so one listener can
     * tell several rows apart.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 882,
                new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }
        if (valueChangeListener != null)
            valueChangeListener.onValueChanged(this, s.toString());
    }

    /**
     * Triggers afterTextChanged, so an attached OnValueChangeListener is notified of programmatic
     * values too.
     */
    public void setValue(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 873,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        valueEdit.setText(s);
    }

    /**
     * The next setValueEnabled call overwrites this color with the disable color or infoColor.
     */
    public void setValueTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 874,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        valueEdit.setTextColor(color);
    }


    /**
     * The view passed is the row, not the inner EditText.
     */
    public interface OnValueChangeListener {
        void onValueChanged(View view, String value);
    }

    /**
     * Each method receives the row itself, and which method fires depends on the tag of the tapped
     * child.
     */
    public interface OnItemClickListener {
        void onValueClick(View view);

        void onVinClick(View view);

        void onVinSelectClick(View view); //R.string.loss_info_item_vin_text

        void onOcrClick(View view); // R.string.loss_info_item_ocr_text
    }
}
