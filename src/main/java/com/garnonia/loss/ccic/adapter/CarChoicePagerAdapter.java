/*
 * Builds a three-page pager of car-part pickers: page 0 holds four light buttons, page 1 thirteen
 * body-panel buttons and page 2 seven glass buttons. Every button gets the ThemeColorHelper theme
 * and the single click listener given to the constructor, so that listener must tell buttons apart
 * by view id. Pages are inflated anew each time the pager asks for them and removed from the
 * container when destroyed. Nothing is cached between calls.
 */
package com.garnonia.loss.ccic.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.utils.ThemeColorHelper;

public class CarChoicePagerAdapter extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every button on all three pages.
     */
    private View.OnClickListener listener;
    /**
     * Used only to get a LayoutInflater for the page layouts.
     */
    private Context context;

    public CarChoicePagerAdapter(Context context, View.OnClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    private View createLighterView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1105,
                new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Page 0 is inflated with a null parent and attached to the pager's container later in
        // instantiateItem, so layout params declared on the layout root are not applied here.
        View lighterView = LayoutInflater.from(context).inflate(R.layout.car_choice_lighter, null);

        Button leftFrontLighter = lighterView.findViewById(R.id.left_front_lighter);
        leftFrontLighter.setOnClickListener(listener);
        ThemeColorHelper.getInstance().applyButtonTheme(leftFrontLighter);

        Button leftBackLighter = lighterView.findViewById(R.id.left_back_lighter);
        leftBackLighter.setOnClickListener(listener);
        ThemeColorHelper.getInstance().applyButtonTheme(leftBackLighter);

        Button rightFrontLighter = lighterView.findViewById(R.id.right_front_lighter);
        rightFrontLighter.setOnClickListener(listener);
        ThemeColorHelper.getInstance().applyButtonTheme(rightFrontLighter);

        Button rightBackLighter = lighterView.findViewById(R.id.right_back_lighter);
        rightBackLighter.setOnClickListener(listener);
        ThemeColorHelper.getInstance().applyButtonTheme(rightBackLighter);
        return lighterView;
    }

    private View createBodyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1106,
                new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Page 1 themes all thirteen buttons first and wires the listener afterwards. The split
        // has no effect on the result, since each button ends up with both.
        View bodyView = LayoutInflater.from(context).inflate(R.layout.car_choice_body, null);

        Button leftFrontBtn = bodyView.findViewById(R.id.left_front_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(leftFrontBtn);

        Button leftFrontDoorBtn = bodyView.findViewById(R.id.left_front_door_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(leftFrontDoorBtn);

        Button leftBackDoorBtn = bodyView.findViewById(R.id.left_back_door_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(leftBackDoorBtn);

        Button leftBackBtn = bodyView.findViewById(R.id.left_back_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(leftBackBtn);

        Button frontThickBtn = bodyView.findViewById(R.id.front_thick_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(frontThickBtn);

        Button carLidBtn = bodyView.findViewById(R.id.car_lid_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(carLidBtn);

        Button carRoofBtn = bodyView.findViewById(R.id.car_roof_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(carRoofBtn);

        Button backChickBtn = bodyView.findViewById(R.id.back_chick_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(backChickBtn);

        Button rightFrontBtn = bodyView.findViewById(R.id.right_front_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(rightFrontBtn);

        Button rightFrontDoorBtn = bodyView.findViewById(R.id.right_front_door_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(rightFrontDoorBtn);

        Button rightBackDoorBtn = bodyView.findViewById(R.id.right_back_door_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(rightBackDoorBtn);

        Button rightBackBtn = bodyView.findViewById(R.id.right_back_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(rightBackBtn);

        Button backLidBtn = bodyView.findViewById(R.id.back_lid_btn);
        ThemeColorHelper.getInstance().applyButtonTheme(backLidBtn);

        leftFrontBtn.setOnClickListener(listener);
        leftFrontDoorBtn.setOnClickListener(listener);
        leftBackDoorBtn.setOnClickListener(listener);
        leftBackBtn.setOnClickListener(listener);
        frontThickBtn.setOnClickListener(listener);
        carLidBtn.setOnClickListener(listener);
        carRoofBtn.setOnClickListener(listener);
        backChickBtn.setOnClickListener(listener);
        rightFrontBtn.setOnClickListener(listener);
        rightFrontDoorBtn.setOnClickListener(listener);
        rightBackDoorBtn.setOnClickListener(listener);
        rightBackBtn.setOnClickListener(listener);
        backLidBtn.setOnClickListener(listener);

        return bodyView;
    }

    private View createGlassView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1107,
                new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Page 2 sets the listener before the theme for the last three buttons, which leaves the
        // same end state as the reverse order.
        View glassView = LayoutInflater.from(context).inflate(R.layout.car_choice_glass, null);

        Button leftFrontGlass = glassView.findViewById(R.id.left_front_glass);
        ThemeColorHelper.getInstance().applyButtonTheme(leftFrontGlass);
        leftFrontGlass.setOnClickListener(listener);

        Button leftBackGlass = glassView.findViewById(R.id.left_back_glass);
        ThemeColorHelper.getInstance().applyButtonTheme(leftBackGlass);
        leftBackGlass.setOnClickListener(listener);

        Button rightFrontGlass = glassView.findViewById(R.id.right_front_glass);
        ThemeColorHelper.getInstance().applyButtonTheme(rightFrontGlass);
        rightFrontGlass.setOnClickListener(listener);

        Button rightBackGlass = glassView.findViewById(R.id.right_back_glass);
        ThemeColorHelper.getInstance().applyButtonTheme(rightBackGlass);
        rightBackGlass.setOnClickListener(listener);

        Button backLidGlass = glassView.findViewById(R.id.back_lid_glass);
        backLidGlass.setOnClickListener(listener);
        ThemeColorHelper.getInstance().applyButtonTheme(backLidGlass);

        Button carRoofGlass = glassView.findViewById(R.id.car_roof_glass);
        carRoofGlass.setOnClickListener(listener);
        ThemeColorHelper.getInstance().applyButtonTheme(carRoofGlass);

        Button carLidGlass = glassView.findViewById(R.id.car_lid_glass);
        carLidGlass.setOnClickListener(listener);
        ThemeColorHelper.getInstance().applyButtonTheme(carLidGlass);

        return glassView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 1104,
                new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }

        // The object is the page view that instantiateItem returned, so removing it undoes the
        // addView made there.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the three cases in instantiateItem.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 1103,
                new Class[]{ViewGroup.class, int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        View addView;
        // Each position maps straight to its page builder. The default case falls back to the
        // light page, but with a count of three the pager only asks for positions 0 to 2.
        switch (position) {
            case 0:
                addView = createLighterView();
                break;
            case 1:
                addView = createBodyView();
                break;
            case 2:
                addView = createGlassView();
                break;
            default:
                addView = createLighterView();
                break;
        }

        // The view is both added to the container and returned as the page key, which lets
        // isViewFromObject compare by identity.
        container.addView(addView);
        return addView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because each page's key is its own view.
        return view == object;
    }
}
