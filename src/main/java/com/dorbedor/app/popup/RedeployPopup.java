/*
 * Dialog that shows a name and a phone number and asks the user to confirm. Ok closes the popup
 * and then calls the listener's pressOkBtn with an empty string, while cancel only closes it. show
 * dims the activity window, and the dismiss listener restores it on every close path.
 */
package com.dorbedor.app.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.callback.ButtonClickListener;
import com.dorbedor.app.utils.ScreenUtils;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * @ClassName: RedeployPopup
 * @Description: 云调度红色预警重新派单
 */
public class RedeployPopup {

    private Activity activity;
    private SupportPopupWindow popupWindow;
    private ButtonClickListener listener;

    private TextView nameText;
    private TextView phoneText;
    private TextView cancelText;
    private TextView okText;


    public RedeployPopup(Activity activity, ButtonClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        View view = LayoutInflater.from(this.activity).inflate(R.layout.redeploy_popup, null);
        nameText = (TextView) view.findViewById(R.id.nameText);
        phoneText = (TextView) view.findViewById(R.id.phoneNumText);
        okText = (TextView) view.findViewById(R.id.okText);
        cancelText = (TextView) view.findViewById(R.id.cancelText);

        // Cancel gives no notice to the listener; the only signal the caller gets is the window
        // closing.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, so the listener sees a closed
                // popup with the window opacity already restored.
                dismiss();
                RedeployPopup.this.listener.pressOkBtn("");
            }
        });

        // Narrower than the sibling dialogs: three quarters of the screen width, for example 810
        // px on a 1080 px wide screen.
        popupWindow = new SupportPopupWindow(view, ScreenUtils.getInstance().getScreenWidth(activity) * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public void show(View view) {
        popupWindow.setFocusable(true);
        // The 0.7 opacity set here lasts until the dismiss listener sets it back to 1.
        setWindowAlpha(0.7f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setName(String name) {
        nameText.setText(getTextOrDefault(name));
    }

    public void setPhone(String phone) {
        phoneText.setText(getTextOrDefault(phone));
    }

    /**
     * Only null is replaced, by an empty string, so setText never receives null; empty strings
     * pass through unchanged.
     */
    private String getTextOrDefault(String text) {
        if (text == null) {
            return "";
        }
        return text;
    }

}
