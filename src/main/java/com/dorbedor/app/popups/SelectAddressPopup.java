/*
 * Shows a bottom popup for picking an address in three tiers (province, city, county), with a tab
 * row over one list whose SelectAddressAdapter switches between tiers. currentPosition (0, 1 or 2)
 * records the active tab. Tab clicks and the adapter's setPro and setCity callbacks both change
 * it, and each change slides the visible indicator toward the new tab through scroll. A tier opens
 * only once the adapter holds a code for the tier above it. OK and cancel dismiss the popup first
 * and then report to the PopupButtonListener, and OK passes along the adapter that holds the
 * picks.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.adapter.SelectAddressAdapter;
import com.dorbedor.app.listener.PopupButtonListener;
import com.dorbedor.app.listener.SelectAddressListener;
import com.dorbedor.app.model.AreaModel;
import com.dorbedor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressPopup implements SelectAddressListener {
    private PopupWindow popupWindow;
    private TextView provinceText;
    private TextView cityText;
    private TextView vernierProvinceText;
    private TextView vernierCityText;
    private TextView vernierCountyText;
    public TextView cancelText;
    public TextView okText;
    Activity mContext;
    /**
     * Index of the active tab: 0 province, 1 city, 2 county. It is a float because the difference
     * of two indices is used directly as the animation's translation.
     */
    private float currentPosition = 0;
    private SelectAddressAdapter addressAdapter;
    /**
     * The view the last indicator animation was started on, kept so a new scroll can clear it if
     * that animation is still running.
     */
    private View animationView;
    private TranslateAnimation translateAnimation;

    public SelectAddressPopup(Activity context, final PopupButtonListener popupButtonListener) {
        mContext = context;
        List<AreaModel> proList = new ArrayList<>();
        addressAdapter = new SelectAddressAdapter(mContext, proList);
        // Registering this popup as the listener is what lets a pick in the list advance the tabs
        // through setPro and setCity.
        addressAdapter.setSelectAddressListener(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_address_popup, null);
        cancelText = (TextView) view.findViewById(R.id.cancelText);
        okText = (TextView) view.findViewById(R.id.okText);
        provinceText = (TextView) view.findViewById(R.id.provinceText);
        cityText = (TextView) view.findViewById(R.id.cityText);
        TextView countyText = (TextView) view.findViewById(R.id.countyText);
        vernierProvinceText = (TextView) view.findViewById(R.id.vernierProvinceText);
        vernierCityText = (TextView) view.findViewById(R.id.vernierCityText);
        vernierCountyText = (TextView) view.findViewById(R.id.vernierCountyText);
        ListView proListView = (ListView) view.findViewById(R.id.proListView);
        proListView.setAdapter(addressAdapter);
        // Only the province indicator shows at first, matching currentPosition 0.
        vernierProvinceText.setVisibility(View.VISIBLE);
        vernierCityText.setVisibility(View.INVISIBLE);
        vernierCountyText.setVisibility(View.INVISIBLE);
        provinceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already active does nothing, so the list is not
                // reloaded and no zero-length slide runs.
                if (currentPosition != 0) {
                    addressAdapter.initPro();
                    scroll(getLastView(), vernierProvinceText, 0 - currentPosition);
                    currentPosition = 0;
                }
            }
        });
        cityText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city tier needs a chosen province code; with none, a toast asks for a
                // province and the tab stays where it is.
                if (TextUtils.isEmpty(addressAdapter.getCurrentProCode())) {
                    ToastUtil.showToast(mContext, "请先选择省份");
                    return;
                }
                if (currentPosition != 1) {
                    addressAdapter.initCity();
                    // The delta is target minus current: from county (2) to city it is 1 - 2 = -1,
                    // one indicator width to the left.
                    scroll(getLastView(), vernierCityText, 1 - currentPosition);
                    currentPosition = 1;
                }
            }
        });
        countyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same gate one tier down: the county tier needs a chosen city code.
                if (TextUtils.isEmpty(addressAdapter.getCurrentCityCode())) {
                    ToastUtil.showToast(mContext, "请选择市");
                    return;
                }
                if (currentPosition != 2) {
                    addressAdapter.initCountry();
                    scroll(getLastView(), vernierCountyText, 2 - currentPosition);
                    currentPosition = 2;
                }
            }
        });
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                popupButtonListener.pressCancelBtn();
            }
        });
        okText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                popupButtonListener.pressOkBtn(addressAdapter);
            }
        });
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable with zero alpha; PopupWindow needs one for outside touches and the
        // back key to close it on older Android versions, and this one stays invisible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        // The dim applied when showing is undone here, so every way of closing, outside touches
        // included, restores full brightness.
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Dims the host window to 0.7 alpha and places the popup at the bottom of parent's window with
     * showAtLocation, not anchored below parent.
     */
    public void showAsDropDown(View parent) {
        popupWindow.setFocusable(true);
        backgroundAlpha(0.7f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * The alpha applies to the whole Activity window, which is what dims everything behind the
     * popup.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Returns the indicator of the active tab, which is the one scroll moves; a position outside
     * 0..2 is reset to 0 first, so the province indicator is used.
     */
    private View getLastView() {
        if (currentPosition > 2 || currentPosition < 0) {
            currentPosition = 0;
        }
        return currentPosition == 2 ? vernierCountyText : (currentPosition == 1 ? vernierCityText : vernierProvinceText);
    }

    /**
     * Slides startView sideways by position times its own width over 500 ms. When the slide ends,
     * endView is shown and startView is hidden, so the indicator appears to hop to the new tab.
     */
    private void scroll(final View startView, final View endView, float position) {
        // A slide still running is cleared from its view, so quick taps don't leave two indicators
        // moving at once.
        if (translateAnimation != null && !translateAnimation.hasEnded()) {
            animationView.clearAnimation();
        }
        animationView = startView;
        // X runs from 0 to position widths of the view itself and Y stays 0; going from province
        // to county gives position 2.
        translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, position,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                endView.setVisibility(View.VISIBLE);
                startView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startView.startAnimation(translateAnimation);
    }

    /**
     * Called by the adapter after a province is picked: puts its name on the province tab and
     * moves the indicator on to city.
     */
    @Override
    public void setPro(AreaModel areaModel) {
        provinceText.setText(areaModel.getAreaName());
        if (currentPosition != 1) {
            scroll(getLastView(), vernierCityText, 1 - currentPosition);
            currentPosition = 1;
        }
    }

    /**
     * Called by the adapter after a city is picked: puts its city name on the city tab and moves
     * the indicator on to county; the county tab's text is not changed here.
     */
    @Override
    public void setCity(AreaModel areaModel) {
        cityText.setText(areaModel.getCityName());
        if (currentPosition != 2) {
            scroll(getLastView(), vernierCountyText, 2 - currentPosition);
            currentPosition = 2;
        }
    }

    @Override
    public void setAreas(List<AreaModel> areaModels) {

    }

    public void setPosition(int position) {
        addressAdapter.setArea(position);
    }
}
