/*
 * Shows a bottom sheet for one part: its name, its code and five price rows, filled from the
 * ResponseChoiceFits model and from the fitsPrice label array. The constructor builds every view
 * through initViews, so refreshRetailLimitPrice and showShieldPrice can patch popupView at any
 * time afterwards. Each row that the model marks selectable gets the shared partClickListener.
 * That listener maps the row's id to a price type, dismisses the popup and hands the type to the
 * OnFitsSelectListener. show dims the host activity window to half alpha, and onDismiss,
 * registered on this same object, restores full alpha.
 */
package com.garnonia.loss.base.widgets.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;

public class FitsPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    public static final String TAG = "b";
    /**
     * Captured once from the activity; setWindowAlpha edits this window's attributes to dim and
     * undim the activity behind the popup.
     */
    private final Window window;
    private Context context;
    private ResponseChoiceFits choiceFits;
    /**
     * Used only as the anchor for showAtLocation, which needs a view from the activity's window.
     */
    private final View decorView;
    private RelativeLayout guidancePriceLayout;
    private RelativeLayout retailLimitPriceLayout;
    private RelativeLayout authenPriceLayout;
    private RelativeLayout retailPriceLayout;

    private RelativeLayout kitPriceLayout;

    private View popupView;

    /**
     * These are the price types reported to the listener, one for each clickable row; the authen
     * row has no type because it is always disabled.
     */
    private final static int GUIDANCE_PRICE = 1;
    private final static int PROTECTIVE_PRICE = 2;
    private final static int REFIT_PRICE = 3;
    private final static int ORIGIN_PRICE = 5;

    /**
     * Starts as the model's getCheckedType() value during initViews, and a row click overwrites
     * it.
     */
    private int checkedType = 0;
    private boolean readOnly;
    /**
     * Only updateCheckedState sets this, once during initViews, and nothing resets it. It
     * therefore tells whether the part already had a known price type when the popup opened, not
     * whether the user clicked.
     */
    private boolean hasCheckedPart;

    public interface OnFitsSelectListener {
        void onFitsSelected(int checkedType, boolean hasCheckedPart);
    }

    private OnFitsSelectListener selectListener;

    /**
     * fitsPrice must hold at least five labels, read in the order guidance, retail limit, retail,
     * authen, kit. A shorter array throws ArrayIndexOutOfBoundsException in initViews.
     */
    public FitsPopupWindow(Activity activity, ResponseChoiceFits choiceFits, boolean readOnly,
                           String[] fitsPrice) {
        super(activity);
        this.readOnly = readOnly;
        // This context is used only for getString when prices are formatted.
        context = activity.getBaseContext();
        window = activity.getWindow();
        this.choiceFits = choiceFits;
        decorView = activity.getWindow().getDecorView();
        initViews(activity, fitsPrice);
        // The popup is its own dismiss listener, so closing by cancel, by a row click or by an
        // outside touch all end in onDismiss, which restores the alpha.
        setOnDismissListener(this);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    // Any known price type counts as an existing selection.
    private void updateCheckedState(int checkedType) {
        // For example, a model checkedType of 3 sets hasCheckedPart, while 0 or any other unlisted
        // value leaves it false.
        switch (checkedType) {
            case GUIDANCE_PRICE:
            case PROTECTIVE_PRICE:
            case REFIT_PRICE:
            case ORIGIN_PRICE:
                hasCheckedPart = true;
                break;
            default:
                break;
        }
    }


    private void initViews(Activity activity, String[] fitsPrice) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BottomUpAnimation);
        // Inflating with a null parent drops the root's own layout params, so the width and height
        // set above decide the sheet's size.
        popupView = activity.getLayoutInflater().inflate(R.layout.popup_parts_detail, null);
        TextView partNameView = (TextView) popupView.findViewById(R.id.popup_fits_fitsName);
        TextView partCodeView = (TextView) popupView.findViewById(R.id.popup_fits_fitsCode);
        popupView.findViewById(R.id.part_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tvGuidancePrice = (TextView) popupView
                .findViewById(R.id.popup_fits_deptGuidancePrice);
        TextView tvProtectivePrice = (TextView) popupView
                .findViewById(R.id.popup_fits_deptRetailLimitPrice);

        TextView authenPrice = (TextView) popupView.findViewById(R.id.popup_fits_deptAuthenPrice);
        TextView tvRefitPrice = (TextView) popupView.findViewById(R.id.popup_fits_deptRetailPrice);

        TextView originPrice = (TextView) popupView.findViewById(R.id.popup_fits_deptKitPrice);
        // The labels are taken by fixed index: the third entry goes to the retail row and the
        // fourth to the authen row, which differs from the order the views are looked up in.
        tvGuidancePrice.setText(fitsPrice[0]);
        tvProtectivePrice.setText(fitsPrice[1]);
        tvRefitPrice.setText(fitsPrice[2]);
        authenPrice.setText(fitsPrice[3]);
        originPrice.setText(fitsPrice[4]);

        TextView guidancePriceView = (TextView) popupView
                .findViewById(R.id.tv_popup_fits_deptGuidancePrice);
        TextView protectivePriceView = (TextView) popupView
                .findViewById(R.id.tv_popup_fits_deptRetailLimitPrice);

        TextView refitPriceView = (TextView) popupView.findViewById(R.id.tv_popup_fits_deptRetailPrice);
        TextView originPriceView = (TextView) popupView.findViewById(R.id.tv_popup_fits_deptKitPrice);
        partNameView.setText(choiceFits.getFitsName());
        partCodeView.setText(choiceFits.getOriginalFitsCode());
        // Each price value is written only when its show flag is set; otherwise the text view
        // keeps whatever text the layout defines.
        if (choiceFits.isGuidanceShowFitsPrice()) {
            guidancePriceView.setText(context.getString(R.string.pop_part_price, choiceFits.getGuidanceFitsPrice()));
        }
        if (choiceFits.isRetailLimitShowFitsPrice()) {
            protectivePriceView.setText(context.getString(R.string.pop_part_price, choiceFits.getRetailLimitFitsPrice()));
        }

        if (choiceFits.isRetailShowFitsPrice()) {
            refitPriceView.setText(context.getString(R.string.pop_part_price, choiceFits.getRetailFitsPrice()));
        }
        if (choiceFits.isKitShowFitsPrice()) {
            originPriceView.setText(context.getString(R.string.pop_part_price, choiceFits.getKitFitsPrice()));
        }

        guidancePriceLayout = (RelativeLayout) popupView
                .findViewById(R.id.rl_popup_fits_deptGuidancePrice);
        retailLimitPriceLayout = (RelativeLayout) popupView
                .findViewById(R.id.rl_popup_fits_deptRetailLimitPrice);
        authenPriceLayout = (RelativeLayout) popupView.findViewById(R.id.rl_popup_fits_deptAuthenPrice);
        retailPriceLayout = (RelativeLayout) popupView.findViewById(R.id.rl_popup_fits_deptRetailPrice);
        kitPriceLayout = (RelativeLayout) popupView.findViewById(R.id.rl_popup_fits_deptKitPrice);
        // A row is enabled and clickable only when the model marks its price selectable. A row
        // that is not gets no listener, and its title and value are greyed through
        // setPriceEnabled.
        if (choiceFits.isGuidanceSelectedFitsPrice()) {
            guidancePriceLayout.setEnabled(true);
            guidancePriceLayout.setOnClickListener(partClickListener);
        } else {
            guidancePriceLayout.setEnabled(false);
            setPriceEnabled(tvGuidancePrice, false);
            setPriceEnabled(guidancePriceView, false);
        }
        if (choiceFits.isRetailLimitSelectedFitsPrice()) {
            retailLimitPriceLayout.setEnabled(true);
            retailLimitPriceLayout.setOnClickListener(partClickListener);
        } else {
            retailLimitPriceLayout.setEnabled(false);
            setPriceEnabled(tvProtectivePrice, false);
            setPriceEnabled(protectivePriceView, false);
        }
        // The authen row has no selectable flag and never gets a listener, so it is always
        // disabled and grey.
        authenPriceLayout.setEnabled(false);
        setPriceEnabled(authenPrice, false);

        if (choiceFits.isRetailSelectedFitsPrice()) {
            retailPriceLayout.setEnabled(true);
            retailPriceLayout.setOnClickListener(partClickListener);
        } else {
            retailPriceLayout.setEnabled(false);
            setPriceEnabled(tvRefitPrice, false);
            setPriceEnabled(refitPriceView, false);
        }
        if (choiceFits.isKitSelectedFitsPrice()) {
            kitPriceLayout.setEnabled(true);
            kitPriceLayout.setOnClickListener(partClickListener);
        } else {
            kitPriceLayout.setEnabled(false);
            setPriceEnabled(originPrice, false);
            setPriceEnabled(originPriceView, false);
        }

        // setOnClickListener turns clickability on, so these calls must come after the listener
        // assignments above for read-only rows to ignore taps.
        if (readOnly) {
            guidancePriceLayout.setClickable(false);
            retailLimitPriceLayout.setClickable(false);
            authenPriceLayout.setClickable(false);
            retailPriceLayout.setClickable(false);
            kitPriceLayout.setClickable(false);
        }

        // The model's current type is the starting value, and a row click replaces it before it is
        // reported.
        checkedType = choiceFits.getCheckedType();
        updateCheckedState(checkedType);

        // Focusable plus outside-touchable with a background drawable lets an outside tap or the
        // back key close the popup, which then runs onDismiss.
        setContentView(popupView);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Enabled text is opaque dark grey and disabled text a lighter grey; every call in this class
     * passes false.
     */
    private void setPriceEnabled(TextView textView, boolean enabled) {
        textView.setEnabled(enabled);
        textView.setTextColor(enabled ? 0xFF333333 : 0xFF999999);
    }

    /**
     * Acts only when the retail limit price is shown and a distant shield price is non-empty. It
     * then copies that price into the model object passed to the constructor, so the caller's
     * object changes too, and redraws the retail limit value.
     */
    public void refreshRetailLimitPrice() {
        if (choiceFits.isRetailLimitShowFitsPrice()) {
            if (!TextUtils.isEmpty(choiceFits.getDistantShieldPrice())) {
                choiceFits.setRetailLimitFitsPrice(choiceFits.getDistantShieldPrice());
                ((TextView) popupView.findViewById(R.id.tv_popup_fits_deptRetailLimitPrice))
                        .setText(context.getString(R.string.pop_part_price,
                                choiceFits.getRetailLimitFitsPrice()));
            }
        }
    }

    /**
     * Shared by the four selectable rows; it calls dismiss before notifying, so the listener runs
     * with the popup already closing.
     */
    private View.OnClickListener partClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Example: a tap on the kit row sets checkedType to ORIGIN_PRICE (5), and the listener
            // receives 5 together with the hasCheckedPart value fixed at construction.
            if (id == R.id.rl_popup_fits_deptGuidancePrice) {
                checkedType = GUIDANCE_PRICE;
            } else if (id == R.id.rl_popup_fits_deptRetailLimitPrice) {
                checkedType = PROTECTIVE_PRICE;
            } else if (id == R.id.rl_popup_fits_deptRetailPrice) {
                checkedType = REFIT_PRICE;
            } else if (id == R.id.rl_popup_fits_deptKitPrice) {
                checkedType = ORIGIN_PRICE;
            }
            dismiss();
            if (selectListener != null) {
                selectListener.onFitsSelected(checkedType, hasCheckedPart);
            }
        }
    };

    public void setOnSelectListener(OnFitsSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Reveals the divider and the shield row on every call. The value is filled only when the
     * model's show flag is on and the price is non-empty. The row stays greyed and has no click
     * listener.
     */
    public void showShieldPrice() {
        popupView.findViewById(R.id.shield_divide).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.rl_popup_shieldPrice).setVisibility(View.VISIBLE);
        if (choiceFits.isDistantShieldShowPrice()) {
            TextView shieldPriceView = ((TextView) popupView.findViewById(R.id.tv_popup_fits_shieldPrice));
            setPriceEnabled(shieldPriceView, false);
            setPriceEnabled(
                    (TextView) popupView.findViewById(R.id.popup_fits_shieldPrice), false);
            if (!TextUtils.isEmpty(choiceFits.getDistantShieldPrice())) {
                shieldPriceView.setVisibility(View.VISIBLE);
                shieldPriceView.setText(context.getString(R.string.pop_part_price,
                        choiceFits.getDistantShieldPrice()));
            }
        }
    }

    /**
     * Anchors at the bottom of the decor view with zero offsets, then dims the activity window to
     * half alpha until onDismiss resets it.
     */
    public void show() {
        showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

}
