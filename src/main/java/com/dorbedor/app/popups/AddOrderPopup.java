/*
 * Offers a popup of order-type choices anchored below a view, with the rows and their two labels
 * exposed as public fields so the caller attaches click handling. The constructor flag decides
 * which rows are visible. showAsDropDown dims the host activity window to 70% while the popup is
 * up, and the dismiss listener restores full opacity however the popup closes. setMyEnabled
 * toggles one choice's row and its labels together by a numeric type.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;

/**
 * 4种订单的选择类
 */
public class AddOrderPopup {

    /**
     * mTarget_damage and mThree_damage are toggled as a pair by the constructor flag, and
     * lossDamage is toggled the opposite way.
     */
    public RelativeLayout targetDamage, threeDamage, lossDamage, oneTimeMediation, mTarget_damage, mThree_damage;
    public TextView targetDamage1, targetDamage2, threeDamage1, threeDamage2, lossDamage1, lossDamage2,
            oneTimeMediation1, oneTimeMediation2;

    Activity mContext;
    private PopupWindow popupWindow;

    /**
     * isYc must not be null, since equals is called on it. "1" shows the two damage containers and
     * hides lossDamage, and any other value does the reverse.
     */
    public AddOrderPopup(Activity context, String isYc) {
        mContext = context;

        /* 整个布局 */
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_addorder, null);

        targetDamage = (RelativeLayout) view.findViewById(R.id.targetDamage);
        threeDamage = (RelativeLayout) view.findViewById(R.id.threeDamage);
        lossDamage = (RelativeLayout) view.findViewById(R.id.lossDamage);
        oneTimeMediation = (RelativeLayout) view.findViewById(R.id.oneTimeMediation);
        mTarget_damage = (RelativeLayout) view.findViewById(R.id.target_Damage);
        mThree_damage = (RelativeLayout) view.findViewById(R.id.three_Damage);

        /* 标的物定损 */
        targetDamage1 = (TextView) view.findViewById(R.id.targetDamage1);
        targetDamage2 = (TextView) view.findViewById(R.id.targetDamage2);
        /* 三者定损 */
        threeDamage1 = (TextView) view.findViewById(R.id.threeDamage1);
        threeDamage2 = (TextView) view.findViewById(R.id.threeDamage2);
        /* 物损查勘 */
        lossDamage1 = (TextView) view.findViewById(R.id.lossDamage1);
        lossDamage2 = (TextView) view.findViewById(R.id.lossDamage2);
        /* 信贷调解 */
        oneTimeMediation1 = (TextView) view.findViewById(R.id.oneTimeMediation1);
        oneTimeMediation2 = (TextView) view.findViewById(R.id.oneTimeMediation2);

        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Restoring alpha here rather than in dismiss() also covers outside touches and back
        // presses, which close the window without going through this class's dismiss().
        popupWindow.setOnDismissListener(new OnDismissListener() {

            // 在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        if (isYc.equals("1")) {
            mTarget_damage.setVisibility(View.VISIBLE);
            mThree_damage.setVisibility(View.VISIBLE);
            lossDamage.setVisibility(View.GONE);
        } else {
            mTarget_damage.setVisibility(View.GONE);
            mThree_damage.setVisibility(View.GONE);
            lossDamage.setVisibility(View.VISIBLE);
        }
    }

    public void showAsDropDown(View parent) {
        popupWindow.setFocusable(true);
        backgroundAlpha(0.7f);
        popupWindow.showAsDropDown(parent);
        // Outside touch and animation are changed after the window is already showing, and
        // update() pushes the current settings to the shown window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupTopAnimation);

        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so everything behind the popup fades; 1f
        // is fully opaque.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Type 1 is target damage, 2 three damage, 3 loss damage and 4 one-time mediation; any other
     * value changes nothing. The row and both labels are set together so their enabled look stays
     * in step.
     */
    public void setMyEnabled(int type, boolean isEnabled) {
        if (1 == type) {
            targetDamage.setEnabled(isEnabled);
            targetDamage1.setEnabled(isEnabled);
            targetDamage2.setEnabled(isEnabled);
        } else if (2 == type) {
            threeDamage.setEnabled(isEnabled);
            threeDamage1.setEnabled(isEnabled);
            threeDamage2.setEnabled(isEnabled);
        } else if (3 == type) {
            lossDamage.setEnabled(isEnabled);
            lossDamage1.setEnabled(isEnabled);
            lossDamage2.setEnabled(isEnabled);
        } else if (4 == type) {
            oneTimeMediation.setEnabled(isEnabled);
            oneTimeMediation1.setEnabled(isEnabled);
            oneTimeMediation2.setEnabled(isEnabled);
        }
    }
}
