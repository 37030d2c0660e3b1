/*
 * Builds a centered popup for entering a verification code, with an image, cancel and confirm
 * texts and a message line. It sets no click listeners itself; the views are public fields that
 * the owner wires up and fills. It dims the host Activity while shown and restores full brightness
 * on any dismissal.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.SystemUtil;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * 获取验证码
 */
public class VerifyPopup {

    private SupportPopupWindow popupWindow;
    public EditText mVerify_et;
    public ImageView mVerify_img;
    public TextView mVerify_cancel;
    public TextView mVerify_ensure;
    public TextView mVerify_msg;
    Activity mContext;

    public VerifyPopup(final Activity context) {
        mContext = context;
        // If either screen dimension is still 0, the size is read through
        // SystemUtil.getScreenInfos first, because the popup width below is derived from it.
        if (CTConstants.screenWidth == 0 || CTConstants.screenHeight == 0)
            SystemUtil.getScreenInfos(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_verify, null);
        mVerify_et = (EditText) view.findViewById(R.id.verify_et);
        mVerify_img = (ImageView) view.findViewById(R.id.verify_img);
        mVerify_cancel = (TextView) view.findViewById(R.id.verify_cancel);
        mVerify_ensure = (TextView) view.findViewById(R.id.verify_ensure);
        mVerify_msg = (TextView) view.findViewById(R.id.verify_msg);
        // Integer division runs first: 1080 / 6 = 180, times 5 = 900 px. A 1085 px screen also
        // gives 900, because the remainder is dropped.
        popupWindow = new SupportPopupWindow(view, CTConstants.screenWidth/6*5,  LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.setOnDismissListener(new OnDismissListener() {

            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showAsDropDown(View parent) {
        // 获取焦点
        popupWindow.setFocusable(true);
        backgroundAlpha(0.7f);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // The popup is centered and then moved 100 px up by the y offset.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, -100);
    }


}
