/*
 * Builds a dropdown panel of four order-type rows from one inflated layout and exposes each row
 * and its two texts as public fields for the caller to wire. The constructor picks which rows are
 * visible from a string type. show() dims the host activity and anchors the panel under a view,
 * and the dismiss listener undoes that dimming, so the window alpha is the state the two share.
 * setEnabledByType lets the caller grey out a single row by number at any time after construction.
 */
package com.dorbedor.app.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;

public class AddOrderPopup {

    /**
     * Created once in the constructor; show() and dismiss() reuse it, so the same panel can be
     * opened again after it closes.
     */
    private PopupWindow popupWindow;
    Activity activity;
    public RelativeLayout targetDamageLayout;
    public RelativeLayout threeDamageLayout;
    public RelativeLayout lossDamageLayout;
    public RelativeLayout oneTimeMediationLayout;


    /**
     * Wrapper groups that the constructor's type toggles; setEnabledByType works on the row
     * layouts above instead.
     */
    public RelativeLayout targetDamageGroup;
    public RelativeLayout threeDamageGroup;

    public TextView targetDamageText1;
    public TextView targetDamageText2;

    public TextView threeDamageText1;
    public TextView threeDamageText2;

    public TextView lossDamageText1;
    public TextView lossDamageText2;

    public TextView oneTimeMediationText1;
    public TextView oneTimeMediationText2;


    public AddOrderPopup(Activity activity, String type) {
        this.activity = activity;
        // Inflated with no parent because the popup window, not a view tree, holds the content.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.popup_addorder, null);


        targetDamageLayout = convertView.findViewById(R.id.targetDamage);
        threeDamageLayout = convertView.findViewById(R.id.threeDamage);
        lossDamageLayout = convertView.findViewById(R.id.lossDamage);
        oneTimeMediationLayout = convertView.findViewById(R.id.oneTimeMediation);


        targetDamageGroup = (RelativeLayout) convertView.findViewById(R.id.target_Damage);
        threeDamageGroup = (RelativeLayout) convertView.findViewById(R.id.three_Damage);

        targetDamageText1 = (TextView) convertView.findViewById(R.id.targetDamage1);
        targetDamageText2 = (TextView) convertView.findViewById(R.id.targetDamage2);

        threeDamageText1 = (TextView) convertView.findViewById(R.id.threeDamage1);
        threeDamageText2 = (TextView) convertView.findViewById(R.id.threeDamage2);

        lossDamageText1 = (TextView) convertView.findViewById(R.id.lossDamage1);
        lossDamageText2 = (TextView) convertView.findViewById(R.id.lossDamage2);

        oneTimeMediationText1 = (TextView) convertView.findViewById(R.id.oneTimeMediation1);
        oneTimeMediationText2 = (TextView) convertView.findViewById(R.id.oneTimeMediation2);


        // Wrap-content in both directions so the panel sizes to its rows; focusable true lets it
        // take key events such as back while open.
        popupWindow = new PopupWindow(convertView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // 控制popupwindow点击屏幕其他地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Runs on every close, whether from dismiss() or a touch outside, and returns the activity
        // window to full opacity after show() dimmed it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        // Type "1" shows the target and three groups and hides the loss row; any other string does
        // the reverse. The one-time mediation row is left as the layout defines it. A null type
        // throws NullPointerException here.
        if (type.equals("1")) {
            targetDamageGroup.setVisibility(View.VISIBLE);
            threeDamageGroup.setVisibility(View.VISIBLE);
            lossDamageLayout.setVisibility(View.GONE);
        } else {
            targetDamageGroup.setVisibility(View.GONE);
            threeDamageGroup.setVisibility(View.GONE);
            lossDamageLayout.setVisibility(View.VISIBLE);
        }
    }

    public void show(View view) {
        // Focus is set before showing; outside touch and animation are set after showing, and
        // update() at the end re-applies the window settings to the open popup.
        popupWindow.setFocusable(true);
        // 0.7 dims the whole activity window behind the panel until the dismiss listener sets it
        // back to 1.0.
        setWindowAlpha(0.7f);
        popupWindow.showAsDropDown(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupTopAnimation);
        popupWindow.update();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float alpha) {
        // Reads the current attributes, changes only alpha and writes them back, so every other
        // window attribute keeps its value.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Numbers 1 to 4 map to the target, three, loss and one-time mediation rows; any other number
     * changes nothing. setEnabled on a layout does not pass down to its children, so both texts of
     * the row are set as well.
     */
    public void setEnabledByType(int type, boolean enable) {
        if (1 == type) {
            targetDamageLayout.setEnabled(enable);
            targetDamageText1.setEnabled(enable);
            targetDamageText2.setEnabled(enable);
        } else if (2 == type) {

            threeDamageLayout.setEnabled(enable);
            threeDamageText1.setEnabled(enable);
            threeDamageText2.setEnabled(enable);
        } else if (3 == type) {

            lossDamageLayout.setEnabled(enable);
            lossDamageText1.setEnabled(enable);
            lossDamageText2.setEnabled(enable);
        } else if (4 == type) {
            oneTimeMediationLayout.setEnabled(enable);
            oneTimeMediationText1.setEnabled(enable);
            oneTimeMediationText2.setEnabled(enable);
        }
    }


}
