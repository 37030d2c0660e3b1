/*
 * Tints Android views with one shared color. setThemeColor or resetThemeColor stores a static
 * themeColor. Each applyXxxTheme method reads it and forwards it to the matching applyXxxColor
 * method, which builds or filters a drawable, or sets a text color, on the given view. A lazily
 * created singleton holds the context used to load drawable resources, so the apply methods are
 * reached through getInstance. Each method first hands its arguments to PatchProxy.proxy. When
 * that result is marked supported, the method returns early, passing on that result where one is
 * expected, and only otherwise does its body run.
 */
package com.garnonia.loss.base.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.R;

/**
 * 功能描述：颜色主体控制类<br>
 */
public class ThemeColorHelper {

    /**
     * Handed to every PatchProxy.proxy call in this class; the code here only reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ThemeColorHelper instance;

    /**
     * Static, so one value serves all callers; it holds 0 until setThemeColor or resetThemeColor
     * runs, and the apply methods read it at call time, so a later change does not recolor views
     * already themed.
     */
    private static int themeColor;

    /**
     * Used only to load drawable resources.
     */
    private Context context;

    private ThemeColorHelper(Context context){
        this.context = context;
    }

    public static ThemeColorHelper getInstance(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 766, new Class[]{}, ThemeColorHelper.class);
        if(proxyResult.isSupported){
            return (ThemeColorHelper) proxyResult.result;
        }
        // Only the first call builds the instance; later calls return the same object whatever
        // AppUtils would return by then.
        if (instance == null){
            instance = new ThemeColorHelper(AppUtils.getInstance().getApplication());
        }
        return instance;
    }

    public static void setThemeColor(int color){
        ThemeColorHelper.themeColor = color;
    }

    public static int getThemeColor(){
        return ThemeColorHelper.themeColor;
    }

    public static void resetThemeColor(){
        // Restores a fixed default ARGB color, replacing whatever setThemeColor stored.
        ThemeColorHelper.themeColor = 0xFF1777CD;
    }

    /**
     * 将主题颜色设置，运用到背景 Drawable 中
     * @param v 有背景 Drawable 的视图
     */
    public void applyBackgroundTheme(View v){
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 774, new Class[]{View.class}, void.class).isSupported){
            return;
        }
        // Replaces the whole background with a plain color, so any shape or corner radius the
        // view's background had is lost.
        v.setBackgroundColor(themeColor);
    }

    /**
     * 设置视图带边框的背景
     * @param v 要设置的视图
     * @param color 颜色
     */
    public void applyStrokeBackground(View v, int color){
        if(PatchProxy.proxy(new Object[]{v, new Integer(color)}, this, changeQuickRedirect, false, 776, new Class[]{View.class, int.class}, void.class).isSupported){
            return;
        }
        // The cast requires the resource to inflate to a GradientDrawable (a shape drawable);
        // mutate gives this copy its own state so the stroke set below does not show up in other
        // views that use the same resource.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.loss_info_item_vin_btn_blue_bg).mutate();
        // Stroke width 2 is in pixels, not dp, so it looks thinner on denser screens.
        drawable.setStroke(2, color);
        v.setBackground(drawable);
    }

    /**
     * 应用于 Button
     * @param button button 控件
     */
    public void applyButtonTheme(Button button){
        if(PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 772, new Class[]{Button.class}, void.class).isSupported){
            return;
        }
        applyButtonColor(button, themeColor);
    }

    /**
     * 应用按钮的背景颜色
     * @param button 按钮
     * @param color 颜色
     */
    public void applyButtonColor(Button button, int color){
        if(PatchProxy.proxy(new Object[]{button, new Integer(color)}, this, changeQuickRedirect, false, 773, new Class[]{Button.class, int.class}, void.class).isSupported){
            return;
        }
        // The drawable is fetched on each call and filtered below before it becomes the
        // background.
        Drawable btnBg = ContextCompat.getDrawable(context, R.drawable.car_btn_bg);
        // SRC_IN keeps the drawable's alpha, that is its shape and corners, and replaces every
        // visible pixel with the given color.
        btnBg.setColorFilter(color, PorterDuff.Mode.SRC_IN);//设置颜色
        button.setBackground(btnBg);
    }

    /**
     * 应用于 CheckBox
     * @param checkBox checkBox 控件
     */
    public void applyCheckBoxTheme(CheckBox checkBox){
        if(PatchProxy.proxy(new Object[]{checkBox}, this, changeQuickRedirect, false, 770, new Class[]{CheckBox.class}, void.class).isSupported){
            return;
        }
        applyCheckBoxColor(checkBox, themeColor);
    }

    /**
     * 应用复选框的颜色
     */
    public void applyCheckBoxColor(CheckBox checkBox, int color){
        if(PatchProxy.proxy(new Object[]{checkBox, new Integer(color)}, this, changeQuickRedirect, false, 771, new Class[]{CheckBox.class, int.class}, void.class).isSupported){
            return;
        }
        // StateListDrawable uses the first entry whose states match, so the order of the addState
        // calls below decides which image shows.
        StateListDrawable stateListDrawable = new StateListDrawable();

        // Only the checked image is mutated before filtering, so its tint stays apart from other
        // users of the same mipmap.
        Drawable checkBoxChecked = ContextCompat.getDrawable(context, R.mipmap.box_checked).mutate();
        checkBoxChecked.setColorFilter(color, PorterDuff.Mode.SRC_IN);//设置过滤颜色

        Drawable checkBoxUncheck = ContextCompat.getDrawable(context, R.mipmap.box_uncheck);

        Drawable checkBoxDisEnable = ContextCompat.getDrawable(context, R.mipmap.box_uncheck);

        // Added first, so a disabled box shows the unchecked image even when checked:
        // enabled=false with checked=true matches this entry before the checked one.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, checkBoxDisEnable);//禁用
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkBoxChecked);//选中
        // Catches every enabled, unchecked state; both unchecked images are box_uncheck and stay
        // untinted.
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, checkBoxUncheck);//未选中

        checkBox.setButtonDrawable(stateListDrawable);
    }

    /**
     * 应用于 ImageView
     */
    public void applyImageTheme(ImageView imageView) {
        if(PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 780, new Class[]{ImageView.class}, void.class).isSupported){
            return;
        }
        applyImageColor(imageView, themeColor);
    }

    /**
     * 应用到 ImageView 单色的线性标
     * @param color 做图片过滤的颜色
     */
    public void applyImageColor(ImageView imageView, int color){
        if(PatchProxy.proxy(new Object[]{imageView, new Integer(color)}, this, changeQuickRedirect, false, 781, new Class[]{ImageView.class, int.class}, void.class).isSupported){
            return;
        }
        // Always swaps in the ic_done drawable, so whatever image the view had is replaced, not
        // tinted.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_done);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);//设置过滤颜色
        imageView.setImageDrawable(drawable);
    }

    /**
     * 应用于 RadioButton
     */
    public void applyRadioButtonTheme(RadioButton radioButton){
        if(PatchProxy.proxy(new Object[]{radioButton}, this, changeQuickRedirect, false, 767, new Class[]{RadioButton.class}, void.class).isSupported){
            return;
        }
        applyRadioButtonColor(radioButton, themeColor);
    }

    /**
     * 应用到 RadioButton 按钮图标
     * @param color 做图片过滤的颜色
     */
    public void applyRadioButtonColor(RadioButton radioButton, int color){
        if(PatchProxy.proxy(new Object[]{radioButton, new Integer(color)}, this, changeQuickRedirect, false, 768, new Class[]{RadioButton.class, int.class}, void.class).isSupported){
            return;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();

        Drawable checkBoxChecked = ContextCompat.getDrawable(context, R.drawable.ic_radio_button_checked);
        checkBoxChecked.setColorFilter(color, PorterDuff.Mode.SRC_IN);//设置过滤颜色

        Drawable checkBoxUncheck = ContextCompat.getDrawable(context, R.drawable.ic_radio_button_unchecked);

        // With no disabled entry here, a disabled radio button still shows the tinted checked icon
        // when it is checked.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkBoxChecked);//选中
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, checkBoxUncheck);//未选中

        radioButton.setButtonDrawable(stateListDrawable);
    }

    /**
     * 应用设置文字颜色
     */
    public void applyTextTheme(TextView textView){
        if(PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 778, new Class[]{TextView.class}, void.class).isSupported){
            return;
        }
        applyTextColor(textView, themeColor);
    }

    /**
     * 应用颜色到文字
     * @param textView textview
     * @param color 设置文字颜色
     */
    public void applyTextColor(TextView textView, int color){
        if(PatchProxy.proxy(new Object[]{textView, new Integer(color)}, this, changeQuickRedirect, false, 779, new Class[]{TextView.class, int.class}, void.class).isSupported){
            return;
        }
        // Sets one color for every text state, replacing any ColorStateList the view had.
        textView.setTextColor(color);
    }

    /**
     * 应用主题的带边框背景
     * @param v 要设置的视图
     */
    public void applyThemeStrokeBackground(View v){
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 775, new Class[]{View.class}, void.class).isSupported){
            return;
        }
        // Routes through applyStrokeBackground, so the same shape-drawable cast and 2-pixel stroke
        // apply.
        applyStrokeBackground(v, themeColor);
    }

}
